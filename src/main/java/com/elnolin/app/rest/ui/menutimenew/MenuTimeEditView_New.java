/*
 * Edits a menu time in the right-hand pane: a name plus an optional date range, time range and
 * weekday set, each shown only while its switch is on. getInstance (or reloadData for an already
 * shown fragment) sets the action and model, loadInitdata fills in defaults, binds the model and
 * loads the weekday list, and save checks the name before posting an add or an update through the
 * menu time service. Weekday picking goes out to a shared multi-check fragment and comes back as a
 * bus event keyed SELECT_WEEK_EVENT, which arrives only while this fragment is resumed. The OK
 * button is enabled from isChange, which is recomputed after input clicks and weekday changes.
 */
package com.elnolin.app.rest.ui.menutimenew;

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
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuTimeEditView_New extends AbstractCenterMainFragment implements
		OnInputShowItemClickListener, OnSampleItemClickListener,
		View.OnClickListener {

	private InputShowItem lsEndDate;
	private InputShowItem lsStartDate;
	private InputShowItem rdoIsWeek;
	private InputShowItem rdoIsTime;
	private InputShowItem rdoIsDate;
	private InputShowItem lsStartTime;
	private InputShowItem lsEndTime;
	private Button btnCancel;
	private Button btnOk;
	private InputShowItem txtName;
	private ItemMultiListView mlsWeek;

	/**
	 * Model being edited; fillModel fills in its defaults, save uses its id for updates, and it
	 * survives recreation through onSaveInstanceState.
	 */
	private MenuTime menuTime;
	/**
	 * ADD or edit constant; it picks the title, the service call in save, and whether isChange is
	 * forced true.
	 */
	private Short action;
	private Context context;

	@Inject
	private IMenuTimeService menuTimeService;
	private RestApplication restApplication;

	/**
	 * Factory used instead of the constructor so the action and model are set before the view
	 * exists; the action must be non-null because init calls equals on it.
	 */
	public static MenuTimeEditView_New getInstance(Short action,
			MenuTime menuTime) {
		MenuTimeEditView_New fragment = new MenuTimeEditView_New();
		fragment.init(action, menuTime);
		return fragment;
	}

	private void init(Short action, MenuTime menuTime) {
		super.initFragment(
				action.equals(ActionConstants.ADD) ? R.string.btn_common_add
						: R.string.btn_common_edit,
				R.layout.menu_time_edit_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.action = action;
		this.menuTime = menuTime;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The isSaved marker written in onSaveInstanceState separates a real restore from any
		// other bundle; only then are the action and model replaced by their saved copies,
		// overriding what getInstance set.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			action = savedInstanceState.getShort("action");
			menuTime = (MenuTime) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuTime"));
		}
		this.restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.context = view.getContext();
		this.txtName = (InputShowItem) view.findViewById(R.id.txtName);
		this.rdoIsDate = (InputShowItem) view.findViewById(R.id.rdoIsDate);
		this.lsStartDate = (InputShowItem) view.findViewById(R.id.lsStartDate);
		this.lsEndDate = (InputShowItem) view.findViewById(R.id.lsEndDate);

		this.rdoIsTime = (InputShowItem) view.findViewById(R.id.rdoIsTime);
		this.lsStartTime = (InputShowItem) view.findViewById(R.id.lsStartTime);
		this.lsEndTime = (InputShowItem) view.findViewById(R.id.lsEndTime);

		this.rdoIsWeek = (InputShowItem) view.findViewById(R.id.rdoIsWeek);
		this.mlsWeek = (ItemMultiListView) view.findViewById(R.id.mlsWeek);

		this.btnOk = (Button) view.findViewById(R.id.btn_ok);
		this.btnCancel = (Button) view.findViewById(R.id.btnCancel);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker that onCreateView checks; without it the saved action and model would be ignored
		// on restore.
		outState.putString("isSaved","T");
		outState.putShort("action",action);
		outState.putByteArray("menuTime", SerializeToFlatByte.serializeToByte(menuTime));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Because the fragment is registered only between onResume and onPause, weekday selection
		// events posted while it is paused never reach onMultipleSelectedEvent.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	/**
	 * Reuses a fragment that is already shown for another record: it changes the title, swaps the
	 * action and model, then reruns loadInitdata so the widgets and the weekday baseline match the
	 * new model.
	 */
	public void reloadData(Short action, MenuTime menuTime) {
		setTitleName(action.equals(ActionConstants.ADD) ? R.string.btn_common_add
				: R.string.btn_common_edit);
		this.action = action;
		this.menuTime = menuTime;
		loadInitdata();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			save();
		} else if (v.getId() == R.id.btnCancel) {
			ViewUtil.hideFragment(getFragmentManager(),R.id.main_right,"menuTime");
		}
	}

	public void fillModel() {
		Boolean isDate = (Base.TRUE.equals(menuTime.getIsDate())) ? true
				: false;
		Boolean isTime = (Base.TRUE.equals(menuTime.getIsTime())) ? true
				: false;
		// isWeek comes from whether weekDay has text, not from the stored flag, so a record with
		// weekdays always opens with the weekday list visible.
		Boolean isWeek = (!StringUtils.isEmpty(menuTime.getWeekDay())) ? true
				: false;

		menuTime.setName(menuTime.getName() == null ? "" : menuTime.getName());
		menuTime.setIsDate(isDate ? Base.TRUE : Base.FALSE);
		menuTime.setIsTime(isTime ? Base.TRUE : Base.FALSE);
		menuTime.setIsWeek(isWeek ? Base.TRUE : Base.FALSE);
		
		hideDateComp();
		
		showDate(isDate);
		showTime(isTime);
		showWeek(isWeek);

		// A missing date defaults to today; formatting as yyyy-MM-dd first means the text passed
		// to ConvertUtils.toDate carries no time of day.
		if (menuTime.getStartDate() == null) {
			menuTime.setStartDate(ConvertUtils.toDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		}
		if (menuTime.getEndDate() == null) {
			menuTime.setEndDate(ConvertUtils.toDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		}
		// Missing start and end times both default to 0.
		if (menuTime.getStarttime() == null) {
			menuTime.setStarttime(0);
		}
		if (menuTime.getEndtime() == null) {
			menuTime.setEndtime(0);
		}
	}

	/**
	 * Comma-separated weekday ids as loaded from the model; checkWeek compares the widget's
	 * selection against this baseline to decide whether the weekdays changed.
	 */
	private String oldWeekStr;

	/**
	 * Splits weekDay, for example "1,3", into one week item per id for the list widget, or clears
	 * the widget when it is empty; setChanged(false) marks this as the unchanged starting state.
	 */
	private void fillWeekMode() {
		oldWeekStr = menuTime.getWeekDay();
		if (!StringUtils.isEmpty(oldWeekStr)) {
			String[] weekStrs = oldWeekStr.split(",");
			List<NameItemVO> list = new ArrayList<NameItemVO>();
			for (String week : weekStrs) {
				NameItemVO nameItemVO = FeePlanRender.getWeekItem(context, week);
				list.add(nameItemVO);
			}
			mlsWeek.setData(GlobalRender.trans(list));
		} else {
			mlsWeek.clear();
		}
		mlsWeek.setChanged(false);
	}

	/**
	 * Only the name is required; an empty name shows an info dialog and stops save.
	 */
	public Boolean valid() {
		Boolean b = true;
		if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context,
					R.string.valid_menu_time_name_is_null,
					UIHelper.OK_BTN_SHOW_TRUE).show();
			b = false;
		}
		return b;
	}

	public void save() {
		if (valid()) {
			final MenuTime menuTimeNew = (MenuTime) getChangedResult();
			// The week list is read from the widget, not from the model bound by dataloaded(); with
			// the week switch off no weekday is kept, since fillModel derives isWeek from it.
			menuTimeNew.setWeekDay(Base.TRUE.equals(menuTimeNew.getIsWeek()) ? setMenuTimeWeek() : "");
			// While the request runs, save is disabled, progress is shown and the button bar is
			// hidden, so the request cannot be sent twice; onFinish undoes all three.
			saveFlagShow(false);
			setNetProcess(true);
			setBtnVisible(false);
			if (action.equals(ActionConstants.ADD)) {
				try {
					menuTimeService.saveMenuTime(restApplication, context,
							menuTimeNew, new RestHttpResponseHandler(null,
									context, true) {
								@Override
								public void onFinish() {
									super.onFinish();
									setBtnVisible(true);
									setNetProcess(false);
									// On failure the save button is enabled again so the user can
									// retry with the same input; on success the edit pane is
									// hidden and the list in the left pane is refreshed.
									if (!isSuccess()) {
										saveFlagShow(true);
									} else {
										ViewUtil.hideFragment(getFragmentManager(),R.id.main_right,"menuTime");
										ViewUtil.goExitsFragmentRefresh(getFragmentManager(),R.id.main_left,"menuTime",
												MenuTimeListManager.class.getSimpleName());
									}
								}
							});
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			} else {
				// The update is keyed by the id of the loaded model.
				menuTimeNew.setId(menuTime.getId());
				try {
					menuTimeService.updateMenuTime(restApplication, context,
							menuTimeNew, new RestHttpResponseHandler(null,
									context, true) {
								@Override
								public void onFinish() {
									super.onFinish();
									setBtnVisible(true);
									setNetProcess(false);
									if (!isSuccess()) {
										saveFlagShow(true);
									} else {
										ViewUtil.hideFragment(getFragmentManager(),R.id.main_right,"menuTime");
										ViewUtil.goExitsFragmentRefresh(getFragmentManager(),R.id.main_left,"menuTime",
												MenuTimeListManager.class.getSimpleName());
									}
								}
							});
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Joins the ids of the listed weekdays with commas, so ids 1 and 3 give "1,3"; an empty list
	 * gives an empty string.
	 */
	private String setMenuTimeWeek() {
		List<INameItem> weeks = mlsWeek.getItems();
		StringBuffer weekBuffer = new StringBuffer();
		if (GlobalRender.listIsEmpty(weeks)) {
			weekBuffer = weekBuffer.append("");
		} else {
			for (INameItem item : weeks) {
				NameItemVO week = (NameItemVO) item;
				// A comma is added only once the buffer already holds something, so the result
				// never starts with a separator.
				if (weekBuffer.toString().length() > 0)
					weekBuffer.append(",");
				weekBuffer.append(week.getId());
			}
		}
		return weekBuffer.toString();
	}

	private void showWeek(Boolean visibal) {
		mlsWeek.setVisibility(visibal ? View.VISIBLE : View.GONE);
	}

	private void showTime(Boolean visibal) {
		lsStartTime.setVisibility(visibal ? View.VISIBLE : View.GONE);
		lsEndTime.setVisibility(visibal ? View.VISIBLE : View.GONE);
	}

	private void showDate(Boolean visibal) {
		lsStartDate.setVisibility(visibal ? View.VISIBLE : View.GONE);
		lsEndDate.setVisibility(visibal ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides every range and weekday widget; fillModel calls it before showing again those whose
	 * switch is on.
	 */
	private void hideDateComp() {
		lsStartDate.setVisibility(View.GONE);
		lsEndDate.setVisibility(View.GONE);
		lsStartTime.setVisibility(View.GONE);
		lsEndTime.setVisibility(View.GONE);
		mlsWeek.setVisibility(View.GONE);
	}

	@Subscribe
	public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
		// The key must match the one passed to MultiCheckView_New in onSampleItemClick; other
		// multi-select events are ignored.
		if (event.getKey().equals("SELECT_WEEK_EVENT")) {
			@SuppressWarnings("unchecked")
			List<IMultiItem> selectWeek = event.getSelectItem();
			setWeeks(selectWeek);
			// The widget's own changed flag follows the comparison with the loaded weekdays, and
			// then the save button is refreshed.
			mlsWeek.setChanged(checkWeek());
			saveFlagShow(isChange());
		}
	}

	public void setWeeks(List<IMultiItem> items) {
		if (items == null || items.isEmpty()) {
			mlsWeek.clear();
		} else {
			mlsWeek.setData(GlobalRender.trans(items));
			saveFlagShow(isChange());
		}
	}

	private boolean isChange() {
		boolean ischange = false;
		// A new record can always be saved; an edit can be saved when bound fields changed or the
		// weekday set differs from oldWeekStr.
		if (ActionConstants.ADD.equals(action) || isChanged() || checkWeek()) {
			ischange = true;
		}
		return ischange;
	}

	private void saveFlagShow(boolean isChange) {
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	protected void loadInitdata() {
		// Order matters: fillModel must fill in the model's defaults before dataloaded binds it,
		// and fillWeekMode records the weekday baseline last.
		saveFlagShow(ActionConstants.ADD.equals(action));
		fillModel();
		dataloaded(menuTime);
		fillWeekMode();
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		txtName.setOnInputShowItemClickListener(this);
		rdoIsDate.setOnInputShowItemClickListener(this);
		lsStartDate.setOnInputShowItemClickListener(this);
		lsEndDate.setOnInputShowItemClickListener(this);
		rdoIsTime.setOnInputShowItemClickListener(this);
		lsStartTime.setOnInputShowItemClickListener(this);
		lsEndTime.setOnInputShowItemClickListener(this);
		rdoIsWeek.setOnInputShowItemClickListener(this);
		mlsWeek.setSampleItemClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		if (view.getId() == R.id.mlsWeek) {
			List<NameItemVO> weeks = getSelectData();
			MultiCheckView_New multiCheckView = (MultiCheckView_New) ViewUtil.getFragment(MultiCheckView_New.class.getSimpleName()
					,"menuTime",R.id.main_right,getFragmentManager());
			if(multiCheckView==null){
				multiCheckView = MultiCheckView_New.getInstance(
						R.string.title_select_week,
						GlobalRender.tranMultis(weeks), getClass()
								.getSimpleName(), action, "SELECT_WEEK_EVENT","menuTime",R.id.main_right);
			}else{
				multiCheckView.reload(R.string.title_select_week,
						GlobalRender.tranMultis(weeks), getClass()
								.getSimpleName(), action, "SELECT_WEEK_EVENT","menuTime",R.id.main_right);
			}
			ViewUtil.switchContent(getFragmentManager(),multiCheckView,R.id.main_right,"menuTime");
		}
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,boolean ischange) {
		if (view.getId() == R.id.rdoIsDate) {
			if(ischange) showDate(ConvertUtils.toShort(rdoIsDate.getOnNewText()) == 1);
		} else if (view.getId() == R.id.rdoIsTime) {
			if(ischange) showTime(ConvertUtils.toShort(rdoIsTime.getOnNewText()) == 1);
		} else if (view.getId() == R.id.rdoIsWeek) {
			if(ischange) showWeek(ConvertUtils.toShort(rdoIsWeek.getOnNewText()) == 1);
		}
		saveFlagShow(isChange());
	}

	/**
	 * Builds the full weekday list and ticks each entry whose itemId is already in the widget;
	 * with nothing selected, every entry is left unticked.
	 */
	private List<NameItemVO> getSelectData() {
		List<INameItem> selWeeks = mlsWeek.getItems();
		Boolean isEmpty = GlobalRender.listIsEmpty(selWeeks);
		List<NameItemVO> weeks = FeePlanRender.listWeeks(getActivity());
		for (NameItemVO nameItemVO : weeks) {
			boolean isExist = false;
			if (!isEmpty) {
				for (INameItem iNameItem : selWeeks) {
					if (iNameItem.getItemId().equals(nameItemVO.getItemId())) {
						isExist = true;
						break;
					}
				}
			}
			nameItemVO.setCheckVal(isExist);
		}
		return weeks;
	}

	/**
	 * Reports a weekday change only while the weekday switch reads 1. Ids are compared without
	 * regard to order: old "1,3" against a selection of 3 and 1 has the same size and every old id
	 * present, so there is no change; old "1,3" against 1 alone differs in size, so it counts as a
	 * change.
	 */
	private boolean checkWeek() {
		if (ConvertUtils.toShort(rdoIsWeek.getOnNewText()) == 1) {
			List<INameItem> weekList = mlsWeek.getItems();
			List<String> newWeek = new ArrayList<String>();
			List<String> oldWeek = new ArrayList<String>();

			if (!GlobalRender.listIsEmpty(weekList)) {
				for (INameItem item : weekList) {
					NameItemVO week = (NameItemVO) item;
					newWeek.add(week.getItemId());
				}
			}
			if (!StringUtils.isEmpty(oldWeekStr)) {
				String[] weekStrs = oldWeekStr.split(",");
				for (String week : weekStrs) {
					oldWeek.add(week);
				}
			}

			if (newWeek.size() != oldWeek.size()) {
				return true;
			} else {
				for (String week : oldWeek) {
					if (!newWeek.contains(week)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected String getKindType() {
		return "menuTime";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}
}
