/*
 * Loads the card type list into main_left the first time the view is created, using the fragment
 * manager inherited from AbstractKindCardModule.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.AbstractKindCardModule;
import com.elnolin.app.rest.ui.kabawnew.KindCardListFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 卡类型设置默认模块
 */
public class KindCardSubModuleNew extends AbstractKindCardModule {

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onViewCreated tests only whether this key is present. A recreated view therefore skips
        // reload, while a fresh one, whose bundle is null, runs it.
        outState.putString("isSaved",  "T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("onViewCreated");
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            System.out.println("xyz-sysout-----------show=======KindCardSubModuleNew||" + getClass().getSimpleName()+"==onViewCreated not first");
        } else {
            System.out.println("xyz-sysout-----------show=======KindCardSubModuleNew||" + getClass().getSimpleName()+"==onViewCreated first");
            reload();
        }
    }

    private void reload(){
        // Each call to reload fetches the list through KindCardListFragment.getInstance() and uses
        // the same kabawKindCardSet tag.
        ViewUtil.switchContent(fragmentManager, KindCardListFragment.getInstance(), R.id.main_left, "kabawKindCardSet", true);
    }
}
