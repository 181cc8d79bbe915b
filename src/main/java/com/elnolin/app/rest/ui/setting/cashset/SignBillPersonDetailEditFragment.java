/*
 * Provides the screen for renaming an existing option of one KindPayDetail. It mirrors the add
 * screen in setup, state saving and validation. When saving, it copies the existing option's id
 * onto the edited copy and sends it through settingService.updateKindPayDetailOption. It starts
 * with saving disabled and enables OK only while the base class reports a change. On success it
 * exits with a refresh through ViewUtil, naming SignBillPersonDetailManage, and Cancel exits
 * without one.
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
public class SignBillPersonDetailEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    /**
     * Called from the manage screen's goItemEdit only when no edit fragment exists yet; otherwise
     * reloadData is used.
     */
    public static SignBillPersonDetailEditFragment getInstance(KindPayDetailOption option, KindPayDetail kindPayDetail) {
        SignBillPersonDetailEditFragment signBillPersonDetailEdit = new SignBillPersonDetailEditFragment();
        signBillPersonDetailEdit.init(option, kindPayDetail);
        return signBillPersonDetailEdit;
    }


    /**
     * Stores the option being edited and its parent detail, and registers the edit title and
     * layout with the base class.
     */
    private void init(KindPayDetailOption option, KindPayDetail kindPayDetail) {
        super.initFragment(R.string.btn_common_edit, R.layout.sign_bill_person_detail_option_edit_new,
                BtnBar.BAR_CENTER_CANCEL_ADD);
        this.option = option;
        this.kindPayDetail = kindPayDetail;
    }

    /**
     * Replaces both objects and repopulates the view at once. The views must already be bound, so
     * this is only valid on a created fragment.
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
     * Parent record whose id and name are used by save and loadInitdata.
     */
    private KindPayDetail kindPayDetail;
    /**
     * Filled by injection; save() calls it directly.
     */
    @Inject
    private ISettingService settingService;
    private RestApplication restApplication;
    private Context context;

    public String getKey() {
        // Constant key that differs from the add fragment's key.
        return "Sign-Bill-Detail-Option-edit";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The objects are restored only when the "isSaved" marker written in onSaveInstanceState
        // is present.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            kindPayDetail = (KindPayDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPayDetail"));
            option = (KindPayDetailOption) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("option"));
        }
        restApplication = RestApplication.getInstance();
        // The view is inflated by the base class before the views are looked up; context comes
        // from that view.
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
        // Marker paired with the two byte arrays, stored under the same keys onCreateView reads.
        outState.putString("isSaved", "T");
        outState.putByteArray("kindPayDetail", SerializeToFlatByte.serializeToByte(kindPayDetail));
        outState.putByteArray("option", SerializeToFlatByte.serializeToByte(option));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Leaves without sending anything and without a list refresh.
            ViewUtil.goExitsFragment(getFragmentManager(), this.getViewId(), getKindType(), SignBillPersonDetailManage.class.getSimpleName());
        }
    }

    /**
     * An empty name, as judged by StringUtils.isEmpty, shows an info dialog and stops the save.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, getString(R.string.valid_kind_pay_option_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    public void save() {
        if (valid()) {
            // getChangedResult gives the edited copy; it may not carry identity, so both the
            // parent id and the option's own id are set before the update.
            KindPayDetailOption optionNew = (KindPayDetailOption) getChangedResult();
            optionNew.setKindPayDetailId(kindPayDetail.getId());
            // Without the original id the server could not tell which option to update.
            optionNew.setId(option.getId());
            try {
                // Progress shows and OK is disabled before sending, so a repeated tap cannot start
                // a second update.
                setNetProcess(true);
                saveFlagShow(false);
                setBtnVisible(false);
                settingService.updateKindPayDetailOption(restApplication, context, optionNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        // After the request, buttons and progress are restored. Failure re-enables
                        // OK for a retry; success exits with a refresh so the list shows the new
                        // name.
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
                // updateKindPayDetailOption declares JsonProcessingException, Jackson's error for
                // an object it cannot serialize; it is printed and not shown to the user.
                e.printStackTrace();
            }
        }
    }

    /**
     * true enables OK and shows the unsaved indicator; false disables and hides them.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        // The label is the parent's name followed by the localized option-name text.
        txtName.setViewName(kindPayDetail.getName() + getString(R.string.lbl_kind_pay_option_name));
        dataloaded(option);
        // An edit starts unchanged, so OK stays disabled until onInputShowItemClick reports a real
        // change.
        saveFlagShow(false);
    }


    @Override
    protected void initEvent(View view) {
        // Listeners are attached after onCreateView has bound the views.
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Uses the base class's isChanged rather than the callback flag, so typing back the
        // original name disables OK again.
        saveFlagShow(isChanged());
    }

    @Override
    protected String getKindType() {
        // Group tag also used by the manage list and passed to ViewUtil.
        return "setting";
    }

    @Override
    protected int getViewId() {
        // Container shared with the manage and add screens.
        return R.id.main_right;
    }

}
