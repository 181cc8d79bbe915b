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
 * Base for the menu-time module. It is on the bus only while resumed.
 */
public abstract class AbstractMenuTimeModule extends Fragment {
	protected FragmentManager fragmentManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentManager = getActivity().getSupportFragmentManager();
		View view = inflater.inflate(R.layout.module_commons_new, null);
		return view;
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
