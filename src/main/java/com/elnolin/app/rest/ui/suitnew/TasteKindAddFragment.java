/*
 * Shows a form for entering a new taste kind and sends it to the menu service. getInstance or
 * reloadData supplies kind and the KindTaste to show. onCreateView binds the buttons and name
 * field, loadInitdata hands the object to dataloaded, and initEvent wires the listeners and starts
 * with save disabled. Save and next both check the name, post the changed result with a fixed sort
 * code, and on success either reopen this same fragment on an empty KindTaste or go back to
 * TasteManageFragment asking it to refresh. kind and kindTaste survive recreation through the
 * saved-instance bundle.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.ui.menunew.TasteManageFragment;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 口味分类详细信息(添加)
 **/
@SuppressLint("ValidFragment")
public class TasteKindAddFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener {


    /**
     * 页面标识
     */
    private String kind;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 新增按钮
     */
    private Button btnSave;
    /**
     * 返回按钮
     */
    private Button btnCancel;
    /**
     * 保存并新建添加按钮
     */
    private Button btnNext;

    /**
     * Fetched in onCreateView and passed to each menu service call.
     */
    private RestApplication restApplication;
    /**
     * Nothing in this class assigns menuService, so it relies on Guice member injection having run
     * before save is clicked.
     */
    @Inject
    private IMenuService menuService;

    /**
     * Name input; its text is the only value valid() checks, and its change events decide whether
     * save is enabled.
     */
    private InputShowItem txtName;

    /**
     * Object shown by the form; replaced by init, reloadData, goNextAddView or the restored
     * bundle.
     */
    private KindTaste kindTaste;

    /**
     * 新增构造函数
     */
    public TasteKindAddFragment() {
    }

    /**
     * 创建添加页面
     *
     * @param kind      页面标识
     * @param kindTaste 口味分类
     */
    public static TasteKindAddFragment getInstance(String kind, KindTaste kindTaste) {
        // Built with the no-arg constructor and set up afterwards through init, so its state lives
        // in fields; onSaveInstanceState is what carries it across recreation.
        TasteKindAddFragment tasteKindAddFragment = new TasteKindAddFragment();
        tasteKindAddFragment.init(kind, kindTaste);
        return tasteKindAddFragment;
    }


    public void init(String kind, KindTaste kindTaste) {
        // Sets the title string, the layout to inflate and the cancel/next/save button bar for the
        // base fragment.
        super.initFragment(R.string.btn_common_add, R.layout.taste_kind_add_view_new, BtnBar.BAR_CANCEL_NEXT_SAVE);
        this.kind = kind;
        this.kindTaste = kindTaste;
    }

    /**
     * Swaps data on an instance that already exists and redraws at once through loadInitdata.
     */
    public void reloadData(String kind, KindTaste kindTaste) {
        this.kind = kind;
        this.kindTaste = kindTaste;
        loadInitdata();
    }

    /**
     * Called after a successful next save with a fresh KindTaste, so the form redraws empty while
     * kind stays the same.
     */
    private void goNextAddView(KindTaste nextTaste) {
        this.kindTaste = nextTaste;
        this.loadInitdata();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "isSaved" is the marker onCreateView checks before reading the other two entries;
        // kindTaste is stored as bytes through SerializeToFlatByte.
        outState.putString("isSaved", "T");
        outState.putString("kind", kind);
        outState.putByteArray("kindTaste", SerializeToFlatByte.serializeToByte(this.kindTaste));
    }

    /**
     * 初始化view
     *
     * @param inflater           布局加载器
     * @param container          父容器
     * @param savedInstanceState 保存的状态
     * @return 页面view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restores the fields first, so they already hold the saved values when super.onCreateView
        // runs.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.kind = savedInstanceState.getString("kind");
            this.kindTaste = (KindTaste) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindTaste"));
        }

        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();

        // The button and name field references are set only here, so initEvent, saveFlagShow and
        // valid need the view to exist first.
        btnSave = (Button) view.findViewById(R.id.btn_save_add);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel_add);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        return view;
    }

    @Override
    protected void loadInitdata() {
        dataloaded(this.kindTaste);
    }

    @Override
    protected void initEvent(View view) {
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        txtName.setOnInputShowItemClickListener(this);

        // Save starts disabled and is turned on only when onInputShowItemClick finds the form
        // changed.
        saveFlagShow(false);
        //添加底图
        setFramePanelSide(R.drawable.panel_side_noclip);

    }

    @Override
    protected String getKey() {
        return "Tast-Kind-add";
    }

    /*
     * 点击事件
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Save and next share save(); the event string only decides where to go after success.
        if (v.getId() == R.id.btn_save_add) {// 保存新增
            save("TASTE_KIND_EDIT_FINISH");
        } else if (v.getId() == R.id.btn_cancel_add) {// 取消
            // Cancel leaves without saving, going back to TasteManageFragment in the main_right
            // container.
            ViewUtil.goExitsFragment(getFragmentManager(),R.id.main_right,kind,TasteManageFragment.class.getSimpleName());
        } else if (v.getId() == R.id.btn_next) {
            save("TASTE_KIND_EDIT_NEXT");
        }
    }

    /**
     * 保存数据
     */
    public void save(final String eventType) {
        if (valid()) {
            // Save is disabled and the button bar hidden while the request runs, so the same entry
            // cannot be sent twice.
            saveFlagShow(false);
            setNetProcess(true);

            // The form's changed result is cast to KindTaste.
            KindTaste kindTasteNew = (KindTaste) this.getChangedResult();
            // Every new kind gets sort code 999, whatever the form holds.
            kindTasteNew.setSortCode(999);
            setBtnVisible(false);
            try {
                menuService.saveKindTaste(restApplication, context, kindTasteNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure save is enabled again so the same input can be sent once
                        // more.
                        if (this.isSuccess() == false) {
                            saveFlagShow(true);
                        } else {
                            if ("TASTE_KIND_EDIT_NEXT".equals(eventType)) {
                                // Resetting kindTaste and then calling switchContent on this same
                                // fragment shows an empty form for the next entry.
                                goNextAddView(new KindTaste());
                                ViewUtil.switchContent(getFragmentManager(), TasteKindAddFragment.this, R.id.main_right, kind);
                            } else {
                                // Goes back to TasteManageFragment with "TASTE_KIND_EDIT_FINISH"
                                // so it can reload.
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName(), "TASTE_KIND_EDIT_FINISH");
                            }
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据校验
     *
     * @return 是否通过
     */
    public Boolean valid() {
        Boolean ret = true;

        // Only an empty name fails: it shows the valid_taste_kind_name_is_null message in a dialog
        // and returns false.
        String name = txtName.getOnNewText();
        String msg = "";
        if (StringUtils.isEmpty(name)) {
            msg = context.getString(R.string.valid_taste_kind_name_is_null);
            ret = false;
        }

        if (ret == false) {
            UIHelper.showInfo(context, msg, UIHelper.OK_BTN_SHOW_TRUE).show();
        }

        return ret;
    }

    /**
     * 保存按钮是否显示
     *
     * @param isChange 是否修改
     */
    private void saveFlagShow(boolean isChange) {
        // Enabling save and showing the unsaved-change indicator always change together.
        btnSave.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * 输入框选中事件
     */
    @Override
    public void onInputShowItemClick(View view, Object oldValue, Object newValue, boolean ischange) {
        // Uses isChanged() instead of the ischange argument, so the result covers the form as a
        // whole rather than just this event.
        saveFlagShow(this.isChanged());
    }

    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    /**
     * The same main_right container that the ViewUtil navigation calls use.
     */
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
