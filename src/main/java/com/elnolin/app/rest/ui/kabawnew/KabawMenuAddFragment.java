/*
 * Shows a form for adding a menu item. getInstance passes a string, the layout and a centred OK
 * bar constant to initFragment. onCreateView binds four input items and relabels OK as save.
 * loadInitdata hands dataloaded a new Menu whose reservation flag is false. Taps on the save
 * button and on the picture item both open the same info dialog, and the fragment is on the event
 * bus only between onResume and onPause.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;

public class KabawMenuAddFragment extends AbstractCenterMainFragment
		implements View.OnClickListener, OnInputShowItemClickListener {

	private InputShowItem txtMemberPrice, rdoIsReserve, txtMenuMemo,
			lsMenuPic;

	private Button btnOk;

	private Context context;

	/**
	 * The constructor alone skips init, so the base class would get no layout or button bar;
	 * create instances through this method.
	 */
	public static KabawMenuAddFragment getInstance() {
		KabawMenuAddFragment mine = new KabawMenuAddFragment();
		mine.init();
		return mine;
	}

	private void init() {
		super.initFragment(R.string.btn_common_add,
				R.layout.kabaw_menu_add_view_new, BtnBar.BAR_CENTER_OK);
	}

	public void reloadData() {
		loadInitdata();
	}

	@Override
	public String getKey() {
		return "Kabaw-Menu-Add";
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, so the bus holds this fragment only while it
		// is resumed.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Kept for onClick, which builds its dialogs from this context.
		context = view.getContext();
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnOk.setText(R.string.btn_page_save);

		txtMemberPrice = (InputShowItem) view.findViewById(R.id.txtMemberPrice);
		rdoIsReserve = (InputShowItem) view.findViewById(R.id.rdoIsReserve);
		txtMenuMemo = (InputShowItem) view.findViewById(R.id.txtMenuMemo);
		lsMenuPic = (InputShowItem) view.findViewById(R.id.lsMenuPic);
		return view;
	}

	@Override
	protected void loadInitdata() {
		// reloadData repeats this, so reloading resets the form to a blank Menu with reservation
		// set to Base.FALSE.
		Menu menu = new Menu();
		menu.setIsReserve(Base.FALSE);
		dataloaded(menu);
	}

	@Override
	protected void initEvent(View view) {
		// Uses fields assigned in onCreateView, so this must run after that method or these calls
		// throw NullPointerException.
		txtMemberPrice.setOnInputShowItemClickListener(this);
		rdoIsReserve.setOnInputShowItemClickListener(this);
		txtMenuMemo.setOnInputShowItemClickListener(this);
		lsMenuPic.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onInputShowItemClick(final View v, Object oldObj, Object newObj,
			boolean ischange) {
	}

	@Override
	public void onClick(View v) {
		// Both the save button and the picture item end in the same tip dialog; any other view id
		// is ignored.
		if (v.getId() == R.id.btn_ok) {// 保存
			UIHelper.showInfo(context,
					context.getString(R.string.tip_no_select_menu_info),
					UIHelper.OK_BTN_SHOW_TRUE).show();
		} else if (v.getId() == R.id.lsMenuPic) {// 上传或照相
			UIHelper.showInfo(context,
					context.getString(R.string.tip_no_select_menu_info),
					UIHelper.OK_BTN_SHOW_TRUE).show();
		}
	}

	@Override
	protected String getKindType() {
		return "kabawMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

}
