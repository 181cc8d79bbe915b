/*
 * Hosts the bell editor inside the shared module_commons_new layout. onCreateView takes the
 * activity's support fragment manager, and onViewCreated puts BellEditFragment into main_left
 * unless the view is being rebuilt from saved state. The fragment is registered on the event bus
 * only between onResume and onPause.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.kabawnew.BellEditFragment;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.utils.ViewUtil;

public class KabawBellSubModuleNew extends Fragment {

    /**
     * Set in onCreateView, so reload, which runs later from onViewCreated, finds it non-null.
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
        // A null bundle on first creation, or a bundle without the isSaved marker, triggers
        // reload; a restored bundle leaves the content as it is.
        if (savedInstanceState !=null&& savedInstanceState.getString("isSaved")!=null){

        }
        else{
            reload();
        }
    }

    private void reload(){
        ViewUtil.switchContent(fragmentManager, BellEditFragment.getInstance(), R.id.main_left, "kabawBell", true);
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
