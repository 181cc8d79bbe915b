/*
 * Base class for a fragment that wraps a subclass layout in a shared frame: a title bar with edit,
 * check-all and stop controls, a content area, a network progress overlay, and an optional bottom
 * button bar. The title, layout and button bar ids come from initFragment and survive recreation
 * through the saved bundle. dataloaded clones the given objects, posts each clone to the entry
 * items over the bus, and then takes a snapshot of every instance field of each clone. isChanged
 * compares the clones' current fields with that snapshot. Once the view exists, view members are
 * injected, and then initEvent and loadInitdata run in that order.
 */
package com.elnolin.ui.widget.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.core.IBind;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.event.EditItemChangedEvent;
import com.elnolin.ui.widget.listener.ICheckEventLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elnolin.background.widget.utils.R;
import roboguice.RoboGuice;

/**
 * 中间区域页面的模板:标题栏、内容、网络进度层和底部按钮栏。
 * 内容里的录入项(InputShowItem)按key绑定到dataloaded传入对象的副本上,
 * getChangedResult取回副本,isChanged比较副本与加载时的值。
 */
public abstract class AbstractCenterMainFragment extends Fragment {

    /**
     * Bundle keys for the four initFragment values. SAVE_LAYOUT also marks that a saved state
     * exists at all.
     */
    private static final String SAVE_TITLE_RES = "frame_title_res";
    private static final String SAVE_TITLE_NAME = "frame_title_name";
    private static final String SAVE_LAYOUT = "frame_layout";
    private static final String SAVE_BTN_BAR = "frame_btn_bar";

    /**
     * -1 means there is no string resource, so showTitle falls back to titleName.
     */
    private int titleRes = -1;
    private String titleName;
    private int layoutId;
    /**
     * 0 or -1 means no bottom bar. onCreateView then hides the bar box, and setBtnVisible leaves
     * it alone.
     */
    private int btnBar = -1;

    private View frameBox;
    private TextView lblTitle;
    private View lblUnSave;
    private View lblTip;
    private Button btnEdit;
    private Button btnCheckAll;
    private View stopBox;
    private Button btnStop;
    private ProgressBar stopProgress;
    private NetProcessDivView netProcessDiv;
    private View btnBox;

    /**
     * Background resource requested before the view exists; -1 means none. onCreateView applies it
     * once the frame is inflated.
     */
    private int panelSide = -1;
    /**
     * Toggled on each check-all click. It is true after an odd number of clicks, and the button
     * text then offers the opposite action.
     */
    private boolean checkState = false;
    private ICheckEventLisener checkEventLisener;

    // 绑定到录入项上的对象副本,及其加载后的属性值
    private List<IBind> bindObjects;
    /**
     * One map per entry of bindObjects, in the same order, recorded after post. It is null while a
     * load is being posted, which makes isChanged return false.
     */
    private List<Map<Field, Object>> baseLines;
    /**
     * True when more than one argument was passed to dataloaded, even if fewer of them were Base
     * objects.
     */
    private boolean isMultiBind;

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
     * 录入项的key,为空时用绑定对象的类名
     */
    protected String getKey() {
        return null;
    }

    /**
     * 停用按钮的事件
     */
    protected void stopBtnEvent() {
    }

    /**
     * 标题栏编辑按钮的事件
     */
    protected void editBtnEvent() {
    }

    /**
     * Call before the view is created, because onCreateView inflates layoutId and btnBar. Clears
     * any literal title so that showTitle uses the resource.
     */
    protected void initFragment(int titleName, int layoutId, int btnBar) {
        this.titleRes = titleName;
        this.titleName = null;
        this.layoutId = layoutId;
        this.btnBar = btnBar;
    }

    /**
     * Resets titleRes to -1 so that showTitle uses this literal string.
     */
    protected void initFragment(String titleName, int layoutId, int btnBar) {
        this.titleRes = -1;
        this.titleName = titleName;
        this.layoutId = layoutId;
        this.btnBar = btnBar;
    }

    /**
     * data为页面打开时的数据,由页面自己在loadInitdata中绑定
     */
    protected void initFragment(String titleName, int layoutId, int btnBar, Object data) {
        initFragment(titleName, layoutId, btnBar);
    }

    protected void initFragment(int titleName, int layoutId, int btnBar, Object data) {
        initFragment(titleName, layoutId, btnBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when SAVE_LAYOUT is present; otherwise the values set by initFragment
        // stay.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_LAYOUT)) {
            titleRes = savedInstanceState.getInt(SAVE_TITLE_RES);
            titleName = savedInstanceState.getString(SAVE_TITLE_NAME);
            layoutId = savedInstanceState.getInt(SAVE_LAYOUT);
            btnBar = savedInstanceState.getInt(SAVE_BTN_BAR);
        }
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.center_main_frame, container, false);
        frameBox = view.findViewById(R.id.frame_box);
        lblTitle = (TextView) view.findViewById(R.id.frame_title);
        lblUnSave = view.findViewById(R.id.frame_unsave);
        lblTip = view.findViewById(R.id.frame_tip);
        btnEdit = (Button) view.findViewById(R.id.frame_btn_edit);
        btnCheckAll = (Button) view.findViewById(R.id.frame_btn_check_all);
        stopBox = view.findViewById(R.id.frame_stop_box);
        btnStop = (Button) view.findViewById(R.id.frame_btn_stop);
        stopProgress = (ProgressBar) view.findViewById(R.id.frame_stop_progress);
        netProcessDiv = (NetProcessDivView) view.findViewById(R.id.frame_process);
        btnBox = view.findViewById(R.id.frame_btn_bar);
        FrameLayout contentBox = (FrameLayout) view.findViewById(R.id.frame_content);
        // The subclass layout is attached directly inside the content area.
        inflater.inflate(layoutId, contentBox, true);
        // 进度层盖在内容之上
        netProcessDiv.bringToFront();
        // A bar id of 0 or -1 leaves the bar box GONE, so it takes up no space.
        if (btnBar > 0) {
            inflater.inflate(btnBar, (ViewGroup) btnBox, true);
        } else {
            btnBox.setVisibility(View.GONE);
        }
        btnEdit.setOnClickListener(frameClickListener);
        btnCheckAll.setOnClickListener(frameClickListener);
        btnStop.setOnClickListener(frameClickListener);
        // Applies a background that setFramePanelSide requested before the view existed.
        if (panelSide != -1) {
            frameBox.setBackgroundResource(panelSide);
        }
        // Shown here because showTitle returns early while lblTitle is null, so earlier
        // setTitleName calls only stored their values.
        showTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // 恢复的页面登记回ViewUtil,子类的kind和viewid此时已还原
            ViewUtil.addReStartFragment(this, getKindType(), getViewId(), isHidden());
        }
        // View members are injected before initEvent so subclasses can bind events on injected
        // views. loadInitdata runs last.
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
        initEvent(view);
        loadInitdata();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_TITLE_RES, titleRes);
        outState.putString(SAVE_TITLE_NAME, titleName);
        outState.putInt(SAVE_LAYOUT, layoutId);
        outState.putInt(SAVE_BTN_BAR, btnBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this page from ViewUtil by simple class name, kind and container id.
        ViewUtil.removeDestroyFragment(getClass().getSimpleName(), getKindType(), getViewId());
    }

    /**
     * 标题栏按钮的事件,子类的onClick只管内容和按钮栏
     */
    private final View.OnClickListener frameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.frame_btn_edit) {
                editBtnEvent();
            } else if (id == R.id.frame_btn_stop) {
                stopBtnEvent();
            } else if (id == R.id.frame_btn_check_all) {
                // The listener receives the state from before the toggle. On the first click it
                // gets false, then checkState becomes true and the button shows frame_check_none.
                if (checkEventLisener != null) {
                    checkEventLisener.onCheck(checkState);
                }
                checkState = !checkState;
                btnCheckAll.setText(checkState ? R.string.frame_check_none : R.string.frame_check_all);
            }
        }
    };

    /**
     * A resource title takes priority over titleName. Does nothing until onCreateView has found
     * the title view.
     */
    private void showTitle() {
        if (lblTitle == null) {
            return;
        }
        if (titleRes != -1) {
            lblTitle.setText(titleRes);
        } else {
            lblTitle.setText(titleName);
        }
    }

    public void setTitleName(int titleName) {
        this.titleRes = titleName;
        this.titleName = null;
        showTitle();
    }

    public void setTitleName(String titleName) {
        this.titleRes = -1;
        this.titleName = titleName;
        showTitle();
    }

    /**
     * 加载数据:每个对象的副本按key发给录入项,录入项的修改写到副本上
     */
    public void dataloaded(Object... objs) {
        // Each call starts a new list, so clones from earlier loads are dropped.
        bindObjects = new ArrayList<IBind>();
        // Cleared before posting so that isChanged reports false while the entry items are
        // loading.
        baseLines = null;
        // Counts raw arguments: dataloaded(a, b) makes getBindObject return a list even if only a
        // is a Base.
        isMultiBind = objs != null && objs.length > 1;
        if (objs != null) {
            for (Object obj : objs) {
                // Null and non-Base arguments are skipped. Only the cloneBind result of each Base
                // is stored and posted.
                if (obj instanceof Base) {
                    bindObjects.add((IBind) ((Base) obj).cloneBind());
                }
            }
        }
        post();
        // 录入项加载时会把显示的值写回副本,所以在发出之后记录初始值
        baseLines = new ArrayList<Map<Field, Object>>();
        // Snapshots follow the order of bindObjects, and isChanged matches them by index.
        for (IBind bind : bindObjects) {
            baseLines.add(readFields(bind));
        }
    }

    /**
     * 把绑定对象发给录入项
     */
    protected void post() {
        // There is nothing to post before the first dataloaded call.
        if (bindObjects == null) {
            return;
        }
        // The key is read once and used for every bound object.
        String key = getKey();
        for (IBind bind : bindObjects) {
            if (key == null) {
                BusProvider.post(new EditItemChangedEvent(bind));
            } else {
                BusProvider.post(new EditItemChangedEvent(key, bind));
            }
        }
    }

    /**
     * 绑定的对象:一个对象时返回它,多个时返回列表
     */
    public Object getBindObject() {
        // Null before any dataloaded call.
        if (bindObjects == null) {
            return null;
        }
        // Returns the list itself, so callers get the live clones rather than a copy.
        if (isMultiBind) {
            return bindObjects;
        }
        // For a single binding, returns the one clone, or null when no argument was a Base.
        return bindObjects.isEmpty() ? null : bindObjects.get(0);
    }

    /**
     * 录入后的结果,与getBindObject相同
     */
    public Object getChangedResult() {
        return getBindObject();
    }

    /**
     * 录入项是否改过绑定对象
     */
    public boolean isChanged() {
        // False before the first load and during posting, when baseLines is null.
        if (bindObjects == null || baseLines == null) {
            return false;
        }
        for (int i = 0; i < bindObjects.size(); i++) {
            Map<Field, Object> now = readFields(bindObjects.get(i));
            Map<Field, Object> old = baseLines.get(i);
            // Only fields that are readable now are compared. A field missing from the old map
            // reads as null, so any non-null current value counts as a change.
            for (Map.Entry<Field, Object> entry : now.entrySet()) {
                Object oldVal = old.get(entry.getKey());
                Object newVal = entry.getValue();
                // Values are compared with equals; null on both sides counts as equal.
                if (oldVal == null ? newVal != null : !oldVal.equals(newVal)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<Field, Object> readFields(Object obj) {
        Map<Field, Object> values = new HashMap<Field, Object>();
        // Walks up the class chain and stops at Object, so inherited instance fields are included.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields belong to the class rather than the clone, so they are left out.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    // Private fields need setAccessible before get. Field keys from separate
                    // getDeclaredFields calls still match, because Field.equals compares declaring
                    // class, name and type.
                    field.setAccessible(true);
                    values.put(field, field.get(obj));
                } catch (Exception e) {
                    // 读不到的属性不参与比较
                }
            }
        }
        return values;
    }

    /**
     * 显示或隐藏网络进度层
     */
    public void setNetProcess(boolean isShow) {
        if (netProcessDiv == null) {
            return;
        }
        if (isShow) {
            // init switches the overlay back to the progress bar and hides any earlier error.
            netProcessDiv.init();
            netProcessDiv.setVisibility(View.VISIBLE);
        } else {
            netProcessDiv.setVisibility(View.GONE);
        }
    }

    /**
     * 网络出错时显示错误信息,点重试时回调listener.reConnect(eventType, params)
     */
    public void setReLoadNetConnectLisener(INetReConnectLisener listener, String eventType, String message, Object... params) {
        if (netProcessDiv == null) {
            return;
        }
        // The listener is replaced on each call. error() then shows the overlay in its error
        // state.
        netProcessDiv.setNetReConnectLisener(listener);
        netProcessDiv.error(eventType, message, params);
    }

    /**
     * 显示或隐藏底部按钮栏
     */
    public void setBtnVisible(boolean isShow) {
        // Does nothing when the page has no bar, so a bar set GONE in onCreateView stays hidden.
        // INVISIBLE keeps the bar's space.
        if (btnBox != null && btnBar > 0) {
            btnBox.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示或隐藏"未保存"标记
     */
    public void setUnSaveBtnVisible(boolean isShow) {
        if (lblUnSave != null) {
            lblUnSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 页面边框的背景
     */
    public void setFramePanelSide(int resId) {
        this.panelSide = resId;
        // Also stored for onCreateView, so a view created later gets the same background.
        if (frameBox != null) {
            frameBox.setBackgroundResource(resId);
        }
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        ViewUtil.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * 显示或隐藏标题栏的停用区
     */
    public void setStopBoxVisible(boolean isShow) {
        if (stopBox != null) {
            stopBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或隐藏标题栏的"已停用"提示
     */
    public void setTipVisible(boolean isShow) {
        if (lblTip != null) {
            lblTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param isProcess 请求中时显示进度,不显示按钮
     * @param isUsing   当前为启用时按钮为"停用",否则为"启用"
     */
    public void showStopProgressBar(boolean isProcess, boolean isUsing) {
        // btnStop and stopProgress come from the same inflation, so checking one covers both
        // before the view exists.
        if (btnStop == null) {
            return;
        }
        stopProgress.setVisibility(isProcess ? View.VISIBLE : View.GONE);
        btnStop.setVisibility(isProcess ? View.GONE : View.VISIBLE);
        // The text follows isUsing even while isProcess hides the button.
        btnStop.setText(isUsing ? R.string.frame_btn_stop : R.string.frame_btn_start);
    }

    /**
     * 显示或隐藏标题栏的编辑按钮
     */
    public void showBtnEdit(boolean isShow) {
        if (btnEdit != null) {
            btnEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或隐藏标题栏的全选按钮
     */
    public void showCheckBox(boolean isShow) {
        if (btnCheckAll != null) {
            btnCheckAll.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setCheckEventLisener(ICheckEventLisener checkEventLisener) {
        this.checkEventLisener = checkEventLisener;
    }
}
