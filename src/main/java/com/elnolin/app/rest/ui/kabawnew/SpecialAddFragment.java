/*
 * Runs a form for creating a new Special record in the right-hand panel. The base fragment's hooks
 * come in a fixed order: onCreateView binds the widgets, loadInitdata builds a default Special and
 * starts the discount-plan fetch, and initEvent wires the clicks. The kind, discount-plan and
 * weekday pickers are separate check fragments opened in the same panel, and their choices come
 * back as event-bus events that update the shared special and weekList fields. On OK, valid checks
 * the widget texts, then save merges the form's changed result with dates, times, weekday ids and
 * the kind-specific ratio or plan fields, and posts it through kabawService.
 */
package com.elnolin.app.rest.ui.kabawnew;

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
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.ui.menutimenew.FeePlanRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.reserve.bo.Special;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SpecialAddFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnSampleItemClickListener {

    /**
     * Taken from the container in onCreateView and used for every validation dialog and string
     * lookup, so it is null until the view has been created.
     */
    private Context context;
    private RestApplication restApplication;
    /**
     * Supplied by annotation injection; loadPlan and save both call it.
     */
    @Inject
    private IKabawService kabawService;

    private InputShowItem txtName;
    private InputShowItem rdoIsDate;
    private InputShowItem lsStartDate;
    private InputShowItem lsEndDate;
    private InputShowItem rdoIsWeek;
    private ItemMultiListView mlsWeek;
    private InputShowItem rdoIsTime;
    private InputShowItem rdoIsForce;
    private InputShowItem lsStartTime;
    private InputShowItem lsEndTime;
    private InputShowItem lsReserveMode;
    private InputShowItem txtRatio;
    private InputShowItem lsPlan;
    /**
     * Working record created in loadInitdata; the event handlers write the chosen kind and
     * discount plan into it, and save copies those two values from here rather than from the form
     * result.
     */
    private Special special;
    private Button btnOk, btnCancel;
    /**
     * Weekdays currently chosen; starts empty in loadInitdata, is swapped for a fresh list on each
     * week pick, and its ids are joined into weekDay on save.
     */
    private List<NameItemVO> weekList;// 星期

    /**
     * Raw items from the last weekday pick, kept alongside the NameItemVO copies in weekList.
     */
    private List<IMultiItem> items;

    /**
     * Stays null until loadPlan succeeds with a non-null array; the plan picker and
     * getDiscountPlan read it.
     */
    private List<DiscountPlan> discountPlanList;
    /**
     * Part last highlighted by onSampleItemClick, kept so its highlight can be cleared when
     * another part is clicked.
     */
    private IViewPart currentView;

    /**
     * Calls init before returning, so the title, layout and button bar are set before the fragment
     * is added.
     */
    public static SpecialAddFragment getInstance() {
        SpecialAddFragment specialAddFragment = new SpecialAddFragment();
        specialAddFragment.init();
        return specialAddFragment;
    }

    /**
     * Gives the base class the add title, the special_add_view layout and the cancel/add button
     * bar, which its onCreateView inflates.
     */
    private void init() {
        super.initFragment(R.string.btn_common_add, R.layout.special_add_view,
                BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        System.out
                .println("zlj-sysout-----------ReserveTimeAddView====onCreateView");
        // Uses the parent container's context, so this needs a non-null container.
        context = container.getContext();
        restApplication = RestApplication.getInstance();
        // The base inflates the layout given in init; every findViewById below depends on that
        // view, so it must come first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        rdoIsDate = (InputShowItem) view.findViewById(R.id.rdoIsDate);
        lsStartDate = (InputShowItem) view.findViewById(R.id.lsStartDate);
        lsEndDate = (InputShowItem) view.findViewById(R.id.lsEndDate);
        rdoIsWeek = (InputShowItem) view.findViewById(R.id.rdoIsWeek);
        mlsWeek = (ItemMultiListView) view.findViewById(R.id.mlsWeek);
        rdoIsTime = (InputShowItem) view.findViewById(R.id.rdoIsTime);
        rdoIsForce = (InputShowItem) view.findViewById(R.id.rdoIsForce);
        lsStartTime = (InputShowItem) view.findViewById(R.id.lsStartTime);
        lsEndTime = (InputShowItem) view.findViewById(R.id.lsEndTime);
        lsReserveMode = (InputShowItem) view.findViewById(R.id.lsReserveMode);
        txtRatio = (InputShowItem) view.findViewById(R.id.txtRatio);
        lsPlan = (InputShowItem) view.findViewById(R.id.lsPlan);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        return view;
    }

    /**
     * Constant key for this form; getKindType and getViewId give the "kabawReserveSet" tag and
     * main_right container that every fragment switch in this class also uses.
     */
    @Override
    protected String getKey() {
        return "Special-add";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so the @Subscribe handlers receive picker
        // results only while this fragment is resumed.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * Tells the two single pickers apart by event key. For a new kind, all three kind-specific
     * widgets are hidden first and then only the ones the kind needs are shown. For example, fixed
     * ratio shows txtRatio and rdoIsForce, discount ratio shows lsPlan, and any other kind leaves
     * all three hidden.
     */
    @Subscribe
    public void SingleChangeByTypeEvent(SingleChangeByTypeEvent event) {
        // 就餐模式
        if ("SELECT_SPECIAL_SPECIALKIND"
                .equals(event.getKey())) {
            txtRatio.setVisibility(View.GONE);
            lsPlan.setVisibility(View.GONE);
            rdoIsForce.setVisibility(View.GONE);
            // The item id is turned into a Short so it can be compared with the Special mode
            // constants below and in save.
            Short mode = ConvertUtils.toShort(event.getSelectItem().getItemId());
            special.setSpecialKind(mode);
            special.setSpecialKindStr(event.getSelectItem().getItemName());
            lsReserveMode.setNewText(event.getSelectItem().getItemName());
            if (Special.MODE_FIX_RATIO.equals(mode)) {
                // 固定比例
                txtRatio.setVisibility(View.VISIBLE);
                rdoIsForce.setVisibility(View.VISIBLE);
            } else if (Special.MODE_DISCOUNT_RATIO.equals(mode)) {
                // 折扣比例
                lsPlan.setVisibility(View.VISIBLE);
            }
        }
        // 方案
        else if ("SELECT_SPECIAL_DISCOUNTPLAN".equals(event
                .getKey())) {
            // The plan id is stored as the picker's item id; getDiscountPlan later matches it with
            // a string comparison.
            special.setDiscountPlanId(event.getSelectItem().getItemId());
            special.setDiscountPlanStr(event.getSelectItem().getItemName());
            lsPlan.setNewText(event.getSelectItem().getItemName());
        }
    }

    /**
     * 多选事件回调
     */
    @Subscribe
    public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
        // 星期
        if ("SELECT_WEEK_EVENT".equals(event.getKey())) {
            // Acts only on the ADD action, which is the action onSampleItemClick passes when it
            // opens the week picker.
            if (ActionConstants.ADD.equals(event.getKey2())) {
                items = event.getSelectItem();
                if (items != null && !items.isEmpty()) {
                    List<NameItemVO> weeks = new ArrayList<>();
                    for (IMultiItem item : items) {
                        // The cast requires the picker to return NameItemVO instances.
                        NameItemVO nameItemVo = (NameItemVO) item;
                        weeks.add(nameItemVo);
                    }
                    // The list is replaced rather than changed in place, so valid and save see
                    // exactly the latest pick.
                    weekList = weeks;
                    mlsWeek.setData(GlobalRender.trans(items));
                } else {
                    // A null or empty pick clears both the display and weekList, so valid then
                    // treats the week limit as having no days.
                    mlsWeek.clear();
                    weekList.clear();
                }

            }
        }

    }

    /**
     * Resets the form to new-record defaults: the date, week, time and force switches all off, the
     * kind-specific widgets hidden, no weeks, and the first mode from listSpecialMode as the kind.
     * The visibility rule is the same one SingleChangeByTypeEvent uses. Enabling save here comes
     * before the plans arrive.
     */
    @Override
    protected void loadInitdata() {
        special = new Special();
        special.setIsDate(Base.FALSE);
        special.setIsWeek(Base.FALSE);
        special.setIsTime(Base.FALSE);
        special.setIsForceRatio(Base.FALSE);
        txtRatio.setVisibility(View.GONE);
        lsPlan.setVisibility(View.GONE);
        rdoIsForce.setVisibility(View.GONE);
        weekList = new ArrayList<>();
        mlsWeek.clear();

        // If the mode list is null or empty, the kind stays unset and neither visibility branch
        // below matches.
        List<NameItemVO> specialModes = KabawRender.listSpecialMode(context);
        if (specialModes != null && specialModes.size() > 0) {
            special.setSpecialKind(ConvertUtils.toShort(specialModes.get(0)
                    .getId()));
            special.setSpecialKindStr(specialModes.get(0).getItemName());
        }
        if (Special.MODE_FIX_RATIO.equals(special.getSpecialKind())) {
            // 固定比例
            txtRatio.setVisibility(View.VISIBLE);
            rdoIsForce.setVisibility(View.VISIBLE);
        } else if (Special.MODE_DISCOUNT_RATIO.equals(special.getSpecialKind())) {
            // 折扣比例
            lsPlan.setVisibility(View.VISIBLE);
        }

        // The form receives its data only through dataloaded in the loadPlan callback, so it is
        // filled only after the plan fetch succeeds.
        loadPlan();

        saveFlagShow(true);
    }

    private void loadPlan() {
        kabawService.listDiscountPlans(restApplication, getActivity(), new RestHttpResponseHandler(null, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {
                    // Reads the "discountPlans" entry of the response into an array; if that gives
                    // null, discountPlanList keeps its earlier value.
                    DiscountPlan[] discountPlans = restApplication.fromJSON("discountPlans", getResult(), DiscountPlan[].class);
                    if (discountPlans != null) {
                        discountPlanList = ArrayUtils.arrayToList(discountPlans);
                    }


                    // Defaults the plan to the first one loaded. For example, if plans A and B
                    // come back, special takes A's id and name, so the plan picker opens with A
                    // checked.
                    if (discountPlanList != null && discountPlanList.size() > 0) {
                        special.setDiscountPlanId(discountPlanList.get(0).getId());
                        special.setDiscountPlanStr(discountPlanList.get(0).getItemName());
                    }
                    dataloaded(special);
                }
            }
        });

    }

    @Override
    protected void initEvent(View view) {
        lsReserveMode.setOnClickListener(this);
        lsPlan.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mlsWeek.setSampleItemClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
        switchButton();
    }

    /**
     * Each switch shows its dependent widgets when its new value is "1" and hides them for any
     * other value. This only changes visibility; the saved flags come from getChangedResult in
     * save.
     */
    private void switchButton() {
        rdoIsDate.setOnChanged(new ItemChangedCallback() {

            @Override
            public void onChanged(String newValue, String oldValue) {
                if (StringUtils.isEquals("1", newValue)) {
                    lsStartDate.setVisibility(View.VISIBLE);
                    lsEndDate.setVisibility(View.VISIBLE);
                } else {
                    lsStartDate.setVisibility(View.GONE);
                    lsEndDate.setVisibility(View.GONE);
                }
            }
        });

        rdoIsWeek.setOnChanged(new ItemChangedCallback() {

            @Override
            public void onChanged(String newValue, String oldValue) {
                if (StringUtils.isEquals("1", newValue)) {
                    mlsWeek.setVisibility(View.VISIBLE);
                } else {
                    mlsWeek.setVisibility(View.GONE);
                }
            }
        });

        rdoIsTime.setOnChanged(new ItemChangedCallback() {

            @Override
            public void onChanged(String newValue, String oldValue) {
                if (StringUtils.isEquals("1", newValue)) {
                    lsStartTime.setVisibility(View.VISIBLE);
                    lsEndTime.setVisibility(View.VISIBLE);
                } else {
                    lsStartTime.setVisibility(View.GONE);
                    lsEndTime.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // OK saves. Each of the two list items opens a SingleCheckView_New in main_right, reusing
        // the existing instance under the tag through reloadData. Every other click returns to
        // ReserveSetRightFragment.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsReserveMode) {
            List<NameItemVO> modes = KabawRender.listSpecialMode(context);
            // Looks for a picker already registered under the shared tag, so one instance is
            // reused for both the kind and the plan lists.
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right, getFragmentManager());
            if (singleCheckView_New == null) {
                // The current kind is passed as a string so the picker pre-checks it, and the
                // "SELECT_SPECIAL_SPECIALKIND" key is what routes the choice back to
                // SingleChangeByTypeEvent.
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_select_reserve_mode, GlobalRender.trans(modes), getClass()
                        .getSimpleName(), "SELECT_SPECIAL_SPECIALKIND",
                        ConvertUtils.toString(special.getSpecialKind()), "kabawReserveSet", R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(R.string.title_select_reserve_mode, GlobalRender.trans(modes), getClass()
                        .getSimpleName(), "SELECT_SPECIAL_SPECIALKIND",
                        ConvertUtils.toString(special.getSpecialKind()), "kabawReserveSet", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawReserveSet");


        } else if (v.getId() == R.id.lsPlan) {
            // Same reuse pattern as the kind picker, but fed from discountPlanList as loadPlan
            // left it, with the current plan id pre-checked.
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right, getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New
                        .getInstance(R.string.title_select_disctount_plan,
                                GlobalRender.trans(discountPlanList), getClass()
                                        .getSimpleName(),
                                "SELECT_SPECIAL_DISCOUNTPLAN",
                                special.getDiscountPlanId(), "kabawReserveSet", R.id.main_right, false);
            } else {
                singleCheckView_New
                        .reloadData(R.string.title_select_disctount_plan,
                                GlobalRender.trans(discountPlanList), getClass()
                                        .getSimpleName(),
                                "SELECT_SPECIAL_DISCOUNTPLAN",
                                special.getDiscountPlanId(), "kabawReserveSet", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawReserveSet");

        } else {
            // Reached by btnCancel and by any other view whose listener is this fragment.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawReserveSet", ReserveSetRightFragment.class.getSimpleName());
        }

    }

    /**
     * 获取方案对象
     */
    public DiscountPlan getDiscountPlan(String id) {
        if (discountPlanList == null || discountPlanList.size() == 0) {
            return null;
        }
        for (DiscountPlan discountPlan : discountPlanList) {
            if (StringUtils.isEquals(discountPlan.getId(), id)) {
                return discountPlan;
            }
        }
        return null;
    }

    /**
     * Stops at the first failed rule, shows its message in a dialog and returns false. The checks
     * run in this order: name, date range, time range, weekdays, then the kind-specific ratio or
     * plan.
     */
    public Boolean valid() {

        // 特殊份数名称
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_special_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        // The local special shadows the field and holds the form's changed result. The kind
        // checked below comes from the field, which the mode picker updates, while the on/off
        // switches are read straight from the widget text.
        Special special = (Special) getChangedResult();
        if (Base.TRUE == special.getIsDate()) {
        }
        if (Base.TRUE == special.getIsTime()) {
        }
        // 限制有效期
        if (Base.TRUE == ConvertUtils.toShort(rdoIsDate.getOnNewText())) {

            if (StringUtils.isEmpty(lsStartDate.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_start_date_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (StringUtils.isEmpty(lsEndDate.getOnNewText())) {
                UIHelper.showInfo(context,
                        context.getString(R.string.valid_end_date_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }

        }
        // 限制就餐时间
        if (Base.TRUE == ConvertUtils.toShort(rdoIsTime.getOnNewText())) {
            if (StringUtils.isEmpty(lsStartTime.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_start_time_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (StringUtils.isEmpty(lsEndTime.getOnNewText())) {
                UIHelper.showInfo(context,
                        context.getString(R.string.valid_end_time_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }

        // 限制星期
        if (Base.TRUE == ConvertUtils.toShort(rdoIsWeek.getOnNewText())
                && weekList.size() <= 0) {

            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_reserve_week_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        Short mode = this.special.getSpecialKind();
        // Only fixed ratio and discount ratio add a check; any other kind passes here.
        if (mode.equals(Special.MODE_FIX_RATIO)) {
            // 固定比例
            if (StringUtils.isEmpty(txtRatio.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_special_ratio_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        } else if (mode.equals(Special.MODE_DISCOUNT_RATIO)) {
            // 折扣比例
            if (StringUtils.isEmpty(lsPlan.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_special_dicount_plan_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }

        }

        return true;
    }

    /**
     * 新增保存
     */
    public void save() {
        // Nothing is built or sent unless valid returns true.
        if (valid()) {
            Special specialNew = (Special) getChangedResult();
            if (Base.TRUE == specialNew.getIsDate()) {
                // 限制有效期
                Date startDate = DateUtils.parse(lsStartDate.getOnNewText(),
                        "yyyy-MM-dd");
                specialNew.setStartDate(startDate);
                Date endDate = DateUtils.parse(lsEndDate.getOnNewText(),
                        "yyyy-MM-dd");
                specialNew.setEndDate(endDate);
            }
            // Both times are set to 0 first, so a record saved with the time limit off carries 0
            // for each.
            specialNew.setStartTime(0);
            specialNew.setEndTime(0);
            if (Base.TRUE == specialNew.getIsTime()) {
                // 限制就餐时间
                String startTimeStr = lsStartTime.getOnNewText();
                String endTimeStr = lsEndTime.getOnNewText();
                // getTimeVal turns each time text into the int value stored on the record.
                specialNew.setStartTime(GlobalRender.getTimeVal(startTimeStr));
                specialNew.setEndTime(GlobalRender.getTimeVal(endTimeStr));
            }
            // 限制星期: ids joined by commas, e.g. "6,7", as the edit view saves them
            StringBuffer weekBuffer = new StringBuffer();
            for (NameItemVO week : weekList) {
                weekBuffer.append(weekBuffer.length() > 0 ? "," : "").append(week.getId());
            }
            // With the week switch off, weekDay is saved as an empty string even if days were
            // picked earlier.
            specialNew.setWeekDay(Base.TRUE == specialNew.getIsWeek() ? weekBuffer.toString() : "");

            // The kind comes from the field because the pickers update only the field.
            specialNew.setSpecialKind(special.getSpecialKind());
            // Member ratio forces the ratio to 100, clears the plan and turns force off. Discount
            // ratio takes the plan from the field, forces the ratio to 100 and turns force off.
            // Fixed ratio only clears the plan and keeps the ratio and force values from the form.
            if (Special.MODE_MEMBER_RATIO.equals(special.getSpecialKind())) {
                // 会员比例
                specialNew.setRatio(100d);
                specialNew.setDiscountPlanId(null);
                specialNew.setIsForceRatio(Base.FALSE);
            } else if (Special.MODE_DISCOUNT_RATIO.equals(special
                    .getSpecialKind())) {
                // 折扣比例
                specialNew.setDiscountPlanId(special.getDiscountPlanId());
                specialNew.setRatio(100d);
                specialNew.setIsForceRatio(Base.FALSE);
            } else {
                // 固定比例
                specialNew.setDiscountPlanId(null);

            }

            try {
                // Hides the buttons, shows progress and disables save before the request. When the
                // request finishes, onFinish restores the buttons, enables save again after a
                // failure, and after a success returns to ReserveSetRightFragment with a refresh.
                setBtnVisible(false);
                setNetProcess(true);
                saveFlagShow(false);
                kabawService.saveSpecial(restApplication, context, specialNew,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                if (!isSuccess()) {

                                    saveFlagShow(true);
                                } else {
                                    ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, "kabawReserveSet", ReserveSetRightFragment.class.getSimpleName());
                                }

                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        if (currentView != null) {
            currentView.setSelectStatus(false);
        }
        // The cast requires every view that reports a click here to implement IViewPart.
        currentView = (IViewPart) view;
        currentView.setSelectStatus(true);
        // 星期
        if (view.getId() == R.id.mlsWeek) {
            boolean isEmpty = GlobalRender.listIsEmpty(weekList);
            List<NameItemVO> weeks = FeePlanRender.listWeeks(getActivity());
            for (NameItemVO nameItem : weeks) {
                boolean isExist = false;
                if (!isEmpty) {
                    // Compares item ids for every pair, so the cost grows with the number of
                    // chosen days times the seven weekdays.
                    for (INameItem iNameItem : weekList) {
                        if (iNameItem.getItemId().equals(nameItem.getItemId())) {
                            isExist = true;
                            break;
                        }
                    }
                }

                nameItem.setCheckVal(isExist);

            }
            MultiCheckView_New multiCheckView_New = (MultiCheckView_New) ViewUtil.getFragment(MultiCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right, getFragmentManager());
            if (multiCheckView_New == null) {
                multiCheckView_New = MultiCheckView_New
                        .getInstance(R.string.title_select_week,
                                GlobalRender.tranMultis(weeks),
                                getClass().getSimpleName(), ActionConstants.ADD,
                                "SELECT_WEEK_EVENT", "kabawReserveSet", R.id.main_right);
            } else {
                multiCheckView_New.reload(R.string.title_select_week,
                        GlobalRender.tranMultis(weeks),
                        getClass().getSimpleName(), ActionConstants.ADD.shortValue(),
                        "SELECT_WEEK_EVENT", "kabawReserveSet", R.id.main_right);
            }

            ViewUtil.switchContent(getFragmentManager(), multiCheckView_New, R.id.main_right, "kabawReserveSet");

        }

    }

    /**
     * Keeps the OK button's enabled state and the base's unsaved-button visibility in step.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected String getKindType() {
        return "kabawReserveSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }


    /**
     * Resets the whole form by running loadInitdata again, which also fetches the discount plans
     * again.
     */
    public void reloadData() {
        loadInitdata();
    }
}
