/*
 * Shows an existing time arrangement in the right-hand area for editing and sends the changes
 * through ISettingService.updateTimeArrange. The record is stored in timeArrangeVO, either by
 * getInstance or by reloadData, and loadInitdata binds whichever was set last. Save starts
 * disabled, and the three fields call onInputShowItemClick so that save follows isChanged. The
 * field checks are the same as in the add form. After the request, onFinish restores the buttons.
 * Success closes the panel, shows the function list again and refreshes TimeArrangeListFragment,
 * while failure enables save again for a retry.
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
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class TimeArrangeEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {
    private Button btnOk;
    private Button btnCancel;
    private InputShowItem txtName;
    private InputShowItem beginTime;
    private InputShowItem endTime;
    @Inject
    private ISettingService settingService;
    private TimeArrangeVO timeArrangeVO;
    private Context context;
    private RestApplication restApplication;

    /**
     * Stores the record before returning, so loadInitdata has a VO to bind.
     * TimeArrangeListFragment uses this only when no instance exists yet and calls reloadData
     * otherwise.
     */
    public static TimeArrangeEditFragment getInstance(TimeArrangeVO timeArrangeVO) {
        TimeArrangeEditFragment fragment = new TimeArrangeEditFragment();
        fragment.init(timeArrangeVO);
        return fragment;
    }

    private void init(TimeArrangeVO timeArrangeVO) {
        super.initFragment(R.string.btn_common_edit, R.layout.time_arrange_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.timeArrangeVO = timeArrangeVO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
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
        // Unlike the add form, save starts disabled because an unchanged record has nothing to
        // send. A field change turns it on through onInputShowItemClick.
        dataloaded(timeArrangeVO);
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // All three fields report edits to this fragment so the save button can follow the form's
        // changed state.
        txtName.setOnInputShowItemClickListener(this);
        beginTime.setOnInputShowItemClickListener(this);
        endTime.setOnInputShowItemClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    /**
     * Swaps in the row picked in the list and binds it again, so a reused fragment shows the new
     * row rather than the previous one.
     */
    public void reloadData(TimeArrangeVO timeArrangeVO) {
        this.timeArrangeVO = timeArrangeVO;
        loadInitdata();
    }

    @Override
    public void onResume() {
        super.onResume();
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
            update();
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
            BusProvider.post(new SettingFunctionListEvent(true));
        }
    }

    /**
     * Runs the checks in the same order as in the add form and returns true only if all of them
     * pass. Each failing check shows one message and stops.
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
            // Catches two times whose text differs but whose getTimeVal values are equal, which
            // the text comparison above lets through.
            if (start == end) {
                UIHelper.showInfo(context, context.getString(R.string.valid_time_is_same), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                flag = true;
            }
        }
        return flag;
    }


    public void update() {
        if (valid()) {
            // getChangedResult supplies the edited VO. Its begin and end times are overwritten
            // with the int values getTimeVal makes from the field text.
            TimeArrangeVO timeArrangeVOUpdate = (TimeArrangeVO) getChangedResult();
            timeArrangeVOUpdate.setBeginTime(GlobalRender.getTimeVal(beginTime.getOnNewText()));
            timeArrangeVOUpdate.setEndTime(GlobalRender.getTimeVal(endTime.getOnNewText()));

            // Save is disabled and the buttons hidden before the call, so the update cannot be
            // sent twice while it is pending.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);
            try {
                settingService.updateTimeArrange(restApplication, context, timeArrangeVOUpdate, new RestHttpResponseHandler(null, context, true) {

                    @Override
                    public void onFinish() {
                        // Called when the request ends. It restores the buttons and progress
                        // whatever the result, then branches on isSuccess.
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (!isSuccess()) {
                            // Failure keeps the edits in the form and enables save again so the
                            // same data can be sent once more.
                            saveFlagShow(true);
                        } else {
                            // Success closes this panel, shows the function list again and asks
                            // the list in the left area to refresh so it reflects the update.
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
     * Enables or disables save and passes the same flag to setUnSaveBtnVisible, so the two never
     * disagree.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Uses the base class's isChanged rather than the ischange argument, so the button follows
        // the whole form, not only the field that reported the edit.
        if (isChanged()) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }
    }


}
