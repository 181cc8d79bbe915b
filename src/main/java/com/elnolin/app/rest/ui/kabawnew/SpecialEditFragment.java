/*
 * Edits one Special record in a right-hand panel: the form is filled from the record, and the user
 * sets name, date range, weekdays, time range, mode, ratio and discount plan before the result is
 * sent to the kabaw service. The mode and the discount plan are picked in a SingleCheckView_New,
 * and weekdays in a MultiCheckView_New. Each picker is opened in the same container under the
 * "kabawReserveSet" tag. The choices come back as bus events, which write into tempSpecial and
 * weekList. Input-item clicks and weekday picks run doChange, which enables OK only when something
 * differs from the saved record. update validates, builds the Special to send, calls
 * updateSpecial, and on success returns to ReserveSetRightFragment with a refresh.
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
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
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

/**
 * The fragment is its own listener for plain clicks (OK, cancel, the mode row and the plan row),
 * for the weekday list's item click, and for input-item clicks.
 */
public class SpecialEditFragment extends AbstractCenterMainFragment
		implements View.OnClickListener, OnSampleItemClickListener, OnInputShowItemClickListener {

	private Button btnOk, btnCancel;
	private InputShowItem lsStartDate, lsEndDate;
	private InputShowItem lsStartTime, lsEndTime;
	private InputShowItem lsReserveMode, lsPlan;
	private InputShowItem rdoIsDate, rdoIsWeek, rdoIsTime, rdoIsForce;
	private ItemMultiListView mlsWeek;
	private InputShowItem txtName;
	private InputShowItem txtRatio;
	/**
	 * Raw result of the last weekday pick; weekList holds the same entries cast to NameItemVO and
	 * is the selection that checkWeek and valid read.
	 */
	private List<IMultiItem> items;
	private List<NameItemVO> weekList;
	/**
	 * Injected service; only update uses it, to send the edited record.
	 */
	@Inject
	private IKabawService kabawService;
	/**
	 * View that currently carries the selected highlight, so the next sample-item click can clear
	 * it before marking the new one.
	 */
	private IViewPart currentView;

	/**
	 * Record being edited; the mode and discount-plan pickers write into it directly, and update
	 * reads the mode and plan id back from it.
	 */
	private Special tempSpecial;
	private List<DiscountPlan> discountPlanList;
	private Context context;
	private RestApplication restApplication;

	/**
	 * Build the fragment through this factory so that init stores the record and plan list and
	 * sets the title, layout and button bar before the view is created.
	 */
	public static SpecialEditFragment getInstance(Special special, List<DiscountPlan> discountPlanList) {
		SpecialEditFragment specialEditFragment = new SpecialEditFragment();
		specialEditFragment.init(special, discountPlanList);
		return specialEditFragment;
	}

	private void init(Special special, List<DiscountPlan> discountPlanList) {
		super.initFragment(R.string.btn_common_edit, R.layout.special_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.tempSpecial = special;
		this.discountPlanList = discountPlanList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The "isSaved" flag is written by onSaveInstanceState; a recreated fragment never runs
		// init again, so the record and plan list are read back from their serialized bytes.
		if (null != savedInstanceState && savedInstanceState.getString("isSaved") != null) {
			tempSpecial = (Special) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("tempSpecial"));
			discountPlanList = (List<DiscountPlan>) SerializeToFlatByte
					.restoreObject(savedInstanceState.getByteArray("discountPlanList"));
		}
		restApplication = RestApplication.getInstance();
		// The context is taken from the inflated view; loadInitdata and valid need it for renders
		// and messages.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();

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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The marker lets onCreateView tell a real saved state apart from an empty bundle.
		outState.putString("isSaved", "T");
		outState.putByteArray("tempSpecial", SerializeToFlatByte.serializeToByte(tempSpecial));
		outState.putByteArray("discountPlanList", SerializeToFlatByte.serializeToByte(discountPlanList));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Register on resume and unregister on pause, so picker events reach this fragment only
		// while it is active.
		BusProvider.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Subscribe
	public void SingleChangeByTypeEvent(SingleChangeByTypeEvent event) {
		// Mode picked: all three mode-specific rows are hidden first, and then only the ones for
		// the new mode are shown again. For example, fixed ratio shows the ratio and force rows,
		// discount ratio shows the plan row, and any other mode shows none.
		if ("SELECT_SPECIAL_SPECIALKIND".equals(event.getKey())) {
			txtRatio.setVisibility(View.GONE);
			lsPlan.setVisibility(View.GONE);
			rdoIsForce.setVisibility(View.GONE);
			// The picker item id is a string, so it is converted to the Short used by the Special
			// mode constants.
			Short mode = ConvertUtils.toShort(event.getSelectItem().getItemId());
			tempSpecial.setSpecialKind(mode);
			tempSpecial.setSpecialKindStr(event.getSelectItem().getItemName());
			lsReserveMode.setNewText(event.getSelectItem().getItemName());
			if (Special.MODE_FIX_RATIO.equals(mode)) {
				txtRatio.setVisibility(View.VISIBLE);
				rdoIsForce.setVisibility(View.VISIBLE);

			} else if (Special.MODE_DISCOUNT_RATIO.equals(mode)) {
				lsPlan.setVisibility(View.VISIBLE);
			}

		} else if ("SELECT_SPECIAL_DISCOUNTPLAN".equals(event.getKey())) {
			// Plan picked: the id and name go into tempSpecial, because update takes the plan id
			// from there and not from the form.
			tempSpecial.setDiscountPlanId(event.getSelectItem().getItemId());
			tempSpecial.setDiscountPlanStr(event.getSelectItem().getItemName());
			lsPlan.setNewText(event.getSelectItem().getItemName());
		}

	}

	@Subscribe
	public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
		if ("SELECT_WEEK_EVENT".equals(event.getKey())) {
			// Only weekday picks sent with the EDIT action are handled; the key and action match
			// what onSampleItemClick hands to MultiCheckView_New.
			if (ActionConstants.EDIT.equals(event.getKey2())) {
				items = event.getSelectItem();
				if (items != null && !items.isEmpty()) {
					List<NameItemVO> weeks = new ArrayList<NameItemVO>();
					for (IMultiItem item : items) {
						// Each picked item is cast to NameItemVO, so the picker is expected to
						// return the NameItemVO objects built in onSampleItemClick.
						NameItemVO nameItemVo = (NameItemVO) item;
						weeks.add(nameItemVo);
					}

					weekList = weeks;
					mlsWeek.setData(GlobalRender.trans(items));
					doChange();
				} else {
					// With nothing picked, both the shown list and weekList are emptied.
					mlsWeek.clear();
					weekList.clear();
				}

			}

		}

	}

	@Override
	protected void loadInitdata() {
		// With date mode on, the stored dates are formatted into the string fields the form shows;
		// with it off, both strings default to today's date.
		if (Base.TRUE == tempSpecial.getIsDate()) {
			if (tempSpecial.getStartDate() != null) {
				String startDate = DateUtils.DATE_FORMAT.format(tempSpecial.getStartDate());
				tempSpecial.setStartDateStr(startDate);
			}
			if (tempSpecial.getEndDate() != null) {
				String endDate = DateUtils.DATE_FORMAT.format(tempSpecial.getEndDate());
				tempSpecial.setEndDateStr(endDate);
			}
		} else {
			tempSpecial.setStartDateStr(DateUtils.DATE_FORMAT.format(new Date()));
			tempSpecial.setEndDateStr(DateUtils.DATE_FORMAT.format(new Date()));
		}

		String weekStr = tempSpecial.getWeekDay();
		weekList = new ArrayList<NameItemVO>();
		// A stored week string such as "1,3,5" is split on commas, and each part becomes one
		// weekday item, giving three entries in weekList and in the list view. The week switch is
		// set to match whether any days are stored.
		if (!StringUtils.isEmpty(weekStr)) {
			tempSpecial.setIsWeek(Base.TRUE);
			String[] weekStrs = weekStr.split(",");
			NameItemVO nameItemVO = null;
			for (String week : weekStrs) {
				nameItemVO = FeePlanRender.getWeekItem(context, week);
				weekList.add(nameItemVO);
			}
			mlsWeek.setData(GlobalRender.trans(weekList));
		} else {
			mlsWeek.clear();
			tempSpecial.setIsWeek(Base.FALSE);
		}

		// The mode name is looked up from the mode list by the record's mode id; getSpecialKind
		// must be non-null here, since toString is called on it.
		List<NameItemVO> modes = KabawRender.listSpecialMode(context);
		int pos = GlobalRender.getNameItemPos(modes, tempSpecial.getSpecialKind().toString());
		tempSpecial.setSpecialKindStr(modes.get(pos).getItemName());

		// The plan name comes from the plan list by id; a missing id or an unknown plan both give
		// an empty name.
		if (tempSpecial.getDiscountPlanId() != null) {
			DiscountPlan discountPlan = getDiscountPlan(tempSpecial.getDiscountPlanId());
			if (discountPlan != null) {
				tempSpecial.setDiscountPlanStr(discountPlan.getName());
			} else {
				tempSpecial.setDiscountPlanStr("");
			}
		} else {
			tempSpecial.setDiscountPlanStr("");
		}

		// The row visibility follows the same rules as the mode event handler, so the first
		// display agrees with later picks.
		txtRatio.setVisibility(View.GONE);
		lsPlan.setVisibility(View.GONE);
		rdoIsForce.setVisibility(View.GONE);

		if (Special.MODE_FIX_RATIO.equals(tempSpecial.getSpecialKind())) {
			txtRatio.setVisibility(View.VISIBLE);
			rdoIsForce.setVisibility(View.VISIBLE);
		} else if (Special.MODE_DISCOUNT_RATIO.equals(tempSpecial.getSpecialKind())) {
			lsPlan.setVisibility(View.VISIBLE);

		}

		// Once the record is bound, OK is disabled, because nothing has changed yet.
		dataloaded(tempSpecial);
		saveFlagShow(false);
	}

	@Override
	protected void initEvent(View view) {
		// The mode and plan rows get both a plain click listener, which opens a picker, and an
		// input-item listener, which runs doChange.
		lsReserveMode.setOnClickListener(this);
		lsPlan.setOnClickListener(this);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		txtName.setOnInputShowItemClickListener(this);
		rdoIsDate.setOnInputShowItemClickListener(this);
		lsStartDate.setOnInputShowItemClickListener(this);
		lsEndDate.setOnInputShowItemClickListener(this);
		rdoIsWeek.setOnInputShowItemClickListener(this);
		rdoIsTime.setOnInputShowItemClickListener(this);
		rdoIsForce.setOnInputShowItemClickListener(this);
		lsStartTime.setOnInputShowItemClickListener(this);
		lsEndTime.setOnInputShowItemClickListener(this);
		lsReserveMode.setOnInputShowItemClickListener(this);
		txtRatio.setOnInputShowItemClickListener(this);
		lsPlan.setOnInputShowItemClickListener(this);
		mlsWeek.setSampleItemClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
		switchButton();
	}

	private void switchButton() {

		// Each switch shows its dependent rows when the new value is "1" and hides them for any
		// other value.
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
		if (v.getId() == R.id.btn_ok) {
			update();
		} else if (v.getId() == R.id.lsReserveMode) {
			// The picker's key and the current mode id are passed in, so the picker can mark the
			// current choice, and its event is routed to the mode branch of the handler.
			List<NameItemVO> modes = KabawRender.listSpecialMode(context);
			SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(
					SingleCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right, getFragmentManager());
			// A picker already held under the shared tag is reloaded with new data instead of
			// being created again, and is then switched into the right-hand container.
			if (null == singleCheckView_New) {
				singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_select_reserve_mode,
						GlobalRender.trans(modes), this.getClass().getSimpleName(), "SELECT_SPECIAL_SPECIALKIND",
						ConvertUtils.toString(tempSpecial.getSpecialKind()), "kabawReserveSet", R.id.main_right, false);
			} else {
				singleCheckView_New.reloadData(R.string.title_select_reserve_mode, GlobalRender.trans(modes),
						this.getClass().getSimpleName(), "SELECT_SPECIAL_SPECIALKIND",
						ConvertUtils.toString(tempSpecial.getSpecialKind()), "kabawReserveSet", R.id.main_right, false);
			}

			ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawReserveSet");

		} else if (v.getId() == R.id.lsPlan) {
			// Plan picker: it follows the same reuse rule as the mode picker, with the plan list
			// as items and the current plan id as the selection.
			SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(
					SingleCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right, getFragmentManager());
			if (null == singleCheckView_New) {
				singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_select_disctount_plan,
						GlobalRender.trans(discountPlanList), this.getClass().getSimpleName(),
						"SELECT_SPECIAL_DISCOUNTPLAN", tempSpecial.getDiscountPlanId(), "kabawReserveSet",
						R.id.main_right, false);
			} else {
				singleCheckView_New.reloadData(R.string.title_select_disctount_plan,
						GlobalRender.trans(discountPlanList), this.getClass().getSimpleName(),
						"SELECT_SPECIAL_DISCOUNTPLAN", tempSpecial.getDiscountPlanId(), "kabawReserveSet",
						R.id.main_right, false);
			}

			ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawReserveSet");

		} else {
			// Any other click, which includes the cancel button, returns to the existing
			// ReserveSetRightFragment without saving.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawReserveSet",
					ReserveSetRightFragment.class.getSimpleName());

		}
	}

	/**
	 * The plan list is searched by id; the method returns null for a null or empty list, or when
	 * no plan matches.
	 */
	public DiscountPlan getDiscountPlan(String id) {
		if (discountPlanList == null || discountPlanList.size() == 0)
			return null;
		for (DiscountPlan discountPlan : discountPlanList) {
			if (StringUtils.isEquals(discountPlan.getId(), id)) {
				return discountPlan;
			}
		}
		return null;

	}

	/**
	 * Checks run in a fixed order, and the first failure shows one message and returns false. The
	 * order is name, then dates (when date mode is on), then times (when time mode is on), then
	 * weekdays, then the field the mode requires.
	 */
	public Boolean valid() {
		if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.valid_special_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		} else {
			Special special = (Special) getChangedResult();
			boolean isDate = Base.TRUE == special.getIsDate() ? true : false;
			boolean isTime = Base.TRUE == special.getIsTime() ? true : false;
			if (isDate) {
				if (StringUtils.isEmpty(lsStartDate.getOnNewText())) {
					UIHelper.showInfo(context, context.getString(R.string.valid_start_date_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
				if (StringUtils.isEmpty(lsEndDate.getOnNewText())) {
					UIHelper.showInfo(context, context.getString(R.string.valid_end_date_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
			}

			if (isTime) {
				if (StringUtils.isEmpty(lsStartTime.getOnNewText())) {
					UIHelper.showInfo(context, context.getString(R.string.valid_start_time_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
				if (StringUtils.isEmpty(lsEndTime.getOnNewText())) {
					UIHelper.showInfo(context, context.getString(R.string.valid_end_time_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}

			}

			// The week switch is read from the form text, not from the record, so turning it on
			// with no days picked fails here.
			if (Base.TRUE == ConvertUtils.toShort(rdoIsWeek.getOnNewText()) && weekList.size() <= 0) {
				UIHelper.showInfo(context, context.getString(R.string.valid_reserve_week_is_null),
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;

			}

			// The mode comes from tempSpecial, because the mode picker writes there and not into
			// the form result.
			Short mode = tempSpecial.getSpecialKind();
			if (mode.equals(Special.MODE_FIX_RATIO)) {
				if (StringUtils.isEmpty(txtRatio.getOnNewText())) {
					UIHelper.showInfo(context, context.getString(R.string.valid_special_ratio_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}

			} else if (mode.equals(Special.MODE_DISCOUNT_RATIO)) {

				if (StringUtils.isEmpty(lsPlan.getOnNewText())) {
					UIHelper.showInfo(context, context.getString(R.string.valid_special_dicount_plan_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}

			}

			return true;
		}
	}

	public void update() {
		if (valid()) {
			Special specialNew = (Special) getChangedResult();
			// Dates are parsed from the form text as yyyy-MM-dd only when date mode is on;
			// otherwise the dates in the form result are left as they are.
			if (Base.TRUE == specialNew.getIsDate()) {
				String startDateStr = lsStartDate.getOnNewText();
				Date startDate = DateUtils.parse(startDateStr, "yyyy-MM-dd");
				specialNew.setStartDate(startDate);

				String endDateStr = lsEndDate.getOnNewText();
				Date endDate = DateUtils.parse(endDateStr, "yyyy-MM-dd");
				specialNew.setEndDate(endDate);
			}

			// Both times are reset to 0 first, so a record with time mode off is sent with 0 for
			// both.
			specialNew.setStartTime(0);
			specialNew.setEndTime(0);
			if (Base.TRUE == specialNew.getIsTime()) {
				String startTimeStr = lsStartTime.getOnNewText();
				String endTimeStr = lsEndTime.getOnNewText();
				specialNew.setStartTime(GlobalRender.getTimeVal(startTimeStr));
				specialNew.setEndTime(GlobalRender.getTimeVal(endTimeStr));
			}

			if (Base.TRUE == specialNew.getIsWeek()) {

				List<INameItem> weeks = mlsWeek.getItems();
				if (!GlobalRender.listIsEmpty(weeks)) {
					// The weekday ids from the list view are joined with commas. For example,
					// items with ids 2 and 4 give "2,4", which is the same format loadInitdata
					// splits.
					StringBuffer weekBuffer = new StringBuffer();
					for (INameItem item : weeks) {
						NameItemVO week = (NameItemVO) item;
						if (weekBuffer.toString().length() > 0) {
							weekBuffer.append(",");
						}

						weekBuffer.append(week.getId());
					}

					specialNew.setWeekDay(weekBuffer.toString());
				} else {
					specialNew.setWeekDay("");
				}

			} else {
				// With the week switch off, the stored days are cleared and weekList is emptied,
				// so later change checks start from no days.
				specialNew.setWeekDay("");
				if (weekList != null && weekList.size() > 0) {
					weekList.clear();
				}

			}

			specialNew.setSpecialKind(tempSpecial.getSpecialKind());
			// Member ratio and discount ratio both send a ratio of 100 with forcing off; member
			// ratio also drops the plan id. Fixed ratio keeps the ratio and force values from the
			// form.
			if (Special.MODE_MEMBER_RATIO.equals(tempSpecial.getSpecialKind())) {
				specialNew.setRatio(Double.valueOf(100));
				specialNew.setDiscountPlanId(null);
				specialNew.setIsForceRatio(Base.FALSE);
			} else if (Special.MODE_DISCOUNT_RATIO.equals(tempSpecial.getSpecialKind())) {
				specialNew.setDiscountPlanId(tempSpecial.getDiscountPlanId());
				specialNew.setRatio(Double.valueOf(100));
				specialNew.setIsForceRatio(Base.FALSE);
			}

			try {
				// The buttons and the OK state are turned off while the request runs; onFinish
				// turns them back on, and re-enables OK only if the request failed, so the user
				// can retry.
				setBtnVisible(false);
				setNetProcess(true);
				saveFlagShow(false);
				kabawService.updateSpecial(restApplication, context, specialNew,
						new RestHttpResponseHandler(null, context, true) {
							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								setNetProcess(false);
								if (!isSuccess()) {
									saveFlagShow(true);
								} else {
									// On success, control goes back to the list fragment and asks
									// it to refresh, so the edited record shows there.
									ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right,
											"kabawReserveSet", ReserveSetRightFragment.class.getSimpleName());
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
		// The highlight moves from the previous view to the clicked one; the clicked view must
		// implement IViewPart.
		if (currentView != null) {
			currentView.setSelectStatus(false);
		}
		currentView = (IViewPart) view;
		currentView.setSelectStatus(true);

		if (view.getId() == R.id.mlsWeek) {
			// All weekdays are listed, and each one is checked if weekList holds an item with the
			// same item id. For example, with weekList holding id "2", only that day opens
			// checked.
			boolean isEmpty = GlobalRender.listIsEmpty(weekList);
			List<NameItemVO> weeks = FeePlanRender.listWeeks(getActivity());
			for (NameItemVO nameItemVO : weeks) {
				boolean isExist = false;
				if (!isEmpty) {
					for (INameItem iNameItem : weekList) {
						if (iNameItem.getItemId().equals(nameItemVO.getItemId())) {
							isExist = true;
							break;
						}

					}
				}
				nameItemVO.setCheckVal(isExist);

			}

			// The weekday picker is reused or created under the shared tag, with the EDIT action
			// and "SELECT_WEEK_EVENT", which onMultipleSelectedEvent checks for.
			MultiCheckView_New multiCheckView_New = (MultiCheckView_New) ViewUtil.getFragment(
					MultiCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right, getFragmentManager());
			if (multiCheckView_New == null) {
				multiCheckView_New = MultiCheckView_New.getInstance(R.string.title_select_week,
						GlobalRender.tranMultis(weeks), getClass().getSimpleName(), ActionConstants.EDIT,
						"SELECT_WEEK_EVENT", "kabawReserveSet", R.id.main_right);
			} else {
				multiCheckView_New.reload(R.string.title_select_week, GlobalRender.tranMultis(weeks),
						getClass().getSimpleName(), ActionConstants.EDIT.shortValue(), "SELECT_WEEK_EVENT",
						"kabawReserveSet", R.id.main_right);
			}
			ViewUtil.switchContent(getFragmentManager(), multiCheckView_New, R.id.main_right, "kabawReserveSet");

		}

	}

	/**
	 * One flag drives both the OK button's enabled state and the unsaved-changes button.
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
	 * Rebinds an existing fragment to another record and plan list, and refills the form the same
	 * way as on first load.
	 */
	public void reloadData(Special special, List<DiscountPlan> discountPlanList) {
		this.tempSpecial = special;
		this.discountPlanList = discountPlanList;
		loadInitdata();
	}

	@Override
	public void onInputShowItemClick(View view, Object oldobj, Object newobj, boolean ischange) {
		// Every input-item click re-evaluates the OK state, whether or not the item reports a
		// change.
		doChange();

	}

	private void doChange() {
		// Weekdays are checked separately, because picks from the weekday picker go into weekList
		// and the list view rather than into fields that isChanged covers.
		if (isChanged() || checkWeek()) {
			saveFlagShow(true);
		} else {
			saveFlagShow(false);
		}
	}

	// True when the selected weekdays differ from the saved ones.
	private boolean checkWeek() {
		if (Base.TRUE == tempSpecial.getIsWeek()) {
			List<String> newWeek = new ArrayList<String>();
			List<String> oldWeek = new ArrayList<String>();
			if (!GlobalRender.listIsEmpty(weekList)) {
				for (INameItem item : weekList) {
					NameItemVO week = (NameItemVO) item;
					newWeek.add(week.getItemId());
				}
			}

			String weekStr = tempSpecial.getWeekDay();
			if (!StringUtils.isEmpty(weekStr)) {
				String[] weekStrs = weekStr.split(",");
				for (String week : weekStrs) {
					oldWeek.add(week);
				}
			}

			// Order is ignored. A stored "1,3" against the picks [1,3,5] differs in size and
			// returns true, while against [3,1] every stored day is found and the method returns
			// false.
			if (newWeek.size() != oldWeek.size()) {
				return true;
			}

			for (String week : oldWeek) {
				if (!newWeek.contains(week)) {
					return true;
				}
			}

		}

		return false;
	}

}
