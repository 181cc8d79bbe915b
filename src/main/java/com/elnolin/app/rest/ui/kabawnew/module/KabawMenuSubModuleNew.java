/*
 * Builds the menu management screen from two panes on first creation. A menu list chosen with the
 * KABAW_MENU_MANAGER key goes into main_right and the menu add form into main_left, both tagged
 * kabawMenu. Saved state carries a marker that stops a recreated view from loading them again, and
 * event bus registration lasts from onResume to onPause.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.kabawnew.KabawMenuAddFragment;
import com.elnolin.app.rest.ui.kabawnew.SelectKabawMenuListView;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 卡挝新菜单子模块
 */
public class KabawMenuSubModuleNew extends Fragment {

    /**
     * Taken from the activity in onCreateView, but reload does not read it and calls
     * getFragmentManager() instead.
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
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){

        }
        else{
            reload();
        }
    }

    private void reload(){

            // The list pane is switched in before the add form. The second call leaves out the
            // trailing flag that this first call passes.
            ViewUtil.switchContent(getFragmentManager(), SelectKabawMenuListView.getInstance("KABAW_MENU_MANAGER"), R.id.main_right, "kabawMenu",true);
            ViewUtil.switchContent(getFragmentManager(), KabawMenuAddFragment.getInstance(), R.id.main_left, "kabawMenu");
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
