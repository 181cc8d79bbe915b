/*
 * Provides the screen for adding a new option under one KindPayDetail. getInstance or reloadData
 * supply the option and its parent detail, and onCreateView restores them after recreation and
 * binds the name input and buttons. loadInitdata labels the input and hands the option to
 * dataloaded. Tapping OK checks the name, takes the edited copy from getChangedResult, links it to
 * the parent id and sends it through settingService.saveKindPayDetailOption. On success the screen
 * exits with a refresh through ViewUtil, naming SignBillPersonDetailManage; on failure saving is
 * re-enabled, and Cancel exits without a refresh.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

@SuppressLint("NewApi")
public class SignBillPersonDetailAddFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener {

    /**
     * The manage screen calls this factory only when ViewUtil.getFragment finds no existing
     * instance; otherwise it calls reloadData on the found one.
     */
    public static SignBillPersonDetailAddFragment getInstance(KindPayDetailOption option, KindPayDetail kindPayDetail) {
        SignBillPersonDetailAddFragment signBillPersonDetailAdd = new SignBillPersonDetailAddFragment();
        signBillPersonDetailAdd.init(option, kindPayDetail);
        return signBillPersonDetailAdd;
    }


    /**
     * Registers the title string, layout and cancel/add button bar with the base class, then
     * stores the option to add and its parent detail.
     */
    private void init(KindPayDetailOption option, KindPayDetail kindPayDetail) {
        super.initFragment(R.string.btn_common_add, R.layout.sign_bill_person_detail_add_view,
                BtnBar.BAR_CENTER_CANCEL_ADD);
        this.option = option;
        this.kindPayDetail = kindPayDetail;
    }

    /**
     * Used when the fragment is reused. Unlike init, it repopulates the view at once, so it needs
     * txtName and context already bound by onCreateView.
     */
    public void reloadData(KindPayDetailOption option, KindPayDetail kindPayDetail) {
        this.option = option;
        this.kindPayDetail = kindPayDetail;
        loadInitdata();
    }

    //====================================================================================
    // Field
    //====================================================================================
    /**********************************Content Field**********************************/
    private InputShowItem txtName;

    /*************************************Button Field***********************************/
    private Button btnOk;
    private Button btnCancel;
    /**********************************Data Model Field**********************************/
    private KindPayDetailOption option;
    /**
     * Parent record: its id is copied onto the saved option, and its name starts the input label.
     */
    private KindPayDetail kindPayDetail;
    /**
     * Filled by injection; save() calls it without a null check.
     */
    @Inject
    private ISettingService settingService;
    private RestApplication restApplication;
    private Context context;

    public String getKey() {
        return "Sign-Bill-Detail-Option-add";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "isSaved" marker from onSaveInstanceState shows that both objects were serialized.
        // Without it, the fields keep what init or reloadData set.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            kindPayDetail = (KindPayDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPayDetail"));
            option = (KindPayDetailOption) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("option"));
        }
        restApplication = RestApplication.getInstance();
        // The base view must be inflated before the findViewById calls. Later dialogs and strings
        // use the context taken from it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        context = v.getContext();
        txtName = (InputShowItem) v.findViewById(R.id.lblName);
        btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker checked in onCreateView; the byte arrays below use the same keys read there.
        outState.putString("isSaved", "T");
        outState.putByteArray("kindPayDetail",SerializeToFlatByte.serializeToByte(kindPayDetail));
        outState.putByteArray("option",SerializeToFlatByte.serializeToByte(option));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel leaves without saving and without asking the manage list to reload.
            ViewUtil.goExitsFragment(getFragmentManager(), this.getViewId(), getKindType(), SignBillPersonDetailManage.class.getSimpleName());
        }
    }

    /**
     * Shows an info dialog with an OK button and returns false when StringUtils.isEmpty reports
     * the typed name empty; otherwise returns true.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_kind_pay_option_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    public void save() {
        if (valid()) {
            // getChangedResult supplies the edited copy of the object given to dataloaded. The
            // parent id is set again here, so the request carries the current kindPayDetail's id.
            KindPayDetailOption optionNew = (KindPayDetailOption) getChangedResult();
            optionNew.setKindPayDetailId(kindPayDetail.getId());
            try {
                // Progress shows and OK is disabled before the request, so a second tap cannot
                // send a duplicate save while this one is pending.
                setNetProcess(true);
                setBtnVisible(false);
                saveFlagShow(false);
                settingService.saveKindPayDetailOption(restApplication, context, optionNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        // Runs when the request ends either way. The buttons and progress are
                        // restored first; then success exits with a refresh so the list reloads,
                        // and failure re-enables OK and the unsaved marker for a retry.
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), getViewId(), getKindType(), SignBillPersonDetailManage.class.getSimpleName());
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                // saveKindPayDetailOption declares JsonProcessingException, Jackson's error for an
                // object it cannot turn into JSON; it is only printed here.
                e.printStackTrace();
            }
        }

    }

    /**
     * One switch for the save state: true enables OK and shows the unsaved indicator, and false
     * does the reverse.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * Any interaction with the name item makes the form savable, even if the value did not change.
     */
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        saveFlagShow(true);
    }

    @Override
    protected void loadInitdata() {
        // The label is the parent's name followed by the localized option-name text.
        txtName.setViewName(kindPayDetail.getName() + context.getString(R.string.lbl_kind_pay_option_name));
        dataloaded(option);
        // A new option starts savable, so OK is enabled right after loading.
        saveFlagShow(true);
    }


    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        // Listeners are wired here; the views they use were bound earlier in onCreateView.
        txtName.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected String getKindType() {
        // Group tag shared with the manage list and passed to ViewUtil when exiting.
        return "setting";
    }

    @Override
    protected int getViewId() {
        // Container this fragment occupies; the manage screen switches content into the same id.
        return R.id.main_right;
    }

}
