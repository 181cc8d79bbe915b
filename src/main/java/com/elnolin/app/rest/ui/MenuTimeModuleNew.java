/*
 * Places the menu-time list in main_left under the "menuTime" tag, and adds it only when the
 * restored Bundle lacks the "isSaved" marker that onSaveInstanceState writes. Unlike the other
 * modules, it runs this check in onActivityCreated rather than onViewCreated.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.menutimenew.MenuTimeListManager;
import com.elnolin.ui.widget.utils.ViewUtil;

public class MenuTimeModuleNew extends AbstractMenuTimeModule{

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    if (savedInstanceState == null || savedInstanceState.getString("isSaved") == null) {
            reload();
        } 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
    }
	
    private void reload(){
        // Uses the fragmentManager field from the base class rather than getFragmentManager().
        ViewUtil.switchContent(fragmentManager, MenuTimeListManager.getInstance(), R.id.main_left, "menuTime", true);
    }
}
