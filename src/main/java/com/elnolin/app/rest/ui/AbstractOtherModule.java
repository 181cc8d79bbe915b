package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.ui.widget.bus.BusProvider;

/**
 * Base of the Other module: the two panes main_left and main_right. It is on the bus only while resumed.
 */
public abstract class AbstractOtherModule extends Fragment {

	protected FragmentManager fragmentManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set here so that subclasses can switch panes from onViewCreated.
		fragmentManager = getActivity().getSupportFragmentManager();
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
}
