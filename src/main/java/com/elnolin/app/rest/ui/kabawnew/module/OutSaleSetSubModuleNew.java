/*
 * Places the takeaway settings editor in main_left on first view creation and keeps the fragment
 * on the event bus from onResume until onPause. A marker written in onSaveInstanceState makes a
 * restored view skip loading the editor.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.kabawnew.OutSaleSetEditFragment;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 外卖设置
 */
public class OutSaleSetSubModuleNew extends Fragment {

    /**
     * Filled in onCreateView from the activity; reload goes through getFragmentManager() rather
     * than this field.
     */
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
        outState.putString("isSaved","T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The marker appears only in bundles written by onSaveInstanceState, so the null bundle
        // seen on first creation always reaches reload.
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){

        }
        else{
            reload();
        }
    }

    private void reload(){
        // The editor comes from OutSaleSetEditFragment.getInstance() and is switched in under the
        // kabawOutSaleSet tag.
        ViewUtil.switchContent(getFragmentManager(), OutSaleSetEditFragment.getInstance(), R.id.main_left, "kabawOutSaleSet",true);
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
}
