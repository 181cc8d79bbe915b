/*
 * Runs a form that adds or edits one addition kind, held as a KindMenu, and can delete it. Callers
 * create it through getInstance, which hands action, kind and the record to init. reloadData
 * reuses the same instance with new values. The action picks whether the add or the edit button
 * group is shown. Clicks go through onClick to save or delete, which call IMenuService and, on
 * success, return to AdditionManageFragment with an event name. action, kind, kindAddition and
 * ishasAdd are written to the saved-state bundle and read back in onCreateView.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 菜品管理--单品分类添加or修改
 */

public class AdditionKindEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, OnInputShowItemClickListener {
    /**
     * Set in loadInitdata from the hosting activity's application and passed to every menuService
     * call, so it is only usable after loadInitdata has run.
     */
    private RestApplication restApplication;
    /**
     * Compared against ActionConstants.ADD to choose between add mode and edit mode, both for the
     * title and for which button group is shown.
     */
    private Short action;
    /**
     * Passed unchanged to ViewUtil whenever the fragment returns to AdditionManageFragment.
     */
    private String kind;
    private KindMenu kindAddition;

    /**
     * Filled by field injection. Nothing in this class assigns it.
     */
    @Inject
    private IMenuService menuService;

    private Context context;

    private RelativeLayout addDiv;
    private Button btnCancelAdd;
    private Button btnNext;
    private Button btnSaveAdd;
    private RelativeLayout editDiv;
    private Button btnCancelEdit;
    private Button btnDelete;
    private Button btnSaveEdit;
    private InputShowItem txtName;

    /**
     * Becomes true after a kind is saved through Next, so a later cancel returns with the refresh
     * event and the list shows the added entries. reloadData resets it.
     */
    private Boolean ishasAdd = false;


    /**
     * The fragment must be built through this factory or init, because init registers the title,
     * layout and button bar with the base class.
     */
    public static AdditionKindEditFragment getInstance(Short action, String kind, KindMenu kindAddition) {
        AdditionKindEditFragment fragment = new AdditionKindEditFragment();
        fragment.init(action, kind, kindAddition);
        return fragment;
    }


    public void init(Short action, String kind, KindMenu kindAddition) {

        // action must not be null, since equals is called on it.
        super.initFragment(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit, R.layout.menu_addition_kind_add_view_new, BtnBar.BAR_ADD_OR_UPDATE);

        this.action = action;
        this.kind = kind;
        this.kindAddition = kindAddition;
    }

    /**
     * Unlike init, updates the title in place, rebinds the form through loadInitdata and switches
     * the button group for the new action.
     */
    public void reloadData(Short action, String kind, KindMenu kindAddition) {
        setTitleName(ActionConstants.ADD.equals(action) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.action = action;
        this.kind = kind;
        this.kindAddition = kindAddition;
        ishasAdd = false;
        loadInitdata();
        showAddDiv(ActionConstants.ADD.equals(action));
    }

    /**
     * 添加完分类后，进行下一个添加
     *
     * @param kindAddition
     */
    private void goNextAddView(KindMenu kindAddition) {
        // Called after a successful Next save with an empty KindMenu, so the form clears for
        // another entry while staying in add mode.
        this.kindAddition = kindAddition;
        ishasAdd = true;
        loadInitdata();
        showAddDiv(true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "isSaved" marker lets onCreateView restore the fields only from a bundle this method
        // wrote. The record is stored as bytes through SerializeToFlatByte.
        outState.putString("isSaved", "T");
        outState.putShort("action", action);
        outState.putString("kind", kind);
        outState.putBoolean("ishasAdd", ishasAdd);
        outState.putByteArray("kindAddition", SerializeToFlatByte.serializeToByte(kindAddition));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the marker, the fields keep what init or reloadData set.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            action = savedInstanceState.getShort("action");
            kind = savedInstanceState.getString("kind");
            ishasAdd = savedInstanceState.getBoolean("ishasAdd");
            kindAddition = (KindMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindAddition"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();
        addDiv = (RelativeLayout) view.findViewById(R.id.addDiv);
        editDiv = (RelativeLayout) view.findViewById(R.id.editDiv);
        btnCancelAdd = (Button) view.findViewById(R.id.btn_cancel_add);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnSaveAdd = (Button) view.findViewById(R.id.btn_save_add);
        btnCancelEdit = (Button) view.findViewById(R.id.btn_cancel_edit);
        btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnSaveEdit = (Button) view.findViewById(R.id.btn_save_edit);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // showAddDiv also disables saving, so a freshly shown form starts with save turned off
        // until the name changes.
        showAddDiv(ActionConstants.ADD.equals(action));
    }

    /**
     * 当前Key
     *
     * @return
     */
    @Override
    protected String getKey() {
        return "Addition-Kind";
    }

    @Override
    public void onClick(View v) {
        // Both save buttons share one event. Next uses its own event, so a successful add opens a
        // fresh form instead of leaving.
        if (v.getId() == R.id.btn_save_add
                || v.getId() == R.id.btn_save_edit) {
            save("ADDITION_KIND_EDIT");
        } else if (v.getId() == R.id.btn_cancel_add || v.getId() == R.id.btn_cancel_edit) {
            // Once something was added through Next, cancel still returns with the finish event so
            // the list refreshes; otherwise it returns without one.
            if (ishasAdd) {
                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind,
                        AdditionManageFragment.class.getSimpleName(), "ADDITION_KIND_EDIT_FINISH");
            } else {
                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind,
                        AdditionManageFragment.class.getSimpleName());
            }
        } else if (v.getId() == R.id.btn_next) {
            save("ADDITION_KIND_EDIT_NEXT");
        } else if (v.getId() == R.id.btn_delete) {
            // A kind that has children only gets an info message. Otherwise a confirm dialog is
            // shown with this fragment as callback, and dialogCallBack then calls delete.
            if (kindAddition.isHasChildren()) {
                UIHelper.showInfo(context, R.string.confirm_del_kind_addition_children, UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                UIHelper.alert(context, "ADDITION_KIND_DEL", getString(R.string.confirm_del_kind_addition), this).show();
            }
        }
    }

    /**
     * 判断保存输入内容是否合理
     *
     * @return
     */
    private Boolean valid() {
        // The check uses the name currently entered, not the stored record.
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, R.string.valid_addition_kind_name_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    /**
     * 保存及下一步按钮点击事件
     *
     * @param eventType：保存成功后的处理事件
     */
    public void save(final String eventType) {
        if (!valid()) {
            return;
        }

        // Before the request, save is disabled, progress is shown and the buttons are hidden.
        // onFinish restores the buttons and progress but re-enables save only on failure.
        saveFlagShow(false);
        setNetProcess(true);
        setBtnVisible(false);

        // The record comes from the base class's changed result. The sort code is fixed to "999"
        // for both add and update.
        final KindMenu kindAdditionNew = (KindMenu) getChangedResult();
        kindAdditionNew.setSortCode("999");

        if (action.equals(ActionConstants.ADD)) {
            kindAdditionNew.setIsInclude(KindMenu.TYPE_ADDITION);//单品分类
            kindAdditionNew.setDeductKind(Menu.DEDUCTKIND_NOSET);//提成方案（不参与）
            kindAdditionNew.setDeduct(0.0);//默认提成比例
            try {
                menuService.saveKindAddition(restApplication, context, kindAdditionNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        setBtnVisible(true);
                        setNetProcess(false);

                        // Example: Next on success calls goNextAddView with a new KindMenu; plain
                        // save returns to the list with "ADDITION_KIND_EDIT_FINISH".
                        if (isSuccess()) {
                            if ("ADDITION_KIND_EDIT_NEXT".equals(eventType)) {
                                goNextAddView(new KindMenu());
                            } else {
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind,
                                        AdditionManageFragment.class.getSimpleName(), "ADDITION_KIND_EDIT_FINISH");
                            }
                        } else {
                            saveFlagShow(true);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else {
            // The update is sent with the id of the record being edited.
            kindAdditionNew.setId(kindAddition.getId());
            try {
                menuService.updateKindAddition(restApplication, context, kindAdditionNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        setBtnVisible(true);
                        setNetProcess(false);

                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind,
                                    AdditionManageFragment.class.getSimpleName(), "ADDITION_KIND_EDIT_FINISH");
                        } else {
                            saveFlagShow(true);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除单品分类
     */
    private void delete() {
        // Called only from dialogCallBack after the user confirms. On success it returns with
        // "ADDITION_KIND_DEL_FINISH" so the list can react to the removal.
        try {
            setNetProcess(true);
            setBtnVisible(false);
            menuService.removeKindAddition(restApplication, context, kindAddition.getId(), new RestHttpResponseHandler(null, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (isSuccess()) {
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind,
                                AdditionManageFragment.class.getSimpleName(), "ADDITION_KIND_DEL_FINISH");
                    }
                }
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存按钮处理
     */
    private void saveFlagShow(boolean isChange) {
        // Acts on the save button of the group in use. For example, with isChange true in edit
        // mode, btnSaveEdit is enabled. The same flag also drives setUnSaveBtnVisible.
        if (action == ActionConstants.ADD) {
            btnSaveAdd.setEnabled(isChange);
        } else {
            btnSaveEdit.setEnabled(isChange);
        }
        setUnSaveBtnVisible(isChange);
    }

    /**
     * 页面数据初始化调用函数
     **/
    @Override
    protected void loadInitdata() {
        // Needs an attached activity. The current kindAddition is then handed to the base class
        // through dataloaded.
        restApplication = (RestApplication) getActivity().getApplication();
        dataloaded(kindAddition);
    }

    /**
     * 切换添加，编辑区域显示
     *
     * @param isAdd
     */
    public void showAddDiv(Boolean isAdd) {
        // Exactly one of the two button groups is visible at a time.
        addDiv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        editDiv.setVisibility(!isAdd ? View.VISIBLE : View.GONE);
        saveFlagShow(false);
    }

    /**
     * 注册按钮及输入项事件
     *
     * @param view
     */
    @Override
    protected void initEvent(View view) {
        // Wires every button to onClick and the name item to onInputShowItemClick, then starts
        // with save disabled.
        setFramePanelSide(R.drawable.panel_side_noclip);

        btnCancelAdd.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSaveAdd.setOnClickListener(this);
        btnCancelEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSaveEdit.setOnClickListener(this);

        btnNext.setOnClickListener(this);
        txtName.setOnInputShowItemClickListener(this);

        saveFlagShow(false); //保存按钮显示控制
    }

    /**
     * Save becomes enabled whenever the base class reports a change compared with the loaded
     * record, and is disabled again when the entry matches it.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        //根据修改，处理保存或添加按钮显示
        saveFlagShow(this.isChanged());
    }

    /**
     * 回调函数处理
     */
    @Override
    public void dialogCallBack(String eventType, Object... datas) {
        // Only the delete confirmation is handled; other event types are ignored.
        if ("ADDITION_KIND_DEL".equals(eventType)) {
            delete();
        }
    }

    @Override
    protected String getKindType() {
        return "product";
    }

    @Override
    protected int getViewId() {
        // This is the same container id used when returning to AdditionManageFragment.
        return R.id.main_right;
    }

}
