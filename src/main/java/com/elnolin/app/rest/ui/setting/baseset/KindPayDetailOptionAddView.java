/*
 * Adds an option under a given payment detail. The caller passes a template option and the parent
 * detail through getInstance or reloadData. loadInitdata labels the name row with the detail's
 * name plus a suffix and binds the option. Both objects are written into the saved-state bundle
 * and restored in onCreateView when the "isSaved" marker is present, so they survive recreation.
 * Save checks the name, stamps the parent id on the edited copy and sends it through
 * settingService; success returns to KindPayDetailOptionListManager with a refresh, while cancel
 * returns without one.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

@SuppressLint("NewApi")
public class KindPayDetailOptionAddView extends AbstractCenterMainFragment
		implements View.OnClickListener {

	private Context context;
	/**
	 * Parent detail; its name starts the label and its id becomes the option's kindPayDetailId, so
	 * it must be non-null before loadInitdata or save.
	 */
	private KindPayDetail kindPayDetail;
	private KindPayDetailOption option;

	private Button btnOk;
	private Button btnCancel;

	private InputShowItem txtName;

	private RestApplication restApplication;

	@Inject
	private ISettingService settingService;

	public static KindPayDetailOptionAddView getInstance(
			KindPayDetailOption option, KindPayDetail kindPayDetail) {
		KindPayDetailOptionAddView view = new KindPayDetailOptionAddView();
		view.init(option, kindPayDetail);
		return view;
	}

	private void init(KindPayDetailOption option, KindPayDetail kindPayDetail) {
		super.initFragment(R.string.btn_common_add,
				R.layout.kind_pay_detail_option_add_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.option = option;
		this.kindPayDetail = kindPayDetail;
	}

	/**
	 * Swaps in a new option and parent, then binds again, so a cached instance can be reused for
	 * another detail.
	 */
	public void reloadData(KindPayDetailOption option,
			KindPayDetail kindPayDetail) {
		this.option = option;
		this.kindPayDetail = kindPayDetail;
		this.loadInitdata();
	}

	@Override
	public String getKey() {
		return "Kind-Pay-Detail-Option-add";
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Restores only when onSaveInstanceState wrote the marker; otherwise the fields keep what
		// init or reloadData set.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {

			this.kindPayDetail = (KindPayDetail) SerializeToFlatByte
					.restoreObject(savedInstanceState
							.getByteArray("kindPayDetail"));

			this.option = (KindPayDetailOption) SerializeToFlatByte
					.restoreObject(savedInstanceState.getByteArray("option"));

		}
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		txtName = (InputShowItem) view.findViewById(R.id.lblName);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Any non-null value works as the marker that onCreateView checks.
		outState.putString("isSaved", "T");
		outState.putByteArray("kindPayDetail",
				SerializeToFlatByte.serializeToByte(this.kindPayDetail));
		outState.putByteArray("option",
				SerializeToFlatByte.serializeToByte(this.option));
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_ok) {

			save();

		} else if (v.getId() == R.id.btnCancel) {

			// Cancel goes back to the option list in main_right without a refresh, so edits are
			// dropped.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"setting",
					KindPayDetailOptionListManager.class.getSimpleName());
		}

	}

	public Boolean valid() {
		Boolean result = true;
		// The name is the only field checked; an empty one shows a message and returns false.
		if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_kind_pay_option_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			result = false;
		}
		return result;
	}

	public void save() {

		if (this.valid()) {

			KindPayDetailOption optionNew = (KindPayDetailOption) this
					.getChangedResult();
			// The parent id is set on the edited copy here, not on the bound option.
			optionNew.setKindPayDetailId(this.kindPayDetail.getId());

			try {
				setNetProcess(true);
				// OK is disabled and the buttons hidden while the request runs; onFinish shows
				// them again.
				this.saveFlagShow(false);
				setBtnVisible(false);
				// 发送http请求
				settingService.saveKindPayDetailOption(
						restApplication,
						context,
						optionNew,
						new RestHttpResponseHandler(null,
								context, true) {
							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								setNetProcess(false);

								// On failure OK is enabled again for a retry; on success the list
								// page is shown and refreshed.
								if (!isSuccess()) {
									// http请求返回错误
									saveFlagShow(true);
								} else {
									// 返回并刷新列表页
									ViewUtil.goExitsFragmentRefresh(
											getFragmentManager(),
											R.id.main_right,
											"setting",
											KindPayDetailOptionListManager.class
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

		this.setUnSaveBtnVisible(isChange);
	}

	@Override
	protected void loadInitdata() {

		// A detail named "X" gives a label of "X" followed by the lbl_kind_pay_option_name text,
		// with no separator.
		this.txtName
				.setViewName(new StringBuilder()
						.append(this.kindPayDetail.getName())
						.append(context
								.getString(R.string.lbl_kind_pay_option_name))
						.toString());

		dataloaded(option);

		// OK starts enabled once the option is bound.
		saveFlagShow(true);
	}

	@Override
	protected void initEvent(View parent) {

		// Only the two buttons get listeners; the name row is read directly by valid.
		setFramePanelSide(R.drawable.panel_side_noclip);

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
