/*
 * Edits a single taste entry in a right-hand panel, with an add layout (cancel, next, save) and an
 * edit layout (cancel, delete, save). The taste, the action, the kind tag and the list of taste
 * kinds arrive through getInstance/init or reloadData, are saved in onSaveInstanceState and
 * restored in onCreateView. Tapping the kind label opens a single-choice fragment, and its answer
 * returns as a SingleChangeByTypeEvent on the Otto bus, which this fragment only hears between
 * onResume and onPause. Saving validates, then calls IMenuService to create or update, and on
 * success either returns to TasteManageFragment with a refresh event or, for "next", starts a new
 * blank entry. Deleting waits for a confirmation dialog, whose result arrives in dialogCallBack.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.menunew.TasteManageFragment;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class TasteEditFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, IDialogConfirmCallBack, OnInputShowItemClickListener {

    private Button btnCancelAdd;
    private Button btnSaveAdd;
    private Button btnNext;
    private Button btnSaveEdit;
    private Button btnDelete;
    private Button btnCancelEdit;

    // 口味信息
    private RelativeLayout editDiv;
    private RelativeLayout addDiv;
    private InputShowItem txtName;
    private InputShowItem lblKindName;

    private Taste taste;
    /**
     * Add or edit mode; compared against ActionConstants.ADD to pick the title, the panel and the
     * service call.
     */
    private Short action;
    /**
     * Tag passed to every ViewUtil fragment switch, used to find and return to fragments in the
     * same flow.
     */
    private String kind;

    private List<KindTaste> kindTasteList;

    private Context context;

    /**
     * Set once an entry has been saved through "next", so cancelling later sends a refresh event
     * and the manage list shows the new entries; reloadData clears it.
     */
    private Boolean ishasAdd = false;

    private RestApplication restApplication;

    /**
     * Filled by Guice injection rather than in code, so it must be injected before save or delete
     * run.
     */
    @Inject
    private IMenuService menuService;

    public static TasteEditFragment getInstance(Short action, String kind, Taste taste,
                                                List<KindTaste> kindTasteList) {
        TasteEditFragment tasteEditFragment = new TasteEditFragment();
        // init runs before the fragment is attached, so the layout, title and data are set before
        // onCreateView.
        tasteEditFragment.init(action, kind, taste, kindTasteList);
        return tasteEditFragment;
    }

    public void init(Short action, String kind, Taste taste, List<KindTaste> kindTasteList) {
        // Calls equals on action, so action must not be null here; with ADD the add title is used,
        // with anything else the edit title.
        super.initFragment(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit, R.layout.taste_edit_view_new2, BtnBar.BAR_ADD_OR_UPDATE);
        this.kind = kind;
        this.taste = taste;
        this.action = action;
        this.kindTasteList = kindTasteList;
    }

    /**
     * Reuses an existing instance for a new taste: title, fields and panel are all reset, and the
     * added-flag is cleared.
     */
    public void reloadData(Short action, String kind, Taste taste,
                           List<KindTaste> kindTasteList) {
        setTitleName(ActionConstants.ADD.equals(action) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.kind = kind;
        this.taste = taste;
        this.action = action;
        this.kindTasteList = kindTasteList;
        ishasAdd = false;
        loadInitdata();
        showAddDiv(ActionConstants.ADD.equals(action));
    }

    /**
     * Runs after a successful "save and next": the form shows a fresh taste, stays in the add
     * panel, and marks that something has been added.
     */
    private void goNextAddView(Taste taste) {
        this.taste = taste;
        ishasAdd = true;
        loadInitdata();
        showAddDiv(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("isSaved", "T"); // 特别处理，不能为null，否则判断不能作废

        // Keys must match those read back in onCreateView; the taste and the kind list go through
        // SerializeToFlatByte because a Bundle cannot hold these objects directly.
        outState.putShort("action", action);
        outState.putString("kind", kind);
        outState.putBoolean("ishasAdd", ishasAdd);
        outState.putByteArray("taste", SerializeToFlatByte.serializeToByte(taste));
        outState.putByteArray("kindTasteList", SerializeToFlatByte.serializeToByte(kindTasteList));

    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // State is restored only when the bundle carries the marker written in
        // onSaveInstanceState; otherwise the values from init or reloadData stay.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.action = savedInstanceState.getShort("action");
            this.kind = savedInstanceState.getString("kind");
            this.ishasAdd = savedInstanceState.getBoolean("ishasAdd");
            this.taste = (Taste) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("taste"));
            this.kindTasteList = (List<KindTaste>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindTasteList"));
        }

        restApplication = RestApplication.getInstance();

        // 必须得有该语句，不能删除
        View view = super.onCreateView(inflater, container,
                savedInstanceState);
        // The inflated view's context is used for the service calls and dialogs below.
        context = view.getContext();
        // 口味信息
        addDiv = (RelativeLayout) view.findViewById(R.id.addDiv);
        editDiv = (RelativeLayout) view.findViewById(R.id.editDiv);

        btnCancelAdd = (Button) view.findViewById(R.id.btn_cancel_add);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnSaveAdd = (Button) view.findViewById(R.id.btn_save_add);
        btnCancelEdit = (Button) view.findViewById(R.id.btn_cancel_edit);
        btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnSaveEdit = (Button) view.findViewById(R.id.btn_save_edit);

        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        lblKindName = (InputShowItem) view.findViewById(R.id.lblKindName);

        return view;
    }

    @Override
    protected void loadInitdata() {
        // A null isRelation is defaulted to Base.FALSE before the form is filled; a null taste is
        // passed on unchanged.
        if (taste != null && taste.getIsRelation() == null) {
            taste.setIsRelation(Base.FALSE);
        }
        dataloaded(taste);
    }

    @Override
    protected void initEvent(View view) {
        btnCancelAdd.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSaveAdd.setOnClickListener(this);
        btnCancelEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSaveEdit.setOnClickListener(this);

        txtName.setOnInputShowItemClickListener(this);
        // The kind label gets both listeners: a plain click opens the kind picker, and the input
        // listener re-checks for changes.
        lblKindName.setOnClickListener(this);
        lblKindName.setOnInputShowItemClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has looked up the panels, since showAddDiv uses addDiv and
        // editDiv.
        showAddDiv(ActionConstants.ADD.equals(action));
    }

    @Override
    protected String getKey() {
        return "Tast-detail";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused means picker events sent in that time do not reach
        // onKindSingleSelected.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lblKindName) {
            // Reuses a picker already in the fragment manager under this class name and kind tag,
            // and otherwise creates one. Either way it receives the kind list, the current kind id
            // and the key "TASTE_MANAGER", which onKindSingleSelected matches.
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class.getSimpleName(), kind,
                            R.id.main_right, getFragmentManager());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New
                        .getInstance(R.string.lbl_kindmenu_name,
                                GlobalRender.trans(kindTasteList),
                                TasteEditFragment.this.getClass().getSimpleName(),
                                "TASTE_MANAGER", taste.getKindTasteId(), kind,
                                R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.lbl_kindmenu_name,
                        GlobalRender.trans(kindTasteList),
                        TasteEditFragment.this.getClass().getSimpleName(),
                        "TASTE_MANAGER", taste.getKindTasteId(), kind,
                        R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView,
                    R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_save_add || v.getId() == R.id.btn_save_edit) {
            // Both save buttons share one path; "KIND_TASTE_EDIT" ends with a return to the manage
            // list after success.
            this.save("KIND_TASTE_EDIT");
        } else if (v.getId() == R.id.btn_cancel_add || v.getId() == R.id.btn_cancel_edit) {
            // If an entry was added during this visit, the list fragment gets
            // "KIND_TASTE_EDIT_FINISH" so it refreshes; otherwise it just returns.
            if (ishasAdd) {
                ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                        R.id.main_right, kind, TasteManageFragment.class
                                .getSimpleName(), "KIND_TASTE_EDIT_FINISH");
            } else {
                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
                        kind, TasteManageFragment.class.getSimpleName());
            }
        } else if (v.getId() == R.id.btn_next) {
            this.save("KIND_TASTE_EDIT_NEXT");
        } else if (v.getId() == R.id.btn_delete) {
            // Only shows a confirmation; the removal starts in dialogCallBack when
            // "KIND_TASTE_DEL" comes back.
            UIHelper.alert(context, "KIND_TASTE_DEL",
                    this.getString(R.string.confirm_del_taste), this)
                    .show();
        }
    }

    @Subscribe
    public void onKindSingleSelected(SingleChangeByTypeEvent event) {
        // Only events with this picker's key are applied; other single-choice events on the bus
        // are ignored.
        if (event.getKey().equals("TASTE_MANAGER")) {
            KindTaste kindTaste = (KindTaste) event.getSelectItem();
            // The picked kind is written into the field taste, which is where save later reads the
            // kind id from.
            taste.setKindTasteId(kindTaste.getId());
            taste.setKindTasteName(kindTaste.getName());
            lblKindName.setNewText(kindTaste.getName());
        }

    }

    /**
     * Checks the kind and the name of the taste and shows a hint for the first missing one.
     */
    public Boolean valid() {
        // Checks run in order and stop at the first failure, so if both kind and name are empty
        // only the kind message appears.
        Boolean validret = true;
        if (StringUtils.isEmpty(taste.getKindTasteId())) {
            UIHelper.showInfo(context, R.string.valid_taste_kind_name_is_null, UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            return false;
        }
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            validret = false;
            UIHelper.showInfo(context, R.string.valid_taste_name_is_null, UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            return validret;
        }

        return validret;
    }

    public void save(final String eventType) {
        // 验证
        if (valid()) {
            // The UI is locked during the request; each handler's onFinish shows the buttons again
            // and stops the progress indicator.
            saveFlagShow(false);
            setNetProcess(true);
            setBtnVisible(false);
            // The kind id is copied from the field taste because the picker writes the kind there,
            // not into the changed result.
            Taste tasteNew = (Taste) getChangedResult();
            tasteNew.setKindTasteId(taste.getKindTasteId());
            tasteNew.setIsRelation(Base.FALSE);
            if (action.equals(ActionConstants.ADD)) {
                // Every newly added taste gets sort code 999.
                tasteNew.setSortCode(999);
                try {
                    menuService.saveMenuTaste(restApplication, context, tasteNew,
                            new RestHttpResponseHandler(null, context,
                                    true) {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    setBtnVisible(true);
                                    setNetProcess(false);
                                    if (!isSuccess()) {
                                        // A failed save turns the save button back on so the user
                                        // can retry without editing again.
                                        saveFlagShow(true);
                                    } else {
                                        if ("KIND_TASTE_EDIT_NEXT"
                                                .equals(eventType)) {
                                            // The next entry starts empty but keeps the same kind,
                                            // so several tastes of one kind can be entered in a
                                            // row.
                                            Taste tasteNew = new Taste();
                                            tasteNew.setKindTasteId(taste
                                                    .getKindTasteId());
                                            tasteNew.setKindTasteName(taste
                                                    .getKindTasteName());
                                            goNextAddView(tasteNew);
                                        } else {
                                            ViewUtil.goExitsFragmentRefresh(
                                                    getFragmentManager(),
                                                    R.id.main_right,
                                                    kind,
                                                    TasteManageFragment.class
                                                            .getSimpleName(),
                                                    "KIND_TASTE_EDIT_FINISH");
                                        }
                                    }
                                }
                            });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else {
                // An update carries the edited taste's id so the service knows which record to
                // change.
                tasteNew.setId(taste.getId());
                try {
                    menuService.updateMenuTaste(restApplication, context, tasteNew,
                            new RestHttpResponseHandler(null, context,
                                    true) {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    setBtnVisible(true);
                                    setNetProcess(false);
                                    if (!isSuccess()) {
                                        saveFlagShow(true);
                                    } else {
                                        ViewUtil.goExitsFragmentRefresh(
                                                getFragmentManager(),
                                                R.id.main_right,
                                                kind,
                                                TasteManageFragment.class
                                                        .getSimpleName(),
                                                "KIND_TASTE_EDIT_FINISH");
                                    }
                                }
                            });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void delete() {
        try {
            setNetProcess(true);
            setBtnVisible(false);
            // After a successful delete the manage list gets "KIND_TASTE_DEL_FINISH"; after a
            // failure the editor stays open with its buttons shown again.
            menuService.removeMenuTaste(restApplication, context, taste.getId(),
                    new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            if (isSuccess()) {
                                ViewUtil.goExitsFragmentRefresh(
                                        getFragmentManager(), R.id.main_right,
                                        kind,
                                        TasteManageFragment.class
                                                .getSimpleName(),
                                        "KIND_TASTE_DEL_FINISH");
                            }
                        }
                    });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    private void saveFlagShow(boolean isChange) {
        // Only the save button of the visible panel is toggled, and the unsaved-changes button
        // follows the same flag.
        if(action == ActionConstants.ADD){
            btnSaveAdd.setEnabled(isChange);
        }else{
            btnSaveEdit.setEnabled(isChange);
        }
        setUnSaveBtnVisible(isChange);
    }

    public void showAddDiv(Boolean isAdd) {
        // The two panels are mutually exclusive, and save starts disabled until an input reports a
        // change.
        addDiv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        editDiv.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        saveFlagShow(false);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObject,
                                     Object newObject, boolean ischange) {
        // The event's own old/new values are ignored; isChanged is checked over the whole form, so
        // undoing an edit disables save again.
        saveFlagShow(isChanged());
    }

    @Override
    public void dialogCallBack(String eventType, Object... extra) {
        // Other dialog event types are ignored; only a confirmed delete starts the removal.
        if ("KIND_TASTE_DEL".equals(eventType)) {
            delete();
        }
    }

}
