/*
 * Base class for a fragment that fills the whole area with one layout supplied by the subclass.
 * The layout id is set through initFragment, saved to the state bundle, and read back in onCreate,
 * so a recreated fragment inflates the same layout. Once the view exists, view members are
 * injected, and then initEvent and loadInitdata run in that order. A fragment recreated from saved
 * state registers itself with ViewUtil again, and onDestroy removes it by simple class name, kind
 * and container id.
 */
package com.elnolin.ui.widget.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.ui.widget.utils.ViewUtil;

import roboguice.RoboGuice;

/**
 * 占满整个区域的页面模板,没有标题栏和按钮栏,内容由页面的布局自己提供
 */
public abstract class AbstractCenterMainBigFragment extends Fragment {

    /**
     * Bundle key for layoutId; onCreate restores the layout only when this key is present.
     */
    private static final String SAVE_LAYOUT = "frame_layout";

    private int layoutId;

    /**
     * 初始化数据,加载后台数据在这里进行
     */
    protected abstract void loadInitdata();

    /**
     * 绑定事件,视图建好后调用,在loadInitdata之前
     */
    protected abstract void initEvent(View view);

    /**
     * 功能类别,与ViewUtil切换页面时的kind一致
     */
    protected abstract String getKindType();

    /**
     * 所在的容器id
     */
    protected abstract int getViewId();

    /**
     * Must run before onCreateView on a new fragment. Otherwise layoutId stays 0, which is not a
     * layout resource.
     */
    protected void initFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_LAYOUT)) {
            layoutId = savedInstanceState.getInt(SAVE_LAYOUT);
        }
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // 恢复的页面登记回ViewUtil
            ViewUtil.addReStartFragment(this, getKindType(), getViewId(), isHidden());
        }
        // View injection happens before initEvent, so injected view fields are already set when
        // events are bound.
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
        initEvent(view);
        loadInitdata();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_LAYOUT, layoutId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewUtil.removeDestroyFragment(getClass().getSimpleName(), getKindType(), getViewId());
    }
}
