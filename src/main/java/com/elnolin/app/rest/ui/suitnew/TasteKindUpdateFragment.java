/*
 * Shows an existing taste kind for editing and lets it be updated or deleted through the menu
 * service. Instances get their data from getInstance or reloadData. onCreateView binds the widgets
 * and restores kind and kindTaste from the bundle, loadInitdata fills the form and disables save,
 * and initEvent wires the listeners. Saving checks the name, copies the loaded id onto the changed
 * result and sends an update. Deleting is refused for a kind with children and otherwise goes
 * through a confirmation dialog whose callback runs delete; both successful requests return to
 * TasteManageFragment with an event telling it to refresh.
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
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 口味分类详细信息(修改)
 **/
@SuppressLint("ValidFragment")
public class TasteKindUpdateFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener, IDialogConfirmCallBack {
    /**
     * 页面标识
     */
    private String kind;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 保存按钮
     */
    private Button btnSave;
    /**
     * 返回按钮
     */
    private Button btnCancel;
    /**
     * 删除按钮
     */
    private Button btnDel;

    /**
     * Fetched in onCreateView and passed to the update and remove calls.
     */
    private RestApplication restApplication;
    /**
     * Nothing in this class assigns menuService, so save and delete rely on Guice member injection
     * having run first.
     */
    @Inject
    private IMenuService menuService;

    /**
     * Name input; the only value valid() checks, and its change events decide whether save is
     * enabled.
     */
    private InputShowItem txtName;

    /**
     * The loaded kind; its id is used by both update and delete, and its children flag is what can
     * block deletion.
     */
    private KindTaste kindTaste;

    /**
     * 新增构造函数
     */
    public TasteKindUpdateFragment() {
    }

    /**
     * 创建修改页面
     *
     * @param kind      页面标识
     * @param kindTaste 口味分类
     */
    public static TasteKindUpdateFragment getInstance(String kind, KindTaste kindTaste) {
        // Built with the no-arg constructor and set up through init, so state lives in fields and
        // is carried across recreation by onSaveInstanceState.
        TasteKindUpdateFragment tasteKindUpdateFragment = new TasteKindUpdateFragment();
        tasteKindUpdateFragment.init(kind, kindTaste);
        return tasteKindUpdateFragment;
    }

    public void init(String kind, KindTaste kindTaste) {
        // Sets the edit title, the edit layout and the cancel/delete/finish button bar.
        super.initFragment(R.string.btn_common_edit, R.layout.taste_kind_edit_view_new, BtnBar.TEMPLATE_BTN_CANCEL_DELETE_FINISH);
        this.kind = kind;
        this.kindTaste = kindTaste;
    }

    /**
     * Swaps data on an existing instance; loadInitdata also resets the save button.
     */
    public void reloadData(String kind, KindTaste kindTaste) {
        this.kind = kind;
        this.kindTaste = kindTaste;

        loadInitdata();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "isSaved" marks the bundle as written here; kindTaste is stored as bytes through
        // SerializeToFlatByte and read back in onCreateView.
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
        // Restores the fields before super.onCreateView, so they hold the saved values when it
        // runs.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.kind = savedInstanceState.getString("kind");
            this.kindTaste = (KindTaste) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindTaste"));
        }

        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();

        // The ids differ from the add page's layout: btn_ok saves and btnDel deletes.
        btnSave = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnDel = (Button) view.findViewById(R.id.btnDel);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        return view;
    }

    @Override
    protected void loadInitdata() {
        dataloaded(this.kindTaste);
        // Disabling save after each load means a freshly loaded or reloaded kind counts as
        // unchanged until the name is edited.
        saveFlagShow(false);

    }

    @Override
    protected void initEvent(View view) {
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        txtName.setOnInputShowItemClickListener(this);

        //添加底图
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    protected String getKey() {
        return "Tast-Kind-update";
    }

    /*
     * 点击事件
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // The btn_ok button acts as the finish button of this bar.
        if (v.getId() == R.id.btn_ok) {// 保存
            save();
        } else if (v.getId() == R.id.btnCancel) {// 取消
            ViewUtil.goExitsFragment(getFragmentManager(),R.id.main_right,kind,TasteManageFragment.class.getSimpleName());
        } else if (v.getId() == R.id.btnDel) {
            // A kind that reports children cannot be deleted; the user only sees a message and no
            // request is sent.
            if (kindTaste.isHasChildren()) {
                UIHelper.showInfo(context, R.string.confirm_del_kind_taste_children, UIHelper.OK_BTN_SHOW_TRUE).show();
                return;
            }
            // Deletion waits for the dialog; "TASTE_KIND_DELETE" is the event string that
            // dialogCallBack matches.
            UIHelper.alert(context, "TASTE_KIND_DELETE", getString(R.string.confirm_del_kind_taste), this).show();
        }
    }

    /**
     * 保存数据
     */
    public void save() {
        if (valid()) {
            // Save is disabled and the bar hidden so a second update cannot start while one is
            // pending.
            saveFlagShow(false);
            setNetProcess(true);
            setBtnVisible(false);
            KindTaste updateKindTaste = (KindTaste) this.getChangedResult();
            // The id is copied from the loaded kindTaste onto the changed result so the update
            // names that record; the sort code is left as the form gives it.
            updateKindTaste.setId(kindTaste.getId());
            try {
                menuService.updateKindTaste(restApplication, context, updateKindTaste, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure save is enabled again so the edit can be resent.
                        if (this.isSuccess() == false) {
                            saveFlagShow(true);
                        } else {
                            // Returns with "TASTE_KIND_EDIT_FINISH" so TasteManageFragment can
                            // reload.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName(), "TASTE_KIND_EDIT_FINISH");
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

        // Same rule as the add page: an empty name shows valid_taste_kind_name_is_null and returns
        // false.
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
     * Reached only through dialogCallBack after confirmation; removes the record by the loaded
     * kind's id.
     */
    private void delete() {
        try {
            setNetProcess(true);
            setBtnVisible(false);
            menuService.removeKindTaste(restApplication, context, kindTaste.getId(), new RestHttpResponseHandler(null, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    // On failure the page stays open with its buttons restored; on success it
                    // leaves with "TASTE_KIND_DELETE_FINISH", a different event from a save.
                    if (isSuccess()) {
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName(), "TASTE_KIND_DELETE_FINISH");
                    }
                }
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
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
        // Uses isChanged() rather than the ischange argument to decide whether save is enabled.
        saveFlagShow(this.isChanged());
    }

    @Override
    public void dialogCallBack(String eventType, Object... param) {
        // Only the delete confirmation is handled; any other event string is ignored.
        if ("TASTE_KIND_DELETE".equals(eventType)) {
            delete();
        }
    }

    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    /**
     * The same main_right container that every ViewUtil navigation call here uses.
     */
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
