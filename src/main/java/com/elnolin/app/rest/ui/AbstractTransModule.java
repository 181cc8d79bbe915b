/*
 * Base fragment with a two-item list, transPantry and backUpPrinter, that keeps one item
 * highlighted. Each time the view is created, transPantry is highlighted and both items report
 * clicks here. A click moves the highlight to the clicked item. The fragment is on the event bus
 * only while resumed.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.settingnew.SettingItem;
import com.elnolin.ui.widget.bus.BusProvider;

public abstract class AbstractTransModule extends Fragment implements OnSampleItemClickListener {
	protected FragmentManager fragmentManager = null;
	protected SettingItem currentItem;

	private static final String IS_SAVE = "isSaved";
	/**
	 * Static and shared by all instances; onDestroyView nulls it only if it still holds this
	 * view's list, so a newer instance's list survives.
	 */
	protected static RelativeLayout main_functionList;
	protected boolean loadAllFlag = true;
	protected SettingItem transPantry;
	protected SettingItem backUpPrinter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentManager = getActivity().getSupportFragmentManager();
		View view = inflater.inflate(R.layout.module_trans_new, null);

		main_functionList = (RelativeLayout) view.findViewById(R.id.main_fuctionlist);
		transPantry = (SettingItem) view.findViewById(R.id.trans_pantry);
		backUpPrinter = (SettingItem) view.findViewById(R.id.back_up_printer);
		// Runs on every view creation, so the selection always restarts at transPantry.
		initEvent();
		return view;
	}

	@Override
	public void onDestroyView() {
		View view = getView();
		if (view != null && main_functionList != null
				&& view.findViewById(R.id.main_fuctionlist) == main_functionList) {
			main_functionList = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the marker is stored; the highlighted item is not saved.
		outState.putString(IS_SAVE, "T");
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

	private void initEvent() {

		currentItem = transPantry;

		currentItem.setSelect(true);

		transPantry.setSampleItemClickListener(this);
		backUpPrinter.setSampleItemClickListener(this);
	}

	/**
	 * A click here only moves the highlight and runs no further action; eventType and obj are
	 * ignored.
	 */
	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		if (currentItem != null) {
			currentItem.setSelect(false);
		}
		currentItem = (SettingItem) view;

		currentItem.setSelect(true);
		System.out.println("itemId:" + view.getId());
	}

}
