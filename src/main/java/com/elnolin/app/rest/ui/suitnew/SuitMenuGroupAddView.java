/*
 * Fragment form for adding a group to a suit menu, with a group name, an order way and a count
 * stepper. The order way is picked in a SingleCheckView_New fragment. That fragment reports back
 * through the bus as a SingleChangeByTypeEvent keyed "ADD_SUIT_MENU_GROUP", which sets selectValue
 * and shows or hides the count row. On OK the input is validated and turned into a SuitMenuDetail.
 * When tag is "ADD_SUIT_MENU_GROUP", the detail goes to the SuitMenuAddView in the left pane.
 * Otherwise it is saved through ISuitMenuService and the SuitMenuEditView is refreshed. The tag
 * and menu survive recreation through the saved-instance bundle.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.StringUtils;

public class SuitMenuGroupAddView extends AbstractCenterMainFragment implements View.OnClickListener {

	private Context context;

	/**
	 * 可选数量
	 */
	private double firstNum = 1;

	private Menu menu;

	private String tag;

	/**
	 * Holds the item id of the chosen order way. "0" is the starting value and "1" hides the count
	 * row. On OK the value is converted into the detail's isRequired flag.
	 */
	private String selectValue = "0";

	private TextView numTxt;

	private ImageButton addBtn;

	private ImageButton deleteBtn;

	private Button cancelBtn;

	private Button okBtn;

	private InputShowItem orderWayItem;

	private InputShowItem kindNameItem;

	private LinearLayout orderWayNumContainer;

	@Inject
	private ISuitMenuService suitMenuService;

	private RestApplication restApplication;

	public static SuitMenuGroupAddView getInstance(Menu menu, String tag) {
		SuitMenuGroupAddView addView = new SuitMenuGroupAddView();
		// The title, layout and button bar are set before the fragment is shown, and menu and tag
		// are kept for the save path.
		addView.init(menu, tag);
		return addView;
	}

	public void init(Menu menu, String tag) {
		super.initFragment(R.string.add_suit_menu_group, R.layout.suit_menu_group_add_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.menu = menu;
		this.tag = tag;
	}

	// 提供保存功能
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putString("tag", tag);
		outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(menu));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The "isSaved" marker tells a bundle written by onSaveInstanceState apart from one
		// without this state. Tag and menu are restored before the base view is built.
		if ((savedInstanceState != null) && (savedInstanceState.getString("isSaved") != null)) {
			tag = savedInstanceState.getString("tag");
			menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
		}
		restApplication = RestApplication.getInstance();
		View topView = super.onCreateView(inflater, container, savedInstanceState);
		this.context = topView.getContext();
		addBtn = (ImageButton) topView.findViewById(R.id.btn_add);
		deleteBtn = (ImageButton) topView.findViewById(R.id.btn_del);
		numTxt = (TextView) topView.findViewById(R.id.txt_num);
		cancelBtn = (Button) topView.findViewById(R.id.btnCancel);
		okBtn = (Button) topView.findViewById(R.id.btn_ok);
		orderWayItem = (InputShowItem) topView.findViewById(R.id.order_way);
		orderWayNumContainer = (LinearLayout) topView.findViewById(R.id.order_way_num);
		kindNameItem = (InputShowItem) topView.findViewById(R.id.lbl_kind_name);
		return topView;
	}

	@Override
	protected void loadInitdata() {
		// Resetting here lets a reused fragment start a fresh form, with a count of 1 and the
		// order way "0".
		firstNum = 1;
		selectValue = "0";
		SuitMenuDetail suitMenuDetail = new SuitMenuDetail();
		suitMenuDetail.setIsRequired(Base.FALSE);
		suitMenuDetail.setIsRequiredStr(context.getString(R.string.customer_order_permit));
		dataloaded(suitMenuDetail);
		// This keeps only the text before the first '.', so a count of 1.0 shows as "1" followed
		// by the unit string.
		String num = ConvertUtils.toString(firstNum).substring(0, ConvertUtils.toString(firstNum).indexOf("."));
		numTxt.setText(num + context.getString(R.string.lbl_pantry_unit));
		saveFlagShow(true);

	}

	@Override
	protected void initEvent(View topView) {
		addBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		orderWayItem.setOnClickListener(this);
		this.setFramePanelSide(R.drawable.panel_side_noclip);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering only while resumed means order-way events are handled only while this form
		// is in front, and onPause undoes it.
		BusProvider.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Subscribe
	public void onRoleSelected(SingleChangeByTypeEvent event) {
		// The key must match the one passed to SingleCheckView_New in onClick, so events meant for
		// other forms are ignored.
		if (event.getKey().equals("ADD_SUIT_MENU_GROUP")) {
			INameItem orderWay = event.getSelectItem();
			if (orderWay != null) {
				orderWayItem.setNewText(orderWay.getItemName());
				selectValue = orderWay.getItemId();
				// Choosing "1" hides the count row and forces the count back to 1. Any other id
				// shows the row and keeps the current count.
				if (selectValue.equals("1")) {
					orderWayNumContainer.setVisibility(View.GONE);
					firstNum = 1;
				} else {
					orderWayNumContainer.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			firstNum += 1;
			String num = ConvertUtils.toString(firstNum).substring(0, ConvertUtils.toString(firstNum).indexOf("."));
			numTxt.setText(num + context.getString(R.string.lbl_pantry_unit));
		} else if (v.getId() == R.id.btn_del) {
			// The count never drops below 1. For example, pressing minus at 1 gives 0, which is
			// then clamped back to 1.
			firstNum -= 1;
			if (firstNum <= 1) {
				firstNum = 1;
			}
			String num = ConvertUtils.toString(firstNum).substring(0, ConvertUtils.toString(firstNum).indexOf("."));
			numTxt.setText(num + context.getString(R.string.lbl_pantry_unit));
		} else if (v.getId() == R.id.btnCancel) {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu",
					SuitMenuListView.class.getSimpleName());
		} else if (v.getId() == R.id.order_way) {
			// An existing picker in the right pane is reused through reloadData, and a new one is
			// created only if none is found. Both receive the current selectValue as the
			// preselected item.
			SingleCheckView_New fragment = (SingleCheckView_New) ViewUtil.getFragment(
					SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
			if (fragment == null) {
				fragment = SingleCheckView_New.getInstance(R.string.order_way,
						GlobalRender.trans(Constans.getModeList()), this.getClass().getSimpleName(),
						"ADD_SUIT_MENU_GROUP", selectValue, "suitMenu", R.id.main_right, false);
			} else {
				fragment.reloadData(R.string.order_way, GlobalRender.trans(Constans.getModeList()),
						this.getClass().getSimpleName(), "ADD_SUIT_MENU_GROUP", selectValue, "suitMenu",
						R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_right, "suitMenu");
		} else if (v.getId() == R.id.btn_ok) {
			if (!valid()) {
				return;
			}
			SuitMenuDetail suitMenuDetail = new SuitMenuDetail();
			suitMenuDetail.setName(kindNameItem.getOnNewText());
			// When the converted flag equals Base.FALSE, the chosen count is stored. Any other
			// flag stores 0.0.
			suitMenuDetail.setIsRequired(ConvertUtils.toShort(selectValue));
			if (Base.FALSE == suitMenuDetail.getIsRequired()) {
				suitMenuDetail.setNum(firstNum);
			} else {
				suitMenuDetail.setNum(0.0);
			}
			// In add mode the detail stays local: it is handed to SuitMenuAddView and nothing is
			// sent. Otherwise it is saved remotely.
			if ("ADD_SUIT_MENU_GROUP".equals(tag)) {
				SuitMenuAddView suitMenuAddView = (SuitMenuAddView) ViewUtil.getFragment(SuitMenuAddView.class
						.getSimpleName(), "suitMenu", R.id.main_left, getFragmentManager());
				suitMenuAddView.saveSuitMenuDetail(suitMenuDetail);
				ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu",
						SuitMenuListView.class.getSimpleName());
			} else {
				// The id of the menu being edited links the new group to it, so menu must not be
				// null on this path.
				suitMenuDetail.setSuitMenuId(menu.getId());
				updateSuitMenu(suitMenuDetail);
			}
		}
	}

	private boolean valid() {
		boolean isValid = false;
		// The name is checked before the order way, and only the first missing field is reported.
		if (StringUtils.isBlank(kindNameItem.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.suit_menu_group_name_is_not_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
		} else if (StringUtils.isBlank(orderWayItem.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.order_way_is_not_null), UIHelper.OK_BTN_SHOW_TRUE)
			.show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void updateSuitMenu(SuitMenuDetail suitMenuDetail) {
		try {
			// OK and the button bar stay disabled until onFinish, so a second tap cannot send a
			// duplicate save.
			setNetProcess(true);
			saveFlagShow(false);
			setBtnVisible(false);
			suitMenuService.saveSuitMenuDetail(restApplication, context, suitMenuDetail, new RestHttpResponseHandler(
					null, context, true) {

				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					// On failure the OK button is re-enabled so the user can retry. On success the
					// edit view reloads its menu and the right pane returns to the list.
					if (!this.isSuccess()) {
						saveFlagShow(true);
					} else {
						SuitMenuEditView suitMenuEditView = (SuitMenuEditView) ViewUtil.getFragment(
								SuitMenuEditView.class.getSimpleName(), "suitMenu", R.id.main_left,
								getFragmentManager());
						suitMenuEditView.refreshMenu();
						ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu",
								SuitMenuListView.class.getSimpleName());
					}
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected String getKindType() {
		return "suitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	private void saveFlagShow(boolean flag) {
		okBtn.setEnabled(flag);
		setUnSaveBtnVisible(flag);
	}

	public void reloadData(Menu menu, String tag) {
		this.menu = menu;
		this.tag = tag;
		loadInitdata();
		// loadInitdata sets selectValue back to "0", so the count row is shown again to match.
		orderWayNumContainer.setVisibility(View.VISIBLE);
	}
}
