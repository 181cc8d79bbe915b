/*
 * Base fragment for set-menu add and edit screens. It inflates a shared layout, keeps the
 * activity's fragment manager for subclasses, and joins the event bus only while resumed.
 * Subclasses name their add and edit views and build them from the menu kinds, a default kind and
 * a menu; adding also takes a menu type.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.List;

public abstract class AbstractSuitMenuModule extends Fragment {
	protected FragmentManager fragmentManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Captured on each view creation, so it follows the current host activity.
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

	public abstract String getAddViewName();

	public abstract String getEditViewName();

	public abstract void doAddView(List<KindMenu> kindMenuList, KindMenu defaultKindMenu, Menu menu, String menuType);

	public abstract void doEditView(List<KindMenu> kindMenuList, KindMenu defaultKindMenu, Menu menu);
}
