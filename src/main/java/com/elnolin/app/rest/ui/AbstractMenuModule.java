/*
 * Base fragment for menu add and edit screens. It inflates a shared layout and joins the event bus
 * only between onResume and onPause. Subclasses name their add and edit views and build them from
 * the list of menu kinds and a default kind. The add view also takes a canInit flag, and the edit
 * view takes the menu being edited.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.List;

public abstract class AbstractMenuModule extends Fragment {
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

	public abstract void doAddView(List<KindMenu> kindMenuList, KindMenu defaultKindMenu, boolean canInit);

	public abstract void doEditView(Menu menu, List<KindMenu> kindMenuList, KindMenu defaultKindMenu);
}
