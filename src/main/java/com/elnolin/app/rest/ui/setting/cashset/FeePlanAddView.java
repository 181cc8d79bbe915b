/*
 * Provides the settings screen for adding a fee plan: a name, the areas it applies to, an optional
 * service fee and minimum consumption, and optional date, time and weekday limits. loadInitdata
 * binds fresh FeePlan, FeePlanVo and AreaFeePlan objects to the widgets. Pickers for modes, areas
 * and weekdays open as SingleCheckView_New or MultiCheckView_New fragments in the main_right
 * panel, and their choices come back over the Otto bus as events keyed by strings. Choices that
 * are not bound fields are kept in selectfeePlan, areaFeePlanList and weekList. save runs valid,
 * merges those choices into the bound objects and calls settingService.saveFeePlan, whose finish
 * callback closes the panel and refreshes FeePlanListFragment.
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.menutimenew.FeePlanRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IBind;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.AreaFeePlan;
import com.elnolin.eatery.work.bo.FeeDetail;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.eatery.work.vo.FeePlanVo;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.event.EditItemChangedEvent;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * State lives in two places: bound objects that the base class fills from the widgets (read back
 * through getChangedResult), and picker results that live only in fields of this class. Both have
 * to be combined before sending.
 */
@SuppressLint("NewApi")
public class FeePlanAddView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener, IDialogConfirmCallBack, RemoteCallBack, OnSampleItemClickListener {
    /**
     * Replaced by the result of getChangedResult in valid and in save. bind is only the loop
     * variable of those scans.
     */
    private List<IBind> bindList = new ArrayList<>();
    private Button btnOk;
    private Context context;
    /**
     * Replaced by the bound FeePlan in valid and save. This initial instance is sent only when the
     * changed result holds no FeePlan.
     */
    private FeePlan feePlan = new FeePlan();
    private FeePlanVo feePlanVo;
    private AreaFeePlan areaFeePlan;
    private IBind bind;
    private RestApplication restApplication;
    private InputShowItem feePlanName;
    private ItemMultiListView feePlanArea;
    private InputShowItem feePlanIsServiceFee;
    private InputShowItem feePlanServiceFeeMode;
    private InputShowItem feePlanServiceFee;
    private InputShowItem feePlanMinute;
    private InputShowItem feePlanIsMinFee;
    private InputShowItem feePlanMinFeeMode;
    private InputShowItem feePlanMinFee;
    private InputShowItem isDate;
    private InputShowItem startDate;
    private InputShowItem endDate;
    private InputShowItem isTime;
    private InputShowItem startTime;
    private InputShowItem endTime;
    private InputShowItem isWeek;
    private ItemMultiListView feePlanWeek;

    /**
     * Carries just calBase and minConsumeKind from the mode pickers and toggles. save copies them
     * into feePlan. init and reloadData reset it.
     */
    private FeePlan selectfeePlan = new FeePlan();
    private Button btnCancel;

    /**
     * Weekdays from the last week selection. They are used to pre-check the week picker and are
     * restored from saved state.
     */
    private List<NameItemVO> weekList;
    /**
     * The last multi-pick result, shared by the area and week branches of onMultipleSelectedEvent.
     */
    private List<IMultiItem> items;
    /**
     * Stays null until the first area selection event. Its area ids become the areaIds argument of
     * saveFeePlan.
     */
    private List<AreaFeePlan> areaFeePlanList;//重构的区域对象

    /**
     * Filled by Guice field injection. loadAreas uses the area service and save uses the setting
     * service.
     */
    @Inject
    private IAreaSeatService areaSeatService;
    @Inject
    private ISettingService settingService;


    /**
     * Factory that runs init, so the title, layout and button bar are set before the fragment is
     * shown.
     */
    public static FeePlanAddView getInstance() {
        FeePlanAddView fragment = new FeePlanAddView();
        fragment.init();
        return fragment;
    }

    /**
     * Configures the base fragment with the add title, this layout and the cancel/add button bar.
     */
    private void init() {
        this.initFragment(R.string.btn_common_add, R.layout.fee_plan_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        selectfeePlan = new FeePlan();
    }

    /**
     * Reuses an existing instance for a new entry by dropping picker choices and rebinding
     * defaults. areaFeePlanList and weekList are not reset here; clear empties them after a save
     * attempt.
     */
    public void reloadData() {
        selectfeePlan = new FeePlan();
        this.loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The "isSaved" marker tells apart a bundle written by onSaveInstanceState. The four
        // objects are restored under the same keys they were stored with. selectfeePlan and
        // areaFeePlanList are not carried through the bundle.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            feePlan = (FeePlan) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("feePlan"));
            feePlanVo = (FeePlanVo) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("feePlanVo"));
            areaFeePlan = (AreaFeePlan) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("areaFeePlan"));
            weekList = (List<NameItemVO>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("weekList"));
        }
        this.restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Taken from the inflated view. It is used for string lookups, FeePlanRender lists and
        // dialogs throughout.
        this.context = view.getContext();
        feePlanName = (InputShowItem) view.findViewById(R.id.fee_plan_name);
        feePlanArea = (ItemMultiListView) view.findViewById(R.id.mlsArea);
        feePlanIsServiceFee = (InputShowItem) view.findViewById(R.id.fee_plan_is_service_fee);
        feePlanServiceFeeMode = (InputShowItem) view.findViewById(R.id.fee_plan_service_fee_mode);
        feePlanServiceFee = (InputShowItem) view.findViewById(R.id.fee_plan_service_fee);
        feePlanMinute = (InputShowItem) view.findViewById(R.id.fee_plan_minute);
        feePlanIsMinFee = (InputShowItem) view.findViewById(R.id.fee_plan_is_min_fee);
        feePlanMinFeeMode = (InputShowItem) view.findViewById(R.id.fee_plan_min_fee_mode);
        feePlanMinFee = (InputShowItem) view.findViewById(R.id.fee_plan_min_fee);
        isDate = (InputShowItem) view.findViewById(R.id.fee_plan_is_date);
        startDate = (InputShowItem) view.findViewById(R.id.fee_plan_start_date);
        endDate = (InputShowItem) view.findViewById(R.id.fee_plan_end_date);
        isTime = (InputShowItem) view.findViewById(R.id.fee_plan_is_time);
        startTime = (InputShowItem) view.findViewById(R.id.fee_plan_start_time);
        endTime = (InputShowItem) view.findViewById(R.id.fee_plan_end_time);
        isWeek = (InputShowItem) view.findViewById(R.id.fee_plan_is_week);
        feePlanWeek = (ItemMultiListView) view.findViewById(R.id.mlsWeek);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys written here must match those read in onCreateView.
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("feePlan", SerializeToFlatByte.serializeToByte(feePlan));
        outState.putByteArray("feePlanVo", SerializeToFlatByte.serializeToByte(feePlanVo));
        outState.putByteArray("areaFeePlan", SerializeToFlatByte.serializeToByte(areaFeePlan));
        outState.putByteArray("weekList", SerializeToFlatByte.serializeToByte(weekList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The @Subscribe handlers below receive bus events only between this registration and the
        // unregister in onPause.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * 功能描述：选择角色事件
     */
    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        // Handles single-choice picker results. The key is the event type string passed when
        // onClick opened that picker.
        if (event.getKey().equals("SELECT_SERVICEFEE_MODE_EVENT")) {

            INameItem nameItemVo = event.getSelectItem();
            if (nameItemVo != null) {
                // 当前状态
                feePlanServiceFeeMode.setNewText(nameItemVo.getItemName());
                // The mode is not a bound field, so it is kept in selectfeePlan for valid and
                // save.
                selectfeePlan.setCalBase(ConvertUtils.toShort(nameItemVo.getItemId()));
                // The fee input is shown by default and hidden only for the per-menu base. The
                // minute input is shown only for the time base: choosing CAL_BASE_TIME shows both
                // inputs, while CAL_BASE_PER_MENU hides both.
                feePlanServiceFee.setVisibility(View.VISIBLE);
                Short calBase = ConvertUtils.toShort(nameItemVo.getItemId());
                if (calBase.equals(FeeDetail.CAL_BASE_PER_MENU)) {//按菜不需要服务费和时长
                    feePlanServiceFee.setVisibility(View.GONE);
                    feePlanMinute.setVisibility(View.GONE);
                }
                if (calBase.equals(FeeDetail.CAL_BASE_TIME)) {//按时长需要分钟数
                    feePlanMinute.setVisibility(View.VISIBLE);
                } else {
                    feePlanMinute.setVisibility(View.GONE);
                }
                // The fee label is reformatted with the unit that FeePlanRender gives for the
                // chosen base.
                feePlanServiceFee.setViewName(String.format(context.getString(R.string.lbl_fee_plan_service_fee_format), FeePlanRender.getServiceFeeUnit(context, calBase)));//服务费单位
                // Only the amount base switches the fee input to the bounded show type. Every
                // other base resets it to the plain show type.
                if (calBase.equals(FeeDetail.CAL_BASE_AMOUNT)) {//按比例 显示百分号
                    feePlanServiceFee.changeShowType(11, 0, 100);
                } else {
                    feePlanServiceFee.changeShowType(0, -1, -1);
                }
            }
        } else if (event.getKey().equals("SELECT_MIN_MODE_EVENT")) {

            INameItem nameItemVo = event.getSelectItem();
            if (nameItemVo != null) {
                // 当前状态
                feePlanMinFeeMode.setNewText(nameItemVo.getItemName());
                // Kept in selectfeePlan, mirroring the service-fee branch above.
                selectfeePlan.setMinConsumeKind(ConvertUtils.toShort(nameItemVo.getItemId()));
            }
        }
    }

    @Subscribe
    public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
        // Both keys must match. key2 is the ActionConstants.ADD action passed when the area or
        // week picker was opened.
        if ("SELECT_FEE_PLAN_AREA_EVENT".equals(event.getKey()) && ActionConstants.ADD.equals(event.getKey2())) {
            items = event.getSelectItem();
            // The list is rebuilt from the whole selection, so deselected areas drop out. Each
            // item is cast to Area because loadAreas fills the picker with Area objects.
            areaFeePlanList = new ArrayList<AreaFeePlan>();
            AreaFeePlan tmplan = new AreaFeePlan();
            for (IMultiItem multiItem : items) {
                Area area = (Area) multiItem;
                tmplan = new AreaFeePlan();
                tmplan.setAreaId(area.getId());
                tmplan.setAreaName(area.getName());
                areaFeePlanList.add(tmplan);
            }
            feePlanArea.setData(GlobalRender.trans(areaFeePlanList));
        } else if ("SELECT_WEEK_EVENT".equals(event.getKey()) && ActionConstants.ADD.equals(event.getKey2())) {
            this.items = event.getSelectItem();
            // An empty selection clears both the display and weekList, then returns before
            // setData.
            if (items == null || items.isEmpty()) {
                feePlanWeek.clear();
                if (weekList != null) {
                    weekList.clear();
                }
                return;
            }
            // weekList gets a fresh list of NameItemVO, not the list held by the event.
            List<NameItemVO> temlist = new ArrayList<>();
            for (IMultiItem iMultiItem : items) {
                NameItemVO item = (NameItemVO) iMultiItem;
                temlist.add(item);
            }
            weekList = temlist;
            feePlanWeek.setData(GlobalRender.trans(items));
        }
    }

    @Override
    protected void loadInitdata() {
        // These locals shadow the fields of the same names, so the fields are not touched here.
        // valid and save later read the bound copies back through getChangedResult.
        FeePlan feePlan = new FeePlan();
        AreaFeePlan areaFeePlan = new AreaFeePlan();
        FeePlanVo feePlanVo = new FeePlanVo();
        // Every toggle starts off and the time strings start empty, which matches hiding all
        // dependent widgets just below.
        feePlanVo.setIsServiceFee(Base.FALSE);
        feePlanVo.setIsLowFee(Base.FALSE);
        feePlanVo.setIsWeek(Base.FALSE);
        feePlanVo.setStartTimeVo("");
        feePlanVo.setEndTimeVo("");
        areaFeePlan.setIsDate(Base.FALSE);
        areaFeePlan.setIsTime(Base.FALSE);
        hideFeeSetting();
        hideDateComp();

        this.dataloaded(feePlan, feePlanVo, areaFeePlan);
        //初始化日期为空
        startDate.setNewText("");
        endDate.setNewText("");
        // Enables OK and the unsaved indicator immediately for a new entry.
        saveFlagShow(true);
    }

    @Override
    protected void post() {

        // Posts each bound object with the key "<simple class name>-add". Only FeePlan, FeePlanVo
        // and AreaFeePlan instances are posted.
        List<IBind> bindObject = (List<IBind>) getBindObject();
        if (bindObject != null && !bindObject.isEmpty()) {
            for (IBind iBind : bindObject) {
                if (iBind instanceof FeePlan) {
                    BusProvider.post(new EditItemChangedEvent("FeePlan" + "-add", iBind));
                } else if (iBind instanceof FeePlanVo) {
                    BusProvider.post(new EditItemChangedEvent("FeePlanVo" + "-add", iBind));
                } else if (iBind instanceof AreaFeePlan) {
                    BusProvider.post(new EditItemChangedEvent("AreaFeePlan" + "-add", iBind));
                }
            }
        }

    }

    @Override
    protected void initEvent(View view) {
        // Every InputShowItem reports to onInputShowItemClick, which re-checks the changed state.
        // The two mode items also get a click listener that opens their pickers.
        feePlanArea.setSampleItemClickListener(this);
        feePlanWeek.setSampleItemClickListener(this);
        feePlanName.setOnInputShowItemClickListener(this);
        feePlanIsServiceFee.setOnInputShowItemClickListener(this);
        feePlanServiceFeeMode.setOnInputShowItemClickListener(this);
        feePlanServiceFee.setOnInputShowItemClickListener(this);
        feePlanMinute.setOnInputShowItemClickListener(this);
        feePlanIsMinFee.setOnInputShowItemClickListener(this);
        feePlanMinFeeMode.setOnInputShowItemClickListener(this);
        feePlanMinFee.setOnInputShowItemClickListener(this);
        isDate.setOnInputShowItemClickListener(this);
        startDate.setOnInputShowItemClickListener(this);
        endDate.setOnInputShowItemClickListener(this);
        isTime.setOnInputShowItemClickListener(this);
        startTime.setOnInputShowItemClickListener(this);
        endTime.setOnInputShowItemClickListener(this);
        isWeek.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        feePlanServiceFeeMode.setOnClickListener(this);
        feePlanMinFeeMode.setOnClickListener(this);
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        //绑定change事件
        feePlanIsServiceFee.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                //服务费
                if ("1".equals(newValue)) {
                    feePlanServiceFeeMode.setVisibility(View.VISIBLE);
                    feePlanServiceFee.setVisibility(View.VISIBLE);
                    NameItemVO itemVO = FeePlanRender.lisServiceFeeModes(context).get(0);
                    feePlanServiceFeeMode.setNewText(itemVO.getItemName());
                    selectfeePlan.setCalBase(ConvertUtils.toShort(itemVO.getId()));
                } else {
                    feePlanServiceFeeMode.setVisibility(View.GONE);
                    feePlanServiceFee.setVisibility(View.GONE);
                    feePlanServiceFeeMode.setNewText("");
                    selectfeePlan.setCalBase(null);
                    feePlanServiceFee.setNewText("");
                }
            }
        });
        // Same pattern as the service fee: on defaults to the first minimum-fee mode, and off
        // blanks the mode, the amount and minConsumeKind.
        feePlanIsMinFee.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {//最低消费
                    feePlanMinFeeMode.setVisibility(View.VISIBLE);
                    feePlanMinFee.setVisibility(View.VISIBLE);
                    NameItemVO itemVO = FeePlanRender.lisMinFeeModes(context).get(0);
                    feePlanMinFeeMode.setNewText(itemVO.getItemName());
                    selectfeePlan.setMinConsumeKind(ConvertUtils.toShort(itemVO.getId()));
                } else {
                    feePlanMinFeeMode.setVisibility(View.GONE);
                    feePlanMinFee.setVisibility(View.GONE);
                    feePlanMinFeeMode.setNewText("");
                    selectfeePlan.setMinConsumeKind(null);
                    feePlanMinFee.setNewText("");
                }
            }
        });
        // The date, time and week toggles only show or hide their inputs. Entered values stay, and
        // save consults the bound flags to decide whether to use them.
        isDate.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                //日期
                if ("1".equals(newValue)) {
                    startDate.setVisibility(View.VISIBLE);
                    endDate.setVisibility(View.VISIBLE);
                } else {
                    startDate.setVisibility(View.GONE);
                    endDate.setVisibility(View.GONE);
                }
            }
        });
        isTime.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                //时间
                if ("1".equals(newValue)) {
                    startTime.setVisibility(View.VISIBLE);
                    endTime.setVisibility(View.VISIBLE);
                } else {
                    startTime.setVisibility(View.GONE);
                    endTime.setVisibility(View.GONE);
                }
            }
        });
        isWeek.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                //周
                if ("1".equals(newValue)) {
                    feePlanWeek.setVisibility(View.VISIBLE);
                } else {
                    feePlanWeek.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: OK saves, the two mode items open pickers, and cancel closes the
        // panel.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.fee_plan_service_fee_mode) {//服务费模式
            List<NameItemVO> options = FeePlanRender.lisServiceFeeModes(context);
            // An existing SingleCheckView_New in the same panel is reused through reloadData,
            // otherwise one is created. The current calBase is passed as the pre-selected value,
            // and the choice returns to onRoleSelected under SELECT_SERVICEFEE_MODE_EVENT.
            SingleCheckView_New fragment = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(),
                    getKindType(), getViewId(), getFragmentManager());
            if (fragment == null) {
                fragment = SingleCheckView_New.getInstance(R.string.title_fee_plan_service_fee,
                        GlobalRender.trans(options), getClass().getSimpleName(), "SELECT_SERVICEFEE_MODE_EVENT", ConvertUtils.toString(this.selectfeePlan.getCalBase()),
                        getKindType(), getViewId(), false);
            } else {
                fragment.reloadData(
                        R.string.title_fee_plan_service_fee, GlobalRender.trans(options),
                        getClass().getSimpleName(),
                        "SELECT_SERVICEFEE_MODE_EVENT", ConvertUtils.toString(this.selectfeePlan.getCalBase()), getKindType(), getViewId(), false);
            }
            ViewUtil.switchContent(getFragmentManager(), fragment, getViewId(), getKindType());
        } else if (v.getId() == R.id.fee_plan_min_fee_mode) {//最低消费模式
            // Same flow for the minimum-fee mode, keyed SELECT_MIN_MODE_EVENT and pre-selecting
            // minConsumeKind.
            List<NameItemVO> options = FeePlanRender.lisMinFeeModes(context);
            SingleCheckView_New fragment = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(),
                    getKindType(), getViewId(), getFragmentManager());
            if (fragment == null) {
                fragment = SingleCheckView_New.getInstance(R.string.title_fee_plan_minfee,
                        GlobalRender.trans(options), getClass().getSimpleName(), "SELECT_MIN_MODE_EVENT", ConvertUtils.toString(this.selectfeePlan.getMinConsumeKind()),
                        getKindType(), getViewId(), false);
            } else {
                fragment.reloadData(
                        R.string.title_fee_plan_minfee, GlobalRender.trans(options),
                        getClass().getSimpleName(),
                        "SELECT_MIN_MODE_EVENT", ConvertUtils.toString(this.selectfeePlan.getMinConsumeKind()), getKindType(), getViewId(), false);
            }
            ViewUtil.switchContent(getFragmentManager(), fragment, getViewId(), getKindType());
        } else if (v.getId() == R.id.btnCancel) {
            // Hides the panel and posts SettingFunctionListEvent(true) without saving.
            ViewUtil.hideFragment(getFragmentManager(), getViewId(), getKindType());
            BusProvider.post(new SettingFunctionListEvent(true));
        }
    }

    /**
     * Hides every input that depends on the service-fee or minimum-fee toggles.
     */
    private void hideFeeSetting() {
        feePlanServiceFeeMode.setVisibility(View.GONE);
        feePlanServiceFee.setVisibility(View.GONE);
        feePlanMinute.setVisibility(View.GONE);
        feePlanMinFeeMode.setVisibility(View.GONE);
        feePlanMinFee.setVisibility(View.GONE);
    }

    /**
     * remoteFinish and dialogCallBack are required by the implemented interfaces and do nothing
     * here.
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {
    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {

    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean isChange) {
        // Any field edit re-evaluates whether the form differs from its bound values.
        doChange();
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        // Tapping the area list first fetches areas from the server, so the picker opens only
        // after that request finishes.
        if (view.getId() == R.id.mlsArea) {
            loadAreas();
        } else if (view.getId() == R.id.mlsWeek) {
            // Each weekday is marked checked if its item id appears in weekList. For example, if
            // weekList holds two days, only those two start checked.
            boolean weekListIsEmpty = GlobalRender.listIsEmpty(weekList);
            List<NameItemVO> weeks = FeePlanRender.listWeeks(context);
            boolean isExist = false;
            for (NameItemVO nameItemVO : weeks) {
                // Reset for each weekday so that a match does not carry over to the next one.
                isExist = false;
                if (!weekListIsEmpty) {
                    for (INameItem iNameItem : weekList) {
                        if (iNameItem.getItemId().equals(nameItemVO.getItemId())) {
                            isExist = true;
                            break;
                        }
                    }
                }
                nameItemVO.setCheckVal(isExist);
            }

            // Reuses or creates the multi-check picker in the same panel. The result returns to
            // onMultipleSelectedEvent as SELECT_WEEK_EVENT.
            MultiCheckView_New fragment = (MultiCheckView_New) ViewUtil.getFragment(
                    MultiCheckView_New.class.getSimpleName(), getKindType(),
                    getViewId(),
                    getFragmentManager());
            if (fragment == null) {
                fragment = MultiCheckView_New.getInstance(R.string.title_select_week,
                        GlobalRender.tranMultis(weeks),
                        getClass().getSimpleName(), ActionConstants.ADD, "SELECT_WEEK_EVENT",
                        getKindType(), getViewId());
            } else {
                fragment.reload(R.string.title_select_week,
                        GlobalRender.tranMultis(weeks),
                        getClass().getSimpleName(), ActionConstants.ADD.shortValue(), "SELECT_WEEK_EVENT",
                        getKindType(), getViewId());
            }

            ViewUtil.switchContent(getFragmentManager(), fragment, getViewId(), getKindType());
            return;
        }
    }

    private void doChange() {
        // isChanged comes from the base class. OK and the unsaved indicator follow it together.
        if (isChanged()) {
            btnOk.setEnabled(true);
            setUnSaveBtnVisible(true);
        } else {
            btnOk.setEnabled(false);
            setUnSaveBtnVisible(false);
        }
    }

    public Boolean valid() {
        // flag is never reassigned, so the method returns true whenever no check fails.
        Boolean flag = true;
        // Refreshes feePlan, areaFeePlan and feePlanVo from the changed bound objects, matching
        // them by simple class name before any flag is read.
        bindList = (List<IBind>) getChangedResult();
        if (bindList != null && bindList.size() > 0) {
            for (int i = 0; i < bindList.size(); i++) {
                bind = bindList.get(i);
                if (bind.getClass().getSimpleName().equals(FeePlan.class.getSimpleName())) {
                    feePlan = (FeePlan) bind;
                } else if (bind.getClass().getSimpleName().equals(AreaFeePlan.class.getSimpleName())) {
                    areaFeePlan = (AreaFeePlan) bind;
                } else if (bind.getClass().getSimpleName()
                        .equals(FeePlanVo.class.getSimpleName())) {
                    feePlanVo = (FeePlanVo) bind;
                }
            }
        }
        // Checks run in form order: name, areas, service fee, minimum fee, dates, times, weekdays.
        // The first failure shows a dialog and returns false.
        if (StringUtils.isEmpty(feePlanName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        if (GlobalRender.listIsEmpty(areaFeePlanList)) {
            UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_area_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        if (Base.TRUE.shortValue() == feePlanVo.getIsServiceFee()) {
            if (StringUtils.isEmpty(feePlanServiceFeeMode.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_calbase_is_null)).show();
                return false;
            }

            // With the service fee on, every base except per-menu needs a numeric fee, and the
            // time base also needs minutes. For example, per-menu passes with an empty fee, while
            // the time base needs both the fee and the minutes.
            Short calBase = selectfeePlan.getCalBase();
            if (!calBase.equals(FeeDetail.CAL_BASE_PER_MENU)) {
                if (StringUtils.isEmpty(feePlanServiceFee.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_service_fee_is_null)).show();
                    return false;
                }
                if (!NumberUtils.isNumber(feePlanServiceFee.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_service_fee_is_num)).show();
                    return false;
                }
            }
            if (calBase.equals(FeeDetail.CAL_BASE_TIME)) {//按时长计算
                if (StringUtils.isEmpty(feePlanMinute.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minute_is_null)).show();
                    return false;
                }
            }
        }

        if (Base.TRUE.shortValue() == feePlanVo.getIsLowFee()) {
            if (StringUtils.isEmpty(feePlanMinFeeMode.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minfee_mode_is_null)).show();
                return false;
            }
            if (StringUtils.isEmpty(feePlanMinFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minfee_is_null)).show();
                return false;
            }
            if (!NumberUtils.isNumber(feePlanMinFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minfee_is_num)).show();
                return false;
            }
        }
        // Date and time ranges are required only when their toggles are on in the bound
        // AreaFeePlan.
        if (Base.TRUE == areaFeePlan.getIsDate()) {
            if (StringUtils.isEmpty(startDate.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_start_date_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (StringUtils.isEmpty(endDate.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_end_date_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (Base.TRUE == areaFeePlan.getIsTime()) {
            if (StringUtils.isEmpty(startTime.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_start_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (StringUtils.isEmpty(endTime.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_end_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }

        if (Base.TRUE.shortValue() == feePlanVo.getIsWeek()) {
            // Weekdays are checked against what the week list widget shows, not against weekList.
            if (feePlanWeek.getItems() == null || feePlanWeek.getItems().size() < 1) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_week_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return flag;
    }

    /**
     * Returns the area ids in selection order. save calls this only after valid has passed its
     * area check.
     */
    public String[] getAreaIds() {
        List<String> ids = new ArrayList<String>();
        for (AreaFeePlan areaFeePlan : areaFeePlanList) {
            ids.add(areaFeePlan.getAreaId());
        }
        return ids.toArray(new String[areaFeePlanList.size()]);
    }

    public void save() {
        if (valid()) {
            // The changed objects are read again so the merging below works on the same bound
            // copies that valid checked.
            bindList = (List<IBind>) getChangedResult();
            if (bindList != null && bindList.size() > 0) {
                for (int i = 0; i < bindList.size(); i++) {
                    bind = bindList.get(i);
                    if (bind.getClass().getSimpleName().equals(FeePlan.class.getSimpleName())) {
                        feePlan = (FeePlan) bind;
                    } else if (bind.getClass().getSimpleName().equals(AreaFeePlan.class.getSimpleName())) {
                        areaFeePlan = (AreaFeePlan) bind;
                    } else if (bind.getClass().getSimpleName()
                            .equals(FeePlanVo.class.getSimpleName())) {
                        feePlanVo = (FeePlanVo) bind;
                    }
                }
            }
            //用于算服务费
            if (Base.FALSE.shortValue() == feePlanVo.getIsServiceFee()) {
                feePlan.setCalBase(Base.FALSE);
                feePlan.setStandard(60);
                feePlan.setFee(0D);
            } else {
                if (FeeDetail.CAL_BASE_PER_MENU.equals(selectfeePlan.getCalBase())) {//按菜不需要标准时长，需要赋值0
                    feePlan.setFee(0D);
                }
                feePlan.setCalBase(selectfeePlan.getCalBase());
            }
            // 最低消费
            if (Base.FALSE.shortValue() == feePlanVo.getIsLowFee()) {
                feePlan.setMinConsume(0D);
                feePlan.setMinConsumeKind(Base.FALSE);
            } else {
                feePlan.setMinConsumeKind(selectfeePlan.getMinConsumeKind());
            }
            // 适用日期
            List<INameItem> weeks = feePlanWeek.getItems();
            // Weekdays are stored as comma-joined ids. For example, items with ids 1 and 3 give
            // "1,3". If the toggle is off or the list is empty, an empty string is stored.
            if (Base.TRUE.shortValue() == feePlanVo.getIsWeek() && !GlobalRender.listIsEmpty(weeks)) {
                StringBuffer weekBuffer = new StringBuffer();
                for (INameItem item : weeks) {
                    NameItemVO week = (NameItemVO) item;
                    if (weekBuffer.toString().length() > 0) {
                        weekBuffer.append(",");
                    }
                    weekBuffer.append(week.getId());
                }
                areaFeePlan.setWeekDay(weekBuffer.toString());
            } else {
                areaFeePlan.setWeekDay("");
            }
            // 适用时间
            if (areaFeePlan.getIsDate() != null
                    && areaFeePlan.getIsDate().equals(Base.TRUE)) {
                if (StringUtils.isNotBlank(startDate.getOnNewText())) {
                    String startDateStr = startDate.getOnNewText();
                    Date startDate = DateUtils.parse(startDateStr, "yyyy-MM-dd");
                    areaFeePlan.setStartDate(startDate);
                }
                if (StringUtils.isNotBlank(endDate.getOnNewText())) {
                    Date endDate = DateUtils.parse(this.endDate.getOnNewText(), "yyyy-MM-dd");
                    areaFeePlan.setEndDate(endDate);
                }
            } else {
                areaFeePlan.setStartDate(null);
                areaFeePlan.setEndDate(null);
            }

            // Times come from the bound FeePlanVo strings through GlobalRender.getTimeVal, not
            // from the time widgets' text.
            if (areaFeePlan.getIsTime() != null
                    && areaFeePlan.getIsTime().equals(Base.TRUE)) {
                if (feePlanVo.getStartTimeVo() != null) {
                    String startTimeStr = feePlanVo.getStartTimeVo();

                    areaFeePlan.setStartTime(GlobalRender
                            .getTimeVal(startTimeStr));
                }
                if (feePlanVo.getEndTimeVo() != null) {
                    String endTimeStr = feePlanVo.getEndTimeVo();
                    areaFeePlan.setEndTime(GlobalRender.getTimeVal(endTimeStr));
                }
            } else {
                areaFeePlan.setStartTime(null);
                areaFeePlan.setEndTime(null);
            }
            // Area ids are computed before the buttons are hidden and the progress indicator is
            // shown for the request.
            final String[] areaIds = getAreaIds();
            setBtnVisible(false);
            setNetProcess(true);
            saveFlagShow(false);
            try {
                settingService.saveFeePlan(restApplication, context, feePlan, areaIds,
                        areaFeePlan, new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                FeePlanAddView.this.clear();
                                if (!this.isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    ViewUtil.hideFragment(FeePlanAddView.this.getFragmentManager(), R.id.main_right, "setting");
                                    BusProvider.post(new SettingFunctionListEvent(true));
                                    ViewUtil.goExitsFragmentRefresh(FeePlanAddView.this.getFragmentManager(), R.id.main_left, "setting", FeePlanListFragment.class.getSimpleName());
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the area and week displays with their lists. weekList is guarded because it can
     * still be null.
     */
    protected void clear() {
        feePlanArea.clear();//区域
        feePlanWeek.clear();//周
        areaFeePlanList.clear();
        if (weekList != null && weekList.size() > 0) {
            weekList.clear();
        }
    }

    /**
     * OK and the unsaved indicator are always set together.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * hideDateComp:(隐藏日期comp). <br/>
     */
    private void hideDateComp() {
        startDate.setVisibility(View.GONE);
        endDate.setVisibility(View.GONE);
        startTime.setVisibility(View.GONE);
        endTime.setVisibility(View.GONE);
        feePlanWeek.setVisibility(View.GONE);
    }

    /**
     * Lists the server's areas and appends an extra area with id "-1", named by
     * title_fee_plan_retail. Areas already in areaFeePlanList start checked. The choice returns to
     * onMultipleSelectedEvent as SELECT_FEE_PLAN_AREA_EVENT. If the request fails, no picker
     * opens.
     */
    private void loadAreas() {
        areaSeatService.listAreas(restApplication, getActivity(), false,
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            Area[] areas = restApplication.fromJSON("areas",
                                    getResult(), Area[].class);
                            List<Area> areaList = new ArrayList<Area>();
                            if (areas != null) {
                                areaList = ArrayUtils.arrayToList(areas);
                            }
                            // 增加外卖的假区域
                            Area area = new Area();
                            area.setId("-1");
                            area.setName(FeePlanAddView.this.getString(R.string.title_fee_plan_retail));
                            areaList.add(area);

                            for (Area currentArea : areaList) {
                                currentArea.setCheckVal(isAreaExist(currentArea.getId()));
                            }
                            MultiCheckView_New fragment = (MultiCheckView_New) ViewUtil
                                    .getFragment(
                                            MultiCheckView_New.class.getSimpleName(),
                                            "setting", getViewId(), FeePlanAddView.this.getFragmentManager());
                            if (fragment == null) {
                                fragment = MultiCheckView_New.getInstance(
                                        R.string.title_select_area,
                                        GlobalRender.tranMultis(areaList),
                                        FeePlanAddView.this.getClass().getSimpleName(),
                                        ActionConstants.ADD,
                                        "SELECT_FEE_PLAN_AREA_EVENT",
                                        getKindType(), getViewId());
                            } else {
                                fragment.reload(R.string.title_select_area,
                                        GlobalRender.tranMultis(areaList),
                                        FeePlanAddView.this.getClass().getSimpleName(), ActionConstants.ADD.shortValue(),
                                        "SELECT_FEE_PLAN_AREA_EVENT",
                                        getKindType(), getViewId());
                            }

                            ViewUtil.switchContent(FeePlanAddView.this.getFragmentManager(), fragment,
                                    getViewId(), getKindType());
                            return;
                        }
                    }
                });
    }

    /**
     * 区域ID是否存在
     *
     * @param areaId
     */
    private boolean isAreaExist(String areaId) {
        boolean flag = false;
        if (areaFeePlanList == null || areaFeePlanList.isEmpty()) {
            return flag;
        }
        for (AreaFeePlan plan : areaFeePlanList) {
            if (StringUtils.equals(areaId, plan.getAreaId())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

}
