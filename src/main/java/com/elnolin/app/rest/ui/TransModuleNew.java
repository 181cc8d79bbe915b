/*
 * Sets up the transaction module's panes and switches the left pane between the pantry manager and
 * the backup-printer manager. It does this on first creation and again on sample-item clicks. It
 * also listens on an Otto bus for SettingFunctionListEvent to show or hide the main function list.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.transnew.BackupPrinterManager;
import com.elnolin.app.rest.ui.transnew.PantryManager;
import com.elnolin.ui.widget.utils.ViewUtil;

public class TransModuleNew extends AbstractTransModule {

	private boolean flag;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fragments are set only on a fresh start, meaning the bundle is null or has no "isSaved"
		// string. On a restore, the fragment manager's existing fragments are left in place.
		if (savedInstanceState == null || savedInstanceState.getString("isSaved") == null) {
			ViewUtil.switchContent(fragmentManager, PantryManager.getInstance(), R.id.main_left, "trans", true);
			// The right pane is hidden, so the pantry manager in main_left is the only transaction
			// content shown at first.
			ViewUtil.hideFragment(fragmentManager, R.id.main_right, "trans");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public void onSampleItemClick(String eventType, View view, Object object) {
		super.onSampleItemClick(eventType, view, object);

		// The branch is chosen by the clicked view's id. Ids other than these two change nothing
		// here beyond the superclass handling.
		if (view.getId() == R.id.trans_pantry) {
			PantryManager pantryManager = PantryManager.getInstance();
			ViewUtil.switchContent(fragmentManager, pantryManager, R.id.main_left, "trans", true);
		} else if (view.getId() == R.id.back_up_printer) {
			BackupPrinterManager backupPrinterManager = BackupPrinterManager.getInstance();
			ViewUtil.switchContent(fragmentManager, backupPrinterManager, R.id.main_left, "trans", true);
		}
	}

	/**
	 * 主功能列表显示和关闭
	 */
	@Subscribe
	public void OnSettingFuctionListEvent(SettingFunctionListEvent event) {
		// The event is handled only when its key is this event class's simple name. Events with
		// any other key on the same bus are ignored.
		if (event.getKey().equals(SettingFunctionListEvent.class.getSimpleName())) {
			// getObj must hold a Boolean, because the cast and the unboxing require it. True makes
			// the list VISIBLE and false makes it GONE.
			flag = (Boolean) event.getObj();
			main_functionList.setVisibility(flag ? View.VISIBLE : View.GONE);
		}
	}
	
}
