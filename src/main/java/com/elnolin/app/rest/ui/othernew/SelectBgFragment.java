/*
 * Shows six background thumbnails; tapping one fires a ChangeBgEvent that carries its number, 1 to
 * 6, through the injected RoboGuice event manager, and any observers of that event react to it.
 * getInstance binds the layout, onCreateView finds the six image views, initEvent makes this
 * fragment their click listener, and onClick maps the tapped view's id to the number.
 */
package com.elnolin.app.rest.ui.othernew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.elnolin.app.rest.commons.R;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;

import roboguice.event.EventManager;

public class SelectBgFragment extends AbstractCenterMainBigFragment implements View.OnClickListener {

    /**
     * Injected event bus; the fragment fires events and does not handle them itself.
     */
    @Inject
    private EventManager eventManager;

    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;
    private ImageView img05;
    private ImageView img06;

    /**
     * init must run before use, because it registers the layout with the base class.
     */
    public static SelectBgFragment getInstance() {
        SelectBgFragment view = new SelectBgFragment();

        view.init();

        return view;
    }

    public void init() {
        super.initFragment(R.layout.select_bg_view_new);
    }

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        img01 = (ImageView) view.findViewById(R.id.imgBg1);
        img02 = (ImageView) view.findViewById(R.id.imgBg2);
        img03 = (ImageView) view.findViewById(R.id.imgBg3);
        img04 = (ImageView) view.findViewById(R.id.imgBg4);
        img05 = (ImageView) view.findViewById(R.id.imgBg5);
        img06 = (ImageView) view.findViewById(R.id.imgBg6);

        return view;
    }

    /**
     * Nothing to load; the thumbnails come from the layout.
     */
    @Override
    protected void loadInitdata() {

    }

    @Override
    protected void initEvent(View view) {
        // These fields are assigned in onCreateView, so initEvent depends on that having run.
        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);
        img06.setOnClickListener(this);
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
    @Override
    public void onClick(View v) {
        // The number follows the id's suffix: imgBg3 fires 3. A click from any other view fires
        // nothing.
        if (v.getId() == R.id.imgBg1) {
            eventManager.fire(new ChangeBgEvent(1));
        } else if (v.getId() == R.id.imgBg2) {
            eventManager.fire(new ChangeBgEvent(2));
        } else if (v.getId() == R.id.imgBg3) {
            eventManager.fire(new ChangeBgEvent(3));
        } else if (v.getId() == R.id.imgBg4) {
            eventManager.fire(new ChangeBgEvent(4));
        } else if (v.getId() == R.id.imgBg5) {
            eventManager.fire(new ChangeBgEvent(5));
        } else if (v.getId() == R.id.imgBg6) {
            eventManager.fire(new ChangeBgEvent(6));
        }


    }

    @Override
    protected String getKindType() {
        return "other";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
