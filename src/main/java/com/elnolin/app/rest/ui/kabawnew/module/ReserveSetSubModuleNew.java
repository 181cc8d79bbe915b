/*
 * Puts the reservation settings editor into main_left on first creation, through the fragment
 * manager inherited from AbstractReserveSetModule. It skips this step when the view is rebuilt
 * from a bundle that holds the isSaved marker written by onSaveInstanceState.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.AbstractReserveSetModule;
import com.elnolin.app.rest.ui.kabawnew.ReserveSetEditViewNew;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 替换挝中的预约设置
 */
public class ReserveSetSubModuleNew extends AbstractReserveSetModule{



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved","T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("onViewCreated");
        // Both a null bundle and a bundle lacking the key lead to reload; only the key's presence
        // suppresses it.
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){
            System.out.println("xyz-sysout-----------show=======ReserveSetSubModuleNew||" + getClass().getSimpleName()+"==onViewCreated not first");

        }
        else{
            System.out.println("xyz-sysout-----------show=======ReserveSetSubModuleNew||" + getClass().getSimpleName()+"==onViewCreated first");
            reload();
        }
    }

    private void reload(){
        ViewUtil.switchContent(fragmentManager, ReserveSetEditViewNew.getInstance(), R.id.main_left, "kabawReserveSet", true);
    }


}
