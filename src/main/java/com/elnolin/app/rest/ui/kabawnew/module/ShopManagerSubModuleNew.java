/*
 * Shows the shop management fragment in main_left of the module_commons_new layout, but only on
 * first creation. An isSaved marker in the saved state tells a restored view apart from a new one.
 * The fragment is registered on the event bus while resumed and unregistered on pause.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.kabawnew.KabawShopFragment;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 卡挝店铺管理子模块
 */
public class ShopManagerSubModuleNew extends Fragment {

    /**
     * Assigned in onCreateView, but reload uses getFragmentManager() instead, so changing this
     * field does not affect which manager switches content.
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
        // Empty branch: when the marker is present nothing is loaded, and the restored content
        // stays in place.
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){

        }
        else{
            reload();
        }
    }

    private void reload(){

        ViewUtil.switchContent(getFragmentManager(), KabawShopFragment.getInstance(), R.id.main_left, "kabawShop", true);
    }



    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration is undone in onPause, so the two calls stay balanced across pause and
        // resume cycles.
        BusProvider.register(this);

    }
}
