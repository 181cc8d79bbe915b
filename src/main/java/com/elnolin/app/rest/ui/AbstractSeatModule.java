package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.List;

/**
 * Base for the seat module. It is on the bus only while resumed.
 */
public abstract class AbstractSeatModule extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.module_commons_new, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	public abstract String getAddViewName();

	public abstract String getEditViewName();

	/**
	 * Shows the seat list and a blank add form.
	 */
	public abstract void reload();

	/**
	 * Add gets the new seat with its defaults, the area list and whether it may be cancelled.
	 */
	public abstract void doAddView(Seat seat, List<Area> areaList, boolean canCancel);

	public abstract void doEditView(Seat seat, List<Area> areaList);

}
