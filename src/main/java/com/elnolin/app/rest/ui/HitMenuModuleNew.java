/*
 * On a fresh start, places the hit-menu list view in the main_left container under the tag
 * hitMenu. After a restore, it hands itself to ViewUtil.addReStartFragmentMode instead of
 * reloading.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.hitnew.HitMenuListView;
import com.elnolin.ui.widget.utils.ViewUtil;

public class HitMenuModuleNew extends AbstractHitMenuModule {
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The marker written in onSaveInstanceState tells a restore from a fresh start.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			ViewUtil.addReStartFragmentMode(this);
		} else {
			reload();
		}
	}

	private void reload() {
		ViewUtil.switchContent(getFragmentManager(), HitMenuListView.getInstance(), R.id.main_left, "hitMenu", true);
	}

}
