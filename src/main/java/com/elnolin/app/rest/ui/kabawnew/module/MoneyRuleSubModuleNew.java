/*
 * Shows the money rule manager in main_left of the module_commons_new layout when the view is
 * first created. onCreateView stores the activity's support fragment manager for reload, and
 * onSaveInstanceState leaves a marker so that a restored view skips reloading. The fragment stays
 * on the event bus only while it is resumed.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.kabawnew.MoneyRuleManagerFragment;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 中间挝的金额规则设置
 */
public class MoneyRuleSubModuleNew extends Fragment {

    protected FragmentManager fragmentManager = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
        return inflater.inflate(R.layout.module_commons_new, null);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onActivityCreated");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stored value itself is never read; onViewCreated checks only that the key exists.
        outState.putString("isSaved","T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){

        }
        else{
            reload();
        }
    }

    private void reload(){
        ViewUtil.switchContent(fragmentManager, MoneyRuleManagerFragment.getInstance(), R.id.main_left, "kabawMoenyRuleSet", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so each resume adds one registration and each
        // pause removes it.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);


    }
}
