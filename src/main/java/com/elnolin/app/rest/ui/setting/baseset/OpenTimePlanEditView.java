/*
 * Edits an open time plan: whether the day ends on the current date or the next date, and at what
 * end time. loadInitdata fetches the plan through settingService. The response handler builds
 * display strings and hands the object to dataloaded, and edits in the two input items toggle the
 * OK button through isChanged(). Picking an end type opens a single-choice fragment in the right
 * panel whose answer comes back over the event bus, so the fragment registers in onResume and
 * unregisters in onPause. save checks the time against the type, sends the update and reloads on
 * success.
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class OpenTimePlanEditView extends AbstractCenterMainFragment implements OnInputShowItemClickListener, View.OnClickListener, INetReConnectLisener {
    @Inject
    private ISettingService settingService;
    private RestApplication restApplication;
    private OpenTimePlan openTimePlan;
    private InputShowItem lsEndType;
    private InputShowItem lsOpenTime;
    private Button btnOk;
    private Context context;

    /**
     * Builds the fragment and runs init() at once, so the title, layout and centered OK bar are
     * set before the instance is returned.
     */
    public static OpenTimePlanEditView getInstance() {
        OpenTimePlanEditView openTimePlanEditView = new OpenTimePlanEditView();
        openTimePlanEditView.init();
        return openTimePlanEditView;
    }

    private void init() {
        super.initFragment(R.string.title_open_time,
                R.layout.open_time_plan_edit_view_new, BtnBar.BAR_CENTER_OK);
    }

    /**
     * Public entry for re-fetching the plan; it goes through loadInitdata so the OK button is
     * disabled before the request starts.
     */
    public void reloadData() {
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("cy-sysout------------OpenTimePlanEditView======onCreateView");
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // restApplication and context are captured here and used by every later request and label
        // lookup, so loads and saves need the view to exist first.
        context = view.getContext();
        lsEndType = (InputShowItem) view.findViewById(R.id.lsEndType);
        lsOpenTime = (InputShowItem) view.findViewById(R.id.lsOpenTime);
        btnOk = (Button) view.findViewById(R.id.btn_ok);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The subscription lasts only while resumed, and selections posted by the end-type picker
        // reach onSingleSelected only in that window.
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
        return R.id.main_left;
    }

    @Override
    protected void loadInitdata() {
        // OK starts disabled and the unsaved indicator hidden, since nothing has been edited
        // before the fresh plan arrives.
        saveFlagShow(false);
        loadOpenTimePlanView();
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        lsEndType.setOnInputShowItemClickListener(this);
        lsOpenTime.setOnInputShowItemClickListener(this);
        lsEndType.setOnClickListener(this);
        btnOk.setOnClickListener(this);

    }

    private void loadOpenTimePlanView() {
        // Progress is shown and buttons hidden for the request; onFinish restores the buttons
        // either way but clears the progress state only on success.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.loadOpenTimePlan(restApplication, context, new RestHttpResponseHandler(null, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    // On failure a reconnect listener is registered under RELOAD_EVENT_TYPE_1, the
                    // same key reConnect checks to rerun this load.
                    setReLoadNetConnectLisener(OpenTimePlanEditView.this, "RELOAD_EVENT_TYPE_1", getMessage());
                } else {
                    setNetProcess(false);
                    // The plan is read from the openTimePlan key of the response.
                    OpenTimePlan openTimePlan = restApplication.fromJSON("openTimePlan", getResult(), OpenTimePlan.class);
                    // The numeric endTime becomes a display string here, and save turns endTimeStr
                    // back into a number with getTimeVal. The end-type label is the current-date
                    // text only for TYPE_TODAY and the next-date text for any other value, the
                    // same strings getEndType parses.
                    openTimePlan.setEndTimeStr(ConvertUtils.getTimeStr(openTimePlan.getEndTime().toString()));
                    openTimePlan.setEndTypeStr(openTimePlan.getEndType().equals(OpenTimePlan.TYPE_TODAY) ? context.getString(R.string.lbl_open_end_current_date) : context.getString(R.string.lbl_open_end_next_date));
                    dataloaded(openTimePlan);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsEndType) {
            // The picker is reused if it already sits in the right panel under the setting kind,
            // and created otherwise. Either way it gets the two options from OpenTimePlanRender,
            // the current type as the preselected key, and SELECT_END_TYPE_EVENT, the key
            // onSingleSelected listens for.
            List<INameItem> nameItemVOs = OpenTimePlanRender.listEndTypes(context);
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.
                        getInstance(R.string.tilte_open_time_select_end, nameItemVOs,
                                null, "SELECT_END_TYPE_EVENT", ConvertUtils.toString(getEndType()), "setting", R.id.main_right, true);
            } else {
                singleCheckView.reloadData(R.string.tilte_open_time_select_end, nameItemVOs,
                        null, "SELECT_END_TYPE_EVENT", ConvertUtils.toString(getEndType()), "setting", R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "setting");
            BusProvider.post(new SettingFunctionListEvent(false));
        }
    }

    /**
     * Maps the displayed label back to a type constant by comparing it with the same localized
     * strings used to render it; any other text, including an empty one, falls back to
     * TYPE_TOMORROW.
     */
    private Short getEndType() {
        Short result;
        String endTypeStr = lsEndType.getOnNewText();
        if (endTypeStr.equals(context.getString(R.string.lbl_open_end_current_date))) {
            result = OpenTimePlan.TYPE_TODAY;
        } else if (endTypeStr.equals(context.getString(R.string.lbl_open_end_next_date))) {
            result = OpenTimePlan.TYPE_TOMORROW;
        } else {
            result = OpenTimePlan.TYPE_TOMORROW;
        }
        return result;
    }

    /**
     * Checks run in order and stop at the first failure, so only one message is shown: missing end
     * type, then missing end time, then the time range for the type.
     */
    public Boolean valid() {
        Boolean valid = true;

        if (StringUtils.isEmpty(lsEndType.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.lbl_open_end_time_type_is_null)).show();
            valid = false;
        } else if (StringUtils.isEmpty(lsOpenTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.lbl_open_end_time_is_null)).show();
            valid = false;
        } else {  //当前投时间类型，时间是否超过时间段
            Short type = getEndType();
            // getTimeVal gives a number compared with minute thresholds below: for type 0, 1200
            // fails and 1260 passes; for type 1, 540 passes and 541 fails.
            int time = ConvertUtils.getTimeVal(lsOpenTime.getOnNewText());
            if (type.shortValue() == 0) {//当天结束时间须不早于21点（1260分钟）
                if (time < 1260) {
                    UIHelper.showInfo(context, context.getString(R.string.lbl_open_end_time_area)).show();
                    valid = false;
                }
            } else if (type.shortValue() == 1) {//次日时间 小于等于9点
                if (time > 540) {
                    UIHelper.showInfo(context, context.getString(R.string.lbl_open_end_time_area)).show();
                    valid = false;
                }
            } else {
                UIHelper.showInfo(context, context.getString(R.string.lbl_open_end_time_area)).show();
                valid = false;
            }
        }

        return valid;
    }

    public void save() {
        if (valid()) {
            // getChangedResult supplies the edited plan object; end type and numeric end time are
            // then recomputed from their display strings, the reverse of the conversions done
            // after loading.
            OpenTimePlan openTimePlanNew = (OpenTimePlan) getChangedResult();
            if (openTimePlan != null) {
                openTimePlanNew.setId(openTimePlanNew.getId());
            }
            openTimePlanNew.setEndType(getEndType());
            openTimePlanNew.setEndTime(ConvertUtils.getTimeVal(openTimePlanNew.getEndTimeStr()));
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // On success the plan is reloaded, which disables OK again; on failure the buttons
                // come back and the edited values remain for another attempt.
                settingService.updateOpenTimePlan(restApplication, context, openTimePlanNew,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                setNetProcess(false);
                                setBtnVisible(true);
                                if (isSuccess()) {
                                    loadInitdata();
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置是否可以提交和顶部未提交状态显示
     *
     * @param isChange
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj,
                                     boolean ischange) {
        // Uses the fragment-wide isChanged() rather than the ischange argument, so the OK button
        // reflects all fields, not only the one just edited.
        saveFlagShow(isChanged());
    }


    @Override
    public void reConnect(String eventType, List params) {
        // Only the load's retry key is handled; other event types are ignored.
        if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
            loadOpenTimePlanView();
        }
    }

    @Subscribe
    public void onSingleSelected(SingleChangeByTypeEvent event) {
        // Only selections tagged SELECT_END_TYPE_EVENT are handled; the chosen item's name becomes
        // the label text that getEndType later parses back.
        if (event.getKey().equals("SELECT_END_TYPE_EVENT")) {
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            lsEndType.onTextBack(nameItemVO.getName());
        }
    }

}
