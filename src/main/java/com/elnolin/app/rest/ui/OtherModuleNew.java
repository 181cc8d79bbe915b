/*
 * Shows the system-edit fragment in main_left under the "other" tag. onSaveInstanceState writes
 * the "isSaved" marker, and onViewCreated calls reload only when the restored Bundle lacks it.
 * Each path logs which branch was taken to standard output.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.othernew.SystemEditFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

public class OtherModuleNew extends AbstractOtherModule{

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        System.out.println("onViewCreated");

        // On restore this branch only logs; unlike the menu, seat and suit-menu modules it makes
        // no ViewUtil.addReStartFragmentMode call.
        if(savedInstanceState != null && savedInstanceState.getString("isSaved")!=null){
            System.out.println("dev1-sysout-----------show=======OtherModuleNew||" + OtherModuleNew.this.getClass().getSimpleName() + "==" + "onViewCreated not first");

        } else {
            System.out.println("dev1-sysout-----------show=======OtherModuleNew||" + OtherModuleNew.this.getClass().getSimpleName() + "==" + "onViewCreated first");

            reload();
        }
    }
    
    private void reload(){
        ViewUtil.switchContent(fragmentManager, SystemEditFragment.getInstance(), R.id.main_left, "other", true);
    }

}
