/*
 * Add-or-edit screen for one taste in the right panel, created through getInstance or reused
 * through reloadData, with separate button panels for adding and for editing. The kind label opens
 * a single-choice picker, and the choice comes back as a bus event while this fragment is resumed.
 * Saving checks the kind and the name, then sends an add or an update through IMenuService, hiding
 * the buttons and showing progress while the request runs. On success it returns to
 * TasteManageFragment with a refresh event or, for save-and-next, clears the form for another
 * taste of the same kind. Deleting goes through a confirm dialog whose callback runs the removal.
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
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

public class TasteEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, OnInputShowItemClickListener {
    /**
     * Passed with R.id.main_right to every ViewUtil fragment lookup, switch and exit as the group
     * name.
     */
    private String kind;
    /**
     * ADD or edit: picks the title, the visible panel, the service call and which save button
     * saveFlagShow toggles.
     */
    private Short action;
    /**
     * The choices offered by the kind picker.
     */
    private List<KindTaste> kindTasteList;
    private Taste taste;
    /**
     * Set once a save-and-next succeeds, so a later cancel exits with a refresh event; reloadData
     * clears it.
     */
    private Boolean ishasAdd = false;
    private Context context;
    @Inject
    private IMenuService menuService;
    private RestApplication restApplication;

    /**
     * Creates a new fragment and configures it through init before it is shown.
     */
    public static TasteEditFragment getInstance(Short action,
                                                String kind, Taste taste,
                                                List<KindTaste> kindTasteList) {
        TasteEditFragment f = new TasteEditFragment();
        f.init(action, kind, taste, kindTasteList);
        return f;
    }

    public void init(Short action, String kind, Taste taste, List<KindTaste> kindTasteList) {
        // The title is the add or the edit label depending on action, and BAR_ADD_OR_UPDATE
        // selects the button bar.
        super.initFragment(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit,
                R.layout.taste_edit_view_new2, BtnBar.BAR_ADD_OR_UPDATE);
        this.kind = kind;
        this.taste = taste;
        this.action = action;
        this.kindTasteList = kindTasteList;
    }

    /**
     * Reuses an existing instance for another taste: it resets the add flag, reloads the data and
     * shows the matching panel, so onCreateView must already have created the views.
     */
    public void reloadData(Short action, String kind, Taste taste, List<KindTaste> kindTasteList) {
        this.setTitleName(ActionConstants.ADD.equals(action) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.kind = kind;
        this.taste = taste;
        this.action = action;
        this.kindTasteList = kindTasteList;
        ishasAdd = false;
        loadInitdata();
        showAddDiv(ActionConstants.ADD.equals(action));
    }

    /**
     * Leaves action unchanged and shows the add panel with the new taste, marking that at least
     * one taste was added.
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
        // The isSaved marker lets onCreateView recognise a bundle written here; the taste and the
        // kind list are stored as serialized bytes.
        outState.putString("isSaved", "T");
        outState.putShort("action", action);
        outState.putString("kind", kind);
        outState.putBoolean("ishasAdd", ishasAdd);
        outState.putByteArray("taste", SerializeToFlatByte.serializeToByte(taste));
        outState.putByteArray("kindTasteList", SerializeToFlatByte.serializeToByte(kindTasteList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restored values override what init set, so a recreated fragment comes back with the same
        // taste, kind list and add flag.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                action = savedInstanceState.getShort("action");
                kind = savedInstanceState.getString("kind");
                ishasAdd = savedInstanceState.getBoolean("ishasAdd");
                taste = (Taste) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("taste"));
                kindTasteList = (List) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindTasteList"));
            }
        }
        restApplication = RestApplication.getInstance();
        // The base class inflates the layout; the panels, buttons and inputs are looked up in it
        // afterwards.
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
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        lblKindName = (InputShowItem) view.findViewById(R.id.lblKindName);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel is chosen here because the views exist only after onCreateView.
        showAddDiv(ActionConstants.ADD.equals(action));
    }

    @Override
    protected String getKey() {
        return "Tast-detail";
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus subscription lasts from onResume to onPause, so picker choices arrive only while
        // this screen is resumed.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lblKindName) {
            // Reuses a picker fragment already registered under this kind, or else creates one;
            // both paths pass the current kind id as the preselected choice and "TASTE_MANAGER" as
            // the event key.
            SingleCheckView_New singleCheckView_tasteSpec = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class
                            .getSimpleName(), kind, R.id.main_right,
                            getFragmentManager());
            if (singleCheckView_tasteSpec == null) {
                singleCheckView_tasteSpec = SingleCheckView_New.getInstance(
                        R.string.lbl_kindmenu_name,
                        GlobalRender.trans(kindTasteList),
                        this.getClass().getSimpleName(),
                        "TASTE_MANAGER", taste.getKindTasteId(), kind, R.id.main_right, false);
            } else {
                singleCheckView_tasteSpec.reloadData(
                        R.string.lbl_kindmenu_name,
                        GlobalRender.trans(kindTasteList),
                        this.getClass().getSimpleName(), "TASTE_MANAGER", taste.getKindTasteId(),  kind, R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(),
                    singleCheckView_tasteSpec, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_save_add || v.getId() == R.id.btn_save_edit) {
            this.save("KIND_TASTE_EDIT");
        } else if (v.getId() == R.id.btn_cancel_add || v.getId() == R.id.btn_cancel_edit) {
            // After a save-and-next, the list holds new entries, so cancel exits with a refresh
            // event; otherwise it simply exits.
            if (ishasAdd) {
                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName(), "KIND_TASTE_EDIT_FINISH");
            } else {
                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName());
            }
        } else if (v.getId() == R.id.btn_next) {
            this.save("KIND_TASTE_EDIT_NEXT");
        } else if (v.getId() == R.id.btn_delete) {
            // The key "KIND_TASTE_DEL" comes back through dialogCallBack when the user confirms.
            UIHelper.alert(context, "KIND_TASTE_DEL", getString(R.string.confirm_del_taste), this).show();
        }
    }

    @Subscribe
    public void onKindSingleSelected(SingleChangeByTypeEvent event) {
        // Only events carrying this screen's picker key are handled; the chosen kind updates both
        // the held taste and the shown label.
        if (event.getKey().equals("TASTE_MANAGER")) {
            KindTaste kindTaste = (KindTaste) event.getSelectItem();
            this.taste.setKindTasteId(kindTaste.getId());
            this.taste.setKindTasteName(kindTaste.getName());
            lblKindName.setNewText(kindTaste.getName());
        }
    }

    /**
     * Checks the kind id before the name, so only the first missing field is reported in an info
     * dialog.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(taste.getKindTasteId())) {
            UIHelper.showInfo(context, R.string.valid_taste_kind_name_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, R.string.valid_taste_name_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            return true;
        }
    }

    public void save(final String eventType) {
        if (valid()) {
            // Disables saving and hides the buttons while the request runs; each onFinish shows
            // the buttons again, ends the progress display and re-enables saving on failure.
            this.saveFlagShow(false);
            setNetProcess(true);
            setBtnVisible(false);
            // The base class builds a Taste from the edited inputs; the kind id chosen through the
            // picker is set on the held taste, so it is copied across here.
            Taste tasteNew = (Taste) this.getChangedResult();
            tasteNew.setKindTasteId(taste.getKindTasteId());
            if (action.equals(ActionConstants.ADD)) {
                // New tastes are given sort code 999.
                tasteNew.setSortCode(999);

                try {
                    menuService.saveMenuTaste(restApplication, context,
                            tasteNew, new RestHttpResponseHandler(null, context, true) {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    setBtnVisible(true);
                                    setNetProcess(false);
                                    if (isSuccess()) {
                                        // Save-and-next starts a blank taste that keeps the
                                        // current kind id and name, so the next entry needs no new
                                        // kind choice.
                                        if ("KIND_TASTE_EDIT_NEXT".equals(eventType)) {

                                            Taste tasteNew = new Taste();
                                            tasteNew.setKindTasteId(taste.getKindTasteId());
                                            tasteNew.setKindTasteName(taste.getKindTasteName());

                                            goNextAddView(tasteNew);

                                        } else {
                                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right,
                                                    kind, TasteManageFragment.class.getSimpleName(), "KIND_TASTE_EDIT_FINISH");
                                        }
                                    } else {
                                        saveFlagShow(true);
                                    }
                                }
                            }
                    );
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else {
                // Updates carry the held taste's id, so the update targets the taste being edited.
                tasteNew.setId(taste.getId());
                try {
                    menuService.updateMenuTaste(restApplication, context,
                            tasteNew, new RestHttpResponseHandler(null, context, true) {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    setBtnVisible(true);
                                    setNetProcess(false);
                                    if (isSuccess()) {
                                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName(), "KIND_TASTE_EDIT_FINISH");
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
    }

    /**
     * Runs only after the delete confirmation; on success it exits to the taste list with the
     * delete-finished event.
     */
    private void delete() {
        try {
            setNetProcess(true);
            setBtnVisible(false);
            menuService.removeMenuTaste(restApplication, context, taste.getId(),
                    new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            if (isSuccess()) {
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind, TasteManageFragment.class.getSimpleName(), "KIND_TASTE_DEL_FINISH");
                            }
                        }
                    });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    private InputShowItem lblKindName;
    private InputShowItem txtName;
    private RelativeLayout addDiv;
    private RelativeLayout editDiv;
    private Button btnCancelAdd;
    private Button btnNext;
    private Button btnSaveAdd;
    private Button btnCancelEdit;
    private Button btnDelete;
    private Button btnSaveEdit;

    /**
     * Enables or disables the save button of the panel in use, and passes the same flag to the
     * base class for the unsaved-button visibility.
     */
    private void saveFlagShow(boolean isChange) {
        if (action == ActionConstants.ADD) {
            btnSaveAdd.setEnabled(isChange);
        } else {
            btnSaveEdit.setEnabled(isChange);
        }
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {

        // Passes the held taste to the base class as the screen's data; this runs on reload and
        // after save-and-next.
        dataloaded(taste);
    }

    /**
     * Shows one panel and hides the other, then disables saving until an input changes.
     */
    public void showAddDiv(Boolean isAdd) {
        addDiv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        editDiv.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        // Wires every button and both inputs; the kind label also gets a plain click listener so
        // that it opens the picker.
        btnCancelAdd.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSaveAdd.setOnClickListener(this);
        btnCancelEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSaveEdit.setOnClickListener(this);
        txtName.setOnInputShowItemClickListener(this);
        lblKindName.setOnClickListener(this);
        lblKindName.setOnInputShowItemClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View v, Object oldValue, Object newValue,
                                     boolean ischange) {
        // Any input change asks the base class whether the form has changed, so saving is enabled
        // only while it reports a change.
        saveFlagShow(isChanged());
    }

    @Override
    public void dialogCallBack(String key, Object... params) {
        // Only the delete confirmation key leads to an action here.
        if ("KIND_TASTE_DEL".equals(key)) {
            delete();
        }
    }

    @Override
    protected String getKindType() {
        return "product";
    }

    @Override
    protected int getViewId() {
        // The right panel is this screen's container, matching the id used in every fragment
        // switch above.
        return R.id.main_right;
    }
}
