/*
 * Adds a new payment method. loadInitdata creates a KindPay set to cash, included, with the cash
 * drawer opening, and binds it via dataloaded. Tapping the type row opens a single-choice list in
 * the right pane. The choice comes back as a SingleChangeByTypeEvent on the bus and overwrites the
 * kind and both names. Save validates the input, takes the edited copy from getChangedResult and
 * fills in its type flags in transModel. It then sends the copy through ISettingService; on
 * success the pane closes, a list-refresh event is posted and KindPayListManager in main_left is
 * refreshed.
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
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.setting.vo.KindPayVONew;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class KindPayAddFragment extends AbstractCenterMainFragment implements
		View.OnClickListener, OnInputShowItemClickListener {

	private Context context;
	/**
	 * Working model holding the chosen type; created in loadInitdata, updated by
	 * kindPayKindSelected, and transModel reads its kind when the saved object is built.
	 */
	private KindPay kindPay;

	private Button btnOk;
	private Button btnCancel;
	private InputShowItem txtName;
	private InputShowItem lsKindName;
	private InputShowItem rdoIsInclude;
	private InputShowItem rdoIsOpenCashDrawer;
	/**
	 * Kind key for the fragment lookup, switch and hide calls in the right pane; it matches what
	 * getKindType returns.
	 */
	private String kind = "setting";
	private RestApplication restApplication;

	@Inject
	private ISettingService settingService;

	public static KindPayAddFragment getInstance() {
		KindPayAddFragment view = new KindPayAddFragment();
		view.init();
		return view;
	}

	/**
	 * BAR_CENTER_CANCEL_ADD picks the cancel/add button bar of the base template.
	 */
	private void init() {
		super.initFragment(R.string.btn_common_add,
				R.layout.kind_pay_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
	}

	/**
	 * Rebuilds the cash defaults, which drops any edits made so far.
	 */
	public void reloadData() {
		this.loadInitdata();
	}

	@Override
	public String getKey() {
		return "kind-pay-add";
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);

		context = view.getContext();
		txtName = (InputShowItem) view.findViewById(R.id.lblName);
		lsKindName = (InputShowItem) view.findViewById(R.id.lsKindName);
		rdoIsInclude = (InputShowItem) view.findViewById(R.id.rdoIsInclude);
		rdoIsOpenCashDrawer = (InputShowItem) view.findViewById(R.id.rdoIsOpenCashDrawer);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here and registering in onResume means selection events reach this
		// fragment only while it is resumed.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_ok) {

			save();

		} else if (v.getId() == R.id.btnCancel) {

			// Cancel closes the right pane and still posts a refresh event so the list screen
			// updates.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
			// 通知列表页面，更新数据
			BusProvider.post(new SettingFunctionListEvent(true));

		} else if (v.getId() == R.id.lsKindName) {
			// 选择付款方式类型
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil
					.getFragment(SingleCheckView_New.class.getSimpleName(),
							"setting", R.id.main_right,
							getFragmentManager());

			// The request carries the current kind as a string and the key
			// "SELECT_KINDPAYTYPE_EVENT_ADD", which kindPayKindSelected matches on.
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New
						.getInstance(R.string.title_select_kind_pay_kind,
								GlobalRender
										.trans(KindPayRender
												.listType(getActivity())),
								this.getClass().getSimpleName(),
								"SELECT_KINDPAYTYPE_EVENT_ADD",
								kindPay.getKind().toString(), this.kind,
								R.id.main_right, false);
			} else {
				// A cached list fragment is refilled with the same arguments instead of being
				// created again.
				singleCheckView
						.reloadData(
								R.string.title_select_kind_pay_kind,
								GlobalRender
										.trans(KindPayRender
												.listType(getActivity())),
								this.getClass().getSimpleName(),
								"SELECT_KINDPAYTYPE_EVENT_ADD",
								kindPay.getKind().toString(), this.kind,
								R.id.main_right, false);
			}

			ViewUtil.switchContent(this.getFragmentManager(), singleCheckView,
					R.id.main_right, this.kind);
		}

	}

	@Subscribe
	public void kindPayKindSelected(SingleChangeByTypeEvent event) {
		// Events with any other key are ignored.
		if ("SELECT_KINDPAYTYPE_EVENT_ADD".equals(event.getKey())) {

			// The selected item is cast to KindPayVONew, so the list built from
			// KindPayRender.listType must hold that type.
			KindPayVONew kindPayVo = (KindPayVONew) event.getSelectItem();
			kindPay.setKind(kindPayVo.getKind());
			kindPay.setKindName(kindPayVo.getName());
			// The name is reset to the type name, replacing anything typed: choosing a type named
			// "Card" sets kind name, name and both rows to "Card".
			kindPay.setName(kindPayVo.getName());
			txtName.setNewText(kindPayVo.getName());
			lsKindName.setNewText(kindPayVo.getName());
		}
	}

	@Override
	public void onInputShowItemClick(View v, Object oldValue,
			Object newValue, boolean isChange) {
	}

	public Boolean valid() {
		Boolean result = true;
		// A null type text is checked first, then an empty name; only the first failure is shown,
		// and either one returns false.
		if (lsKindName.getOnNewText() == null) {
			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_kind_pay_kind_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			result = false;
		} else if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_kind_pay_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			result = false;
		}
		return result;
	}

	/**
	 * Reads the kind from this.kindPay, not from the argument, by parsing its toString; a kind of
	 * 1 becomes "1" and then 1. It then looks up that type's definition and copies its five flags
	 * onto kindPayTemp, with any null flag becoming Base.FALSE.
	 */
	public Object transModel(KindPay kindPayTemp) {

		Integer kind = 0;

		kind = Integer.valueOf(kindPay.getKind().toString());

		// Every new payment method gets sort code 99.
		kindPayTemp.setSortCode(99);

		KindPayVONew selKindPayVO = KindPayRender.getKindPayType(context, kind);

		kindPayTemp.setKind(kind);
		kindPayTemp.setIsDegree(selKindPayVO.getIsDegree()==null?Base.FALSE:selKindPayVO.getIsDegree());
		kindPayTemp.setIsSignBill(selKindPayVO.getIsSignBill()==null?Base.FALSE:selKindPayVO.getIsSignBill());
		kindPayTemp.setIsCard(selKindPayVO.getIsCard()==null?Base.FALSE:selKindPayVO.getIsCard());
		kindPayTemp.setIsCharge(selKindPayVO.getIsCharge()==null?Base.FALSE:selKindPayVO.getIsCharge());
		kindPayTemp.setIsThirdPart(selKindPayVO.getIsThirdPart()==null?Base.FALSE:selKindPayVO.getIsThirdPart());

		// The memo is set to the type's display name.
		kindPayTemp.setMemo(selKindPayVO.getName());

		return kindPayTemp;
	}

	/**
	 * 保存方法
	 */
	public void save() {

		if (this.valid()) {

			// transModel fills this copy in place, so its return value is not used.
			KindPay kindPayNew = (KindPay) this.getChangedResult();
			transModel(kindPayNew);

			try {
				// Progress is shown and OK is disabled and hidden before the request so a second
				// tap cannot send a second save; onFinish restores them.
				setNetProcess(true);
				this.saveFlagShow(false);
				setBtnVisible(false);
				// 发送http请求
				settingService.saveKindPay(restApplication, context,
						kindPayNew, new RestHttpResponseHandler(null,
								context, true) {
							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								setNetProcess(false);

								// On failure OK is enabled again so the user can retry; on success
								// the add page closes and both list views are refreshed.
								if (!isSuccess()) {
									// http请求返回错误
									saveFlagShow(true);
								} else {
									// 关闭“添加”页面
									ViewUtil.hideFragment(getFragmentManager(),
											R.id.main_right, kind);
									// 通知列表页面，更新数据
									BusProvider.post(new SettingFunctionListEvent(true));
									// 返回并刷新列表页
									ViewUtil.goExitsFragmentRefresh(
											getFragmentManager(), R.id.main_left,
											kind, KindPayListManager.class
													.getSimpleName());
								}
							}
						});

			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 是否已保存，方法和按钮的状态
	 * 
	 * @param isChange
	 */

	private void saveFlagShow(boolean isChange) {

		this.btnOk.setEnabled(isChange);

		setUnSaveBtnVisible(isChange);
	}

	@Override
	protected void loadInitdata() {

		KindPay kindPayNew = new KindPay();

		// Defaults for a new method: included, cash drawer opens, kind cash, with the cash label
		// as both names.
		kindPayNew.setIsInclude(Base.TRUE);
		kindPayNew.setIsOpenCashDrawer(Base.TRUE);
		kindPayNew.setKind(KindPay.CASH);
		kindPayNew.setKindName(getString(R.string.kindpay_type_cash));
		kindPayNew.setName(getString(R.string.kindpay_type_cash));

		this.kindPay = kindPayNew;

		dataloaded(kindPay);

		// OK starts enabled once the defaults are bound.
		saveFlagShow(true);
	}

	@Override
	protected void initEvent(View parent) {
		setFramePanelSide(R.drawable.panel_side_noclip);

		// Only lsKindName takes plain clicks; the other rows use the InputShowItem listener, whose
		// callback here does nothing.
		lsKindName.setOnClickListener(this);
		txtName.setOnInputShowItemClickListener(this);
		rdoIsInclude.setOnInputShowItemClickListener(this);
		rdoIsOpenCashDrawer.setOnInputShowItemClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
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
