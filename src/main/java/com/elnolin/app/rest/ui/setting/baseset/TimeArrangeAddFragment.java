/*
 * Shows a form in the right-hand area (R.id.main_right) for adding a time arrangement, then sends
 * it through ISettingService.saveTimeArrange. loadInitdata hands a new, empty TimeArrangeVO to
 * dataloaded and enables the save button straight away, because a new record starts out unsaved.
 * When save is clicked, valid checks the three fields and the buttons are locked while the request
 * runs. The handler's onFinish unlocks them. On success the panel is hidden, a
 * SettingFunctionListEvent is posted and the TimeArrangeListFragment in the left area is asked to
 * refresh. On failure save is enabled again so the user can retry.
 */
package com.elnolin.app.rest.ui.setting.baseset;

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
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.setting.vo.TimeArrangeVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class TimeArrangeAddFragment extends AbstractCenterMainFragment implements View.OnClickListener {
    @Inject
    private ISettingService settingService;
    private Button btnOk;
    private Button btnCancel;
    private InputShowItem txtName;
    private InputShowItem beginTime;
    private InputShowItem endTime;
    private RestApplication restApplication;
    private Context context;

    /**
     * Calls init before returning, so the title, layout and button bar are passed to initFragment
     * before the fragment is shown.
     */
    public static TimeArrangeAddFragment getInstance() {
        TimeArrangeAddFragment fragment = new TimeArrangeAddFragment();
        fragment.init();
        return fragment;
    }

    private void init() {
        super.initFragment(R.string.btn_common_add, R.layout.time_arrange_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        // The superclass inflates the layout given to initFragment, and the widgets below are
        // looked up in that view. Until this method has run, those fields are null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnOk = ((Button) view.findViewById(R.id.btn_ok));
        btnCancel = ((Button) view.findViewById(R.id.btnCancel));
        txtName = (InputShowItem) view.findViewById(R.id.timeArrangeName);
        beginTime = (InputShowItem) view.findViewById(R.id.startTime);
        endTime = (InputShowItem) view.findViewById(R.id.endTime);
        return view;
    }

    @Override
    protected void loadInitdata() {
        // A new VO on each call, so when reloadData reuses this fragment the form starts from an
        // empty record. saveFlagShow(true) enables save at once because every new record counts as
        // unsaved.
        dataloaded(new TimeArrangeVO());
        saveFlagShow(true);
    }

    @Override
    public String getKey() {
        return "TimeArrangeVO-add";
    }

    @Override
    protected void initEvent(View view) {
        // Uses the buttons found in onCreateView. If this ran before them, these calls would hit
        // null fields.
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    /**
     * Called by TimeArrangeListFragment when it reuses an existing instance instead of creating
     * one.
     */
    public void reloadData() {
        loadInitdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so bus events posted while
        // the panel is paused do not reach it.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel takes the same closing steps as a successful save but does not ask the list
            // fragment to refresh.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
            BusProvider.post(new SettingFunctionListEvent(true));
        }

    }

    /**
     * Returns true only when name, start and end are all filled and the two times differ. Checks
     * stop at the first failure and show its single message, e.g. a blank name shows only the name
     * message whatever the times hold. The times are compared as text first, then again as
     * getTimeVal values.
     */
    public Boolean valid() {
        Boolean flag = false;
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_time_arrange_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(beginTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_start_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(endTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_end_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (beginTime.getOnNewText().equals(endTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_time_is_same), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else {
            int start = GlobalRender.getTimeVal(beginTime.getOnNewText());
            int end = GlobalRender.getTimeVal(endTime.getOnNewText());
            if (start == end) {
                UIHelper.showInfo(context, context.getString(R.string.valid_time_is_same), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public void save() {
        if (valid()) {
            // getChangedResult gives the form's data as the VO. Its begin and end times are then
            // overwritten with the int values getTimeVal makes from the field text.
            TimeArrangeVO timeArrangeVOSave = (TimeArrangeVO) getChangedResult();
            timeArrangeVOSave.setBeginTime(GlobalRender.getTimeVal(beginTime.getOnNewText()));
            timeArrangeVOSave.setEndTime(GlobalRender.getTimeVal(endTime.getOnNewText()));

            // Save is disabled and the buttons hidden before the call, so the record cannot be
            // sent a second time while the request is pending.
            setNetProcess(true);
            setBtnVisible(false);
            saveFlagShow(false);
            try {
                settingService.saveTimeArrange(restApplication, context, timeArrangeVOSave, new RestHttpResponseHandler(null, context, true) {

                    @Override
                    public void onFinish() {
                        // Buttons and progress are restored first on either outcome, then
                        // isSuccess picks the path.
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            // Success: close this panel, show the function list again and ask the
                            // TimeArrangeListFragment in the left area to refresh.
                            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
                            BusProvider.post(new SettingFunctionListEvent(true));
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "setting", TimeArrangeListFragment.class.getSimpleName());
                        }

                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Enables or disables save and passes the same flag to setUnSaveBtnVisible, so the two always
     * match.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

}
