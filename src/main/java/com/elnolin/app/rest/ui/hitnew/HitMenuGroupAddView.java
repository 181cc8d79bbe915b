/*
 * Runs the panel for creating one discount-price group under a hit menu, where the user enters a
 * price and steps a count up or down. What the Next and Save buttons do depends on the tag passed
 * in. With HIT_MENU_GROUPS_ADD the group is sent to the server through the injected service. With
 * HIT_MENU_GROUP_ADD it is posted on the event bus for another screen to collect. The base
 * template keeps the loaded HitMenuGroup and returns the edited copy from getChangedResult. Each
 * successful Next resets the form through loadInitdata, so several groups can be entered in a row.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.app.rest.ui.event.HitMenuGroupAddEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuGroup;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @updateNotes 组的建立
 */
public class HitMenuGroupAddView extends AbstractCenterMainFragment implements
		View.OnClickListener, IRefreshable, INetReConnectLisener {
	private Button nextBtn;
	private Button saveBtn;
	private Button cancelBtn;
	/**
	 * Count of the group being entered; the decrement button and loadInitdata keep it at 1 or
	 * more.
	 */
	private Integer firstNum = 1;
	private TextView numTxt;
	private ImageButton btnAdd;
	private ImageButton btnDel;
	private InputShowItem discountPriceItem;
	private HitMenu hitMenu;
	/**
	 * Either HIT_MENU_GROUPS_ADD or HIT_MENU_GROUP_ADD; any other value makes Next and Save do
	 * nothing.
	 */
	private String tag;
	/**
	 * Name of the fragment shown again when this panel is cancelled or closed after a direct save.
	 */
	private String returnFragment;
	private Context context;
	private RestApplication restApplication;

	@Inject
	private IHitMenuService hitMenuService;

	// group创建时
	public static HitMenuGroupAddView getInstance(HitMenu hitMenu, String tag,
			String returnFragment) {
		HitMenuGroupAddView hitMenuGroupView = new HitMenuGroupAddView();
		hitMenuGroupView.init(hitMenu, tag, returnFragment);
		return hitMenuGroupView;
	}

	public void init(HitMenu hitMenu, String tag, String returnFragment) {
		super.initFragment(R.string.discount_price,
				R.layout.hit_menu_group_add_new, BtnBar.BAR_CANCEL_NEXT_SAVE);
		this.hitMenu = hitMenu;
		this.tag = tag;
		this.returnFragment = returnFragment;
	}

	@Override
	protected String getKey() {
		return "HitMenuGroup-add";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		restApplication = RestApplication.getInstance();
		this.context = view.getContext();
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnDel = (ImageButton) view.findViewById(R.id.btn_del);
		cancelBtn = (Button) view.findViewById(R.id.btn_cancel_add);
		nextBtn = (Button) view.findViewById(R.id.btn_next);
		saveBtn = (Button) view.findViewById(R.id.btn_save_add);
		numTxt = (TextView) view.findViewById(R.id.txt_num);
		discountPriceItem = (InputShowItem) view
				.findViewById(R.id.discountPrice);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so bus events reach this fragment only between onResume
		// and onPause.
		BusProvider.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	protected void loadInitdata() {
		// Resets the form for a fresh group: count back to 1, an empty HitMenuGroup as the
		// baseline, and Save enabled because a new group always counts as unsaved.
		firstNum = 1;
		numTxt.setText(firstNum + context.getString(R.string.lbl_pantry_unit));
		dataloaded(new HitMenuGroup());
		saveFlagShow(true);
	}

	@Override
	protected void initEvent(View view) {
		btnAdd.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		numTxt.setOnClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	private void saveFlagShow(boolean isChange) {
		saveBtn.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			firstNum++;
			String lastNum = ConvertUtils.toString(firstNum);
			numTxt.setText(lastNum
					+ context.getString(R.string.lbl_pantry_unit));
		} else if (v.getId() == R.id.btn_del) {
			firstNum--;
			// Clamps at 1, so tapping minus at 1 leaves 1 instead of going to 0.
			if (firstNum <= 1) {
				firstNum = 1;
			}
			String lastNum = ConvertUtils.toString(firstNum);
			numTxt.setText(lastNum
					+ context.getString(R.string.lbl_pantry_unit));
		} else if (v.getId() == R.id.btn_cancel_add) {
			ViewUtil.goExitsFragmentNullHide(getFragmentManager(),
					R.id.main_right, "hitMenu", returnFragment);
		} else if (v.getId() == R.id.btn_next) {

			// Next saves to the server and stays open; the form is only reset after the request
			// succeeds.
			if ("HIT_MENU_GROUPS_ADD".equals(tag)) { // 直接创建组时，保存一个组，并且重新加载初始化数据，不跳转
				saveHitGroup();

			} else if ("HIT_MENU_GROUP_ADD".equals(tag)) {
				if (!valid()) {
					return;
				}
				// The group is not saved here; it is handed over in a HitMenuGroupAddEvent and the
				// form is cleared at once for the next entry.
				HitMenuGroup hitMenuGroup = (HitMenuGroup) getChangedResult();
				hitMenuGroup.setName(context
						.getString(R.string.discount_price));
				hitMenuGroup.setNum(firstNum);
				BusProvider.post(new HitMenuGroupAddEvent(getClass()
						.getSimpleName(), hitMenuGroup));
				loadInitdata();
				return;
			}

		} else if (v.getId() == R.id.btn_save_add) {
			if ("HIT_MENU_GROUPS_ADD".equals(tag)) { // 直接创建组时，保存一个组，并且直接跳转到主界面
				if (!valid()) {
					return;
				}
				// saveHitGroup validates again and starts an asynchronous request. The exit below
				// runs right after the request is sent, not when it finishes.
				saveHitGroup();
				ViewUtil.goExitsFragmentNullHide(getFragmentManager(),
						R.id.main_right, "hitMenu", returnFragment);
			} else if ("HIT_MENU_GROUP_ADD".equals(tag)) {
				if (!valid()) {
					return;
				}
				HitMenuGroup hitMenuGroup = (HitMenuGroup) getChangedResult();
				hitMenuGroup.setName(context
						.getString(R.string.discount_price));
				hitMenuGroup.setNum(firstNum);
				BusProvider.post(new HitMenuGroupAddEvent(getClass()
						.getSimpleName(), hitMenuGroup));
				// Only hides the panel and does not go back to returnFragment, unlike the
				// direct-save path.
				ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,
						"hitMenu");
				return;
			}
		}
	}

	/**
	 * Sends a new group to the server. It takes the edited fields, fixes the name to the
	 * discount-price label, and copies the count and the parent menu id. It then disables the
	 * buttons until the response ends.
	 */
	private void saveHitGroup() {
		if (!valid()) {
			return;
		}
		HitMenuGroup hitMenuGroup = (HitMenuGroup) getChangedResult();
		hitMenuGroup.setName(context.getString(R.string.discount_price));
		hitMenuGroup.setNum(firstNum);
		// Ties the group to the menu given in init or reloadData; without a menu set, getId would
		// fail here.
		hitMenuGroup.setHitMenuId(hitMenu.getId());
		setNetProcess(true);
		setBtnVisible(false);
		try {
			hitMenuService.saveHitMenuGroup(restApplication, context,
					hitMenuGroup,
					new RestHttpResponseHandler(null, context) {
						@Override
						public void onFinish() {
							// The buttons and progress indicator come back on any outcome. Only on
							// success is the form cleared and the left-hand hit menu edit list
							// refreshed.
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							if (isSuccess()) {
								loadInitdata();
								ViewUtil.goExitsFragmentRefresh(
										getFragmentManager(), R.id.main_left,
										"hitMenu",
										HitMenuEditFragment.class
												.getSimpleName());
							}
						}
					});
		} catch (JsonProcessingException e) {
			// A serialization failure is only printed, so the buttons stay hidden and the progress
			// indicator stays on.
			e.printStackTrace();
		}

	}

	private boolean valid() {
		boolean bool = true;
		// Only the price is required; a blank or whitespace-only value shows a message and blocks
		// the action.
		if (StringUtils.isBlank(discountPriceItem.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString(R.string.discount_price_is_not_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return bool = false;
		}

		return bool;
	}

	@Override
	protected String getKindType() {
		return "hitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	public void reload() {
	}

	/**
	 * Reuses this fragment for another menu or mode: it replaces all three targets and then clears
	 * the form.
	 */
	public void reloadData(HitMenu hitMenu, String tag, String returnFragment) {
		this.hitMenu = hitMenu;
		this.tag = tag;
		this.returnFragment = returnFragment;
		loadInitdata();
	}

	@Override
	public void reload(String eventType) {
		loadInitdata();
	}

	@Override
	public void reConnect(String eventType, List params) {
		loadInitdata();
	}
}
