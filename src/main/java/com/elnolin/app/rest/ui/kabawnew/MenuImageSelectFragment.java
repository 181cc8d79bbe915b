/*
 * Offers image sources for a menu's main and detail pictures in the right panel, and routes each
 * choice by the clicked view's tag. Tags "4" and "5" open a VdiskListView in the same panel and
 * pass the tag to the KabawMenuEditFragment in the left panel through setTag. Any other tag goes
 * to that fragment through setFromImageMode instead. Close exits back to SelectKabawMenuListView.
 * Nothing is loaded from the network, and only a saved-state marker is written.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.sinanew.VdiskListView;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

public class MenuImageSelectFragment extends AbstractCenterMainFragment implements View.OnClickListener {

    private Context context;

    private Button btnClose;

    private InputShowItem lsMainDir;

    private InputShowItem lsMainCamera;

    private InputShowItem lsDetailDir;

    private InputShowItem lsDetailCamera;

    private InputShowItem lsMainVdisk;

    private InputShowItem lsDetailVdisk;

    /**
     * Returns an empty key.
     */
    @Override
    public String getKey() {
        return "";
    }

    public static MenuImageSelectFragment getInstance() {
        MenuImageSelectFragment menuImageSelectView = new MenuImageSelectFragment();
        menuImageSelectView.init();
        return menuImageSelectView;
    }

    private void init() {
        // Uses a close-only button bar with the image-select layout.
        super.initFragment(R.string.menu_select_pic_title, R.layout.menu_image_select_view_new, BtnBar.BAR_CENTER_CLOSE);
    }

    public void reloadData() {
        loadInitdata();
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            savedInstanceState.getString("isSaved");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        lsMainDir = (InputShowItem) view.findViewById(R.id.lsMainDir);
        lsMainCamera = (InputShowItem) view.findViewById(R.id.lsMainCamera);
        lsDetailDir = (InputShowItem) view.findViewById(R.id.lsDetailDir);
        lsDetailCamera = (InputShowItem) view.findViewById(R.id.lsDetailCamera);
        lsMainVdisk = (InputShowItem) view.findViewById(R.id.lsMainVdisk);
        lsDetailVdisk = (InputShowItem) view.findViewById(R.id.lsDetailVdisk);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a marker is saved; this fragment keeps no other state to restore.
        outState.putString("isSaved", "T");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            //退出
            ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), getKindType(), SelectKabawMenuListView.class.getSimpleName());
        } else {
            // Every item wired in initEvent needs a tag, since toString is called on it directly.
            String tag = v.getTag().toString();
            if ("5".equals(tag) || "4".equals(tag)) {
                // An existing list fragment in this container and kind is refreshed with the same
                // arguments used to create one.
                VdiskListView vdiskListView = (VdiskListView) ViewUtil.getFragment(VdiskListView.class
                        .getSimpleName(), getKindType(), getViewId(), getFragmentManager());
                if (vdiskListView == null) {
                    vdiskListView = VdiskListView.getInstance(2, getKindType(), getViewId());
                } else {
                    vdiskListView.reloadData(2, getKindType(), getViewId());
                }
                ViewUtil.switchContent(getFragmentManager(), vdiskListView, getViewId(), getKindType());

//                在等号左边获取上一层的内容
                KabawMenuEditFragment kabawMenuEditView = (KabawMenuEditFragment) ViewUtil.getFragment(KabawMenuEditFragment.class
                        .getSimpleName(), getKindType(), R.id.main_left,
                        getFragmentManager());
                if (kabawMenuEditView != null) {
                    kabawMenuEditView.setTag(tag);
                }

            } else {
                //         在等号左边获取上一层的内容
                KabawMenuEditFragment kabawMenuEditView = (KabawMenuEditFragment) ViewUtil.getFragment(KabawMenuEditFragment.class
                        .getSimpleName(), getKindType(), R.id.main_left,
                        getFragmentManager());
                if (kabawMenuEditView != null) {
                    kabawMenuEditView.setFromImageMode(tag);
                }
            }
        }
    }

    @Override
    protected void loadInitdata() {

    }

    @Override
    protected void initEvent(View view) {
        // Every item shares this click handler, which tells them apart only by tag, apart from the
        // close button's id.
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        lsMainDir.setOnClickListener(this);
        lsMainCamera.setOnClickListener(this);
        lsDetailDir.setOnClickListener(this);
        lsDetailCamera.setOnClickListener(this);
        lsMainVdisk.setOnClickListener(this);
        lsDetailVdisk.setOnClickListener(this);
    }

    /**
     * Kind tag shared with the menu edit fragment, so lookups by class name and container find it.
     */
    @Override
    protected String getKindType() {
        return "kabawMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
