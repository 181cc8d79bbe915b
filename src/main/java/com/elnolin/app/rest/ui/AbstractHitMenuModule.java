/*
 * Base fragment that inflates a shared layout and stays on the event bus only while resumed,
 * registering in onResume and unregistering in onPause.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.ui.widget.bus.BusProvider;

public abstract class AbstractHitMenuModule extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the container's layout params are not applied to the inflated root
        // view.
        return inflater.inflate(R.layout.module_commons_new, null);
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
