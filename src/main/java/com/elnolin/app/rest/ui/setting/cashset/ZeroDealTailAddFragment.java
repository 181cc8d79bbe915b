/*
 * Lets the user enter a new tail-deal entry, a numeric name and a non-zero value, and submit it
 * through ISettingService.saveTailDeal. The list manager gets it with getInstance or reuses it
 * with reloadData, passing an empty TailDeal, and loadInitdata passes that object to dataloaded
 * and enables saving. OK runs valid and then save, which sends the base class's changed result. On
 * success the list manager is shown again through goExitsFragmentRefresh, and Cancel returns to it
 * through goExitsFragment.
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
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.pay.bo.TailDeal;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 零头设置添加类
 */
public class ZeroDealTailAddFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    private InputShowItem txtName;

    private InputShowItem txtVal;

    private Button btnOk;

    private Button btnCancel;

    @Inject
    private  ISettingService settingService;

    private RestApplication restApplication;

    private Context context;

    /**
     * The object supplied by the list manager, a new empty TailDeal when adding; loadInitdata
     * hands it to dataloaded.
     */
    private TailDeal tailDeal;

    public static ZeroDealTailAddFragment getInstance(TailDeal tailDeal){
        ZeroDealTailAddFragment zeroDealTailAddFragment = new ZeroDealTailAddFragment();
        zeroDealTailAddFragment.init(tailDeal);
        return zeroDealTailAddFragment;
    }


    /**
     * getInstance calls this right after construction, so the title, layout and cancel/add button
     * bar are set before the view is created.
     */
    private void init(TailDeal tailDeal) {
        super.initFragment(R.string.btn_common_edit, R.layout.tail_deal_add_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.tailDeal = tailDeal;
    }

    /**
     * Reuses an existing instance by swapping in the new TailDeal and rerunning loadInitdata,
     * which also enables saving again.
     */
    public void reloadData(TailDeal tailDeal){
        this.tailDeal = tailDeal;
        loadInitdata();
    }

    @Override
    public String getKey() {
        return "Tail-Deal-Add";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        txtVal = (InputShowItem) view.findViewById(R.id.txtDealVal);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        return view;
    }

    @Override
    public void onClick(View v) {
        // OK validates and submits; Cancel leaves for the list manager through goExitsFragment
        // rather than the refreshing variant used after a save.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, getKindType(),
                    ZeroDealTailListManager.class.getSimpleName());
        }
    }

    /**
     * 数据校验
     */
    public Boolean valid() {
        // Checks run in order and stop at the first failure, so only one message appears: a name
        // of "12" passes, while "", "1.5" or "-1" fails because isDigits accepts only digit
        // characters, and a value of "0" fails the last check.
        Boolean b = true;
        if (StringUtils.isEmpty((txtName.getOnNewText()))) {
            UIHelper.showInfo(context, context.getString(R.string.valid_tail_name_is_null), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;
        } else if (!NumberUtils.isDigits(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_tail_name_is_num), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;
        } else if (StringUtils.isEmpty((txtVal.getOnNewText()))) {
            UIHelper.showInfo(context, context.getString(R.string.valid_tail_val_is_null), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;
        }else if(ConvertUtils.toInteger(txtVal.getOnNewText())==0){
            UIHelper.showInfo(context, context.getString(R.string.valid_tail_val_is_not_zero), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;
        }
        return b;
    }


    public void save() {
        if (valid()) {
            // getChangedResult is cast to TailDeal; no id is copied onto it here, unlike in the
            // edit fragment.
            TailDeal tailDealUpdate = (TailDeal) getChangedResult();
            try {
                // Buttons are hidden and saving is disabled before the asynchronous request, so OK
                // cannot send the same entry twice while it runs.
                setNetProcess(true);
                setBtnVisible(false);
                saveFlagShow(false);
                settingService.saveTailDeal(restApplication, context, tailDealUpdate, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure saving is re-enabled so the user can retry; on success the
                        // list manager is brought back through goExitsFragmentRefresh.
                        if (!isSuccess()) {
                            saveFlagShow(true);
                            return;
                        } else {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, getKindType(),
                                    ZeroDealTailListManager.class.getSimpleName());
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Sets the OK button's enabled state and the base class's unsaved marker from one flag, so the
     * two stay in step.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }


    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Any field click enables saving, whether or not the value changed, since ischange is not
        // consulted.
        saveFlagShow(true);
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected void loadInitdata() {
        this.dataloaded(this.tailDeal);
        // A new entry can be saved as soon as it is shown, whereas the edit fragment starts with
        // saving disabled.
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        txtVal.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }
}
