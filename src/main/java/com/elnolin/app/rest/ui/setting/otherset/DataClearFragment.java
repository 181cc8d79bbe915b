/*
 * Lets the user pick a start and end date and, after validation and confirmation, asks the setting
 * service to clear data for that range. loadInitdata puts today in both date fields. clearDo runs
 * valid and builds a confirm prompt naming either the single day or the range. The confirm dialog
 * calls dialogCallBack, which sends both dates and, on success, resets the fields to today. Views
 * and context come from onCreateView, so every later step depends on it having run.
 */
package com.elnolin.app.rest.ui.setting.otherset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.Date;

public class DataClearFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, IDialogConfirmCallBack {

    @Inject
    private ISettingService settingService;

    private InputShowItem lsStartDate;
    private InputShowItem lsEndDate;
    private Button btnClear;
    private Context context;

    // 获得Application
    private RestApplication restApplication;

    /**
     * Factory that registers the title and layout through init before the fragment is shown.
     */
    public static DataClearFragment getInstance() {
        DataClearFragment dataClearFragment = new DataClearFragment();
        dataClearFragment.init();
        return dataClearFragment;
    }

    private void init() {
        super.initFragment(R.string.title_data_clear,
                R.layout.data_clear_view_new, -1);
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 得到全局Application
        restApplication = RestApplication.getInstance();

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept for the alerts built later, including those inside the network callback.
        context = view.getContext();

        lsStartDate = (InputShowItem) view.findViewById(R.id.lsStartDate);
        lsEndDate = (InputShowItem) view.findViewById(R.id.lsEndDate);

        btnClear = (Button) view.findViewById(R.id.btn_clear);

        return view;
    }

    @Override
    protected void loadInitdata() {
        // Both fields start on today's date. By the rules in valid, that range is refused until
        // the user changes at least one date.
        Date date = new Date();
        lsStartDate.setOldText(DateUtils.DATE_FORMAT.format(date));
        lsEndDate.setOldText(DateUtils.DATE_FORMAT.format(date));
    }

    @Override
    protected void initEvent(View view) {
        // btnClear is assigned in onCreateView, which must have run first.
        btnClear.setOnClickListener(this);

        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            clearDo();
        }
    }

    private void clearDo() {
        if (valid()) {
            // temp holds the date phrase that is inserted into the confirm text; confirming then
            // leads to dialogCallBack.
            String temp;
            // Equal dates use the single-day wording with one date; different dates use the range
            // wording with start and end in that order.
            if (lsStartDate.getOnNewText().equals(lsEndDate.getOnNewText()))
                temp = String
                        .format(context.getString(R.string.lbl_current_date_formate),
                                lsStartDate.getOnNewText());
            else {
                temp = String.format(
                        context.getString(R.string.lbl_curent_date_area),
                        lsStartDate.getOnNewText(), lsEndDate.getOnNewText());
            }
            // 确认提示框
            UIHelper.alert(this.context, String.format(
                    this.context.getString(R.string.confirm_data_clear), temp),
                    this).show();
        }
    }

    /**
     * Returns true only when both dates are filled, start is not after end, and the range is not
     * today alone. It stops at the first problem and shows that problem's message.
     */
    private boolean valid() {
        //验证
        if (StringUtils.isEmpty(lsStartDate.getOnNewText())) {
            // An empty start is reported first, even if the end is also empty.
            UIHelper.showInfo(
                    this.context,
                    context.getString(R.string.valid_start_time_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(lsEndDate.getOnNewText())) {
            UIHelper.showInfo(
                    this.context,
                    context.getString(R.string.valid_end_time_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            // Parsing happens only after both fields are known to be non-empty.
            Date startDate = DateUtils.parse(lsStartDate.getOnNewText(),"yyyy-MM-dd");
            Date endDate = DateUtils.parse(lsEndDate.getOnNewText(),"yyyy-MM-dd");
            // after is strict, so equal start and end pass here and go on to the today check.
            if (startDate.after(endDate)) {
                UIHelper.showInfo(
                        this.context,
                        context.getString(R.string.valid_date_end_lt_start),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else {
                // Example: start and end both today is refused; yesterday to today, or yesterday
                // alone, passes.
                if (lsStartDate.getOnNewText().equals(
                        lsEndDate.getOnNewText())) {
                    String toDay = DateUtils.DATE_FORMAT.format(new Date());
                    // Today is formatted with the same formatter that filled the fields, so a
                    // field left at its initial value matches this string.
                    if (lsEndDate.getOnNewText().toString().equals(toDay)) {
                        UIHelper.showInfo(
                                this.context,
                                context.getString(R.string.valid_data_clea_is_totday),
                                UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reached from the confirm prompt; the field values are read as they stand at confirmation and
     * passed as start and end.
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        super.setNetProcess(true);
        settingService.dataclear(restApplication, context,
                lsStartDate.getOnNewText(), lsEndDate.getOnNewText(),
                new RestHttpResponseHandler(null, this.context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Busy state ends on every finish, whether or not the clear succeeded.
                        DataClearFragment.this.setNetProcess(false);
                        if (isSuccess()) {
                            UIHelper.showInfo(
                                    DataClearFragment.this.context,
                                    DataClearFragment.this.context.getString(
                                            R.string.tip_data_clear_success),
                                    UIHelper.OK_BTN_SHOW_TRUE).show();

                            // After a successful clear both fields go back to today, a range that
                            // valid refuses, so a second tap does nothing until new dates are
                            // picked.
                            Date date = new Date();
                            lsStartDate.setNewText(DateUtils.DATE_FORMAT.format(date));
                            lsEndDate.setNewText(DateUtils.DATE_FORMAT.format(date));
                        }
                    }
                });
    }
}
