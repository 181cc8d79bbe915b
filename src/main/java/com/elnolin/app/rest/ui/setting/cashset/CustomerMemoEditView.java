/*
 * Right-panel fragment that edits an existing customer memo DicItem passed in by the list
 * fragment. getInstance or reloadData stores the item, and loadInitdata binds it to the form with
 * OK disabled. onInputShowItemClick re-enables OK and shows the unsaved marker once isChanged
 * reports a difference. save rejects an empty name, copies the name into the value and calls
 * updateDicItem. On success it refreshes the memo list in main_left, hides this panel and posts
 * SettingFunctionListEvent(true); on failure only OK is re-enabled so the user can retry.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class CustomerMemoEditView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {
    private RestApplication restApplication;
    private Context context;
    private Button btnCancel;
    private Button btnOk;
    /**
     * The item for the tapped row, replaced on each reloadData call.
     */
    private DicItem dicItem;
    @Inject
    private ISettingService settingService;

    private InputShowItem txtName;
    /**
     * Shared group tag; it matches the list and add views, so ViewUtil finds their fragments under
     * the same key.
     */
    private String kind = "setting";


    public static CustomerMemoEditView getInstance(DicItem dicItem) {
        CustomerMemoEditView customerMemoEditView = new CustomerMemoEditView();
        customerMemoEditView.init(dicItem);
        return customerMemoEditView;
    }

    private void init(DicItem dicItem) {
        super.initFragment(R.string.btn_common_edit, R.layout.customer_memo_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.dicItem = dicItem;
    }

    /**
     * Called when the list fragment reuses this instance for another row; loadInitdata rebinds the
     * form to that row's item and disables OK again.
     */
    public void reloadData(DicItem dicItem) {
        this.dicItem = dicItem;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Toasts and the update call use this context, so onCreateView must run before valid or
        // save.
        context = ret.getContext();
        restApplication = RestApplication.getInstance();
        txtName = (InputShowItem) ret.findViewById(R.id.lblName);

        btnOk = (Button) ret.findViewById(R.id.btn_ok);
        btnCancel = (Button) ret.findViewById(R.id.btnCancel);
        return ret;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            save();
        } else if (view.getId() == R.id.btnCancel) {
            // Closing without saving hides the panel and posts true, undoing the false the list
            // fragment posted when it opened this view.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(true));
        }

    }

    /**
     * An empty name fails with a message; every other value passes.
     */
    public Boolean valid() {
        Boolean ret = true;
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_dicitem_name_is_null)).show();
            ret = false;
        }
        return ret;
    }

    public void save() {
        if (valid()) {
            DicItem changeDicItem = (DicItem) getChangedResult();
            // The stored value follows the edited name, so renaming to "Less salt" sets val to
            // "Less salt" as well.
            changeDicItem.setVal(changeDicItem.getName());
            // Disabled during the request so a repeated tap cannot send a second update; onFinish
            // enables it again only on failure.
            btnOk.setEnabled(false);
            this.setNetProcess(true);
            try {
                settingService.updateDicItem(restApplication, context, changeDicItem, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        setNetProcess(false);
                        super.onFinish();
                        if (!isSuccess()) {
                            btnOk.setEnabled(true);
                        } else {
                            // Asks the list fragment in main_left, found by its simple name, to
                            // refresh so the edited name appears before this panel hides.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, kind, CustomerMemoListManageFragment.class.getSimpleName());
                            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
                            BusProvider.post(new SettingFunctionListEvent(true));
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        // Binding the current item and then disabling OK means an untouched form cannot be saved.
        dataloaded(dicItem);
        saveFlagShow(false);
    }

    @Override
    protected String getKey() {
        // Differs from the add view's key, so both forms can exist side by side.
        return "DicItem-Customer-Memo-Edit";
    }

    @Override
    protected void initEvent(View rootView) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldValue, Object newValue, boolean isChange) {
        // The isChange argument is ignored; the fragment's own isChanged decides, so reverting a
        // field back disables OK again.
        saveFlagShow(isChanged());
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
