/*
 * Shows the gift exchange list inside the gift management module, using the fragment manager
 * inherited from AbstractGiftSetModule. A marker saved into the instance state tells a recreated
 * fragment apart from a new one, so the list is loaded into main_left only on first creation.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.AbstractGiftSetModule;
import com.elnolin.app.rest.ui.kabawnew.GiftExchangeListFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 礼品管理
 */
public class GiftManagerSubModuleNew extends AbstractGiftSetModule{



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onViewCreated checks only that this key is present, not that it equals "T", so any
        // non-null value would mark the bundle as restored.
        outState.putString("isSaved","T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("onViewCreated");
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){
            System.out.println("xyz-sysout-----------show=======GiftManagerSubModuleNew||" + getClass().getSimpleName()+"==onViewCreated not first");

        }
        else{
            System.out.println("xyz-sysout-----------show=======GiftManagerSubModuleNew||" + getClass().getSimpleName()+"==onViewCreated first");
            reload();
        }
    }

    private void reload(){
        ViewUtil.switchContent(fragmentManager, GiftExchangeListFragment.getInstance(), R.id.main_left, "kabawGiftSet", true);
    }


}
