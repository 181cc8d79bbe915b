/*
 * Right-panel form for adding one dictionary item under the code passed to getInstance or
 * loadData. loadInitdata binds an empty DicItem to the form and enables saving. On OK, save checks
 * that the name is not empty, builds the changed item and sends it with the code through the
 * setting service. A successful save refreshes the list fragment in the left panel, hides this
 * panel and posts SettingFunctionListEvent(true); a failed save re-enables OK. Cancel hides the
 * panel and posts the same event without saving.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class SpecialReasonAddFragment extends AbstractCenterMainFragment implements View.OnClickListener {

	private Context context;
	private Button btnCancel, btnOk;
	private InputShowItem specialReasonName;
	@Inject private ISettingService settingService;
	private RestApplication restApplication;
	/**
	 * Dictionary code the new item is saved under; it is set by init, or by loadData when the
	 * fragment is reused.
	 */
	private String dicCode;

	public static SpecialReasonAddFragment getInstance(String dicCode) {
		SpecialReasonAddFragment v = new SpecialReasonAddFragment();
		v.init(dicCode);
		return v;
	}

	private void init(String dicCode) {
		super.initFragment(R.string.btn_common_add,
				R.layout.special_reason_add_view,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.dicCode = dicCode;
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected void loadInitdata() {
		// A blank item is bound as the form's starting state. Unlike the edit form, OK and the
		// unsave button are enabled straight away.
		DicItem dicItem = new DicItem();
		dataloaded(dicItem);
		this.btnOk.setEnabled(true);
		setUnSaveBtnVisible(true);
	}

	@Override
	public String getKey() {
		return "DicItem-add";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.context = view.getContext();
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		specialReasonName = (InputShowItem) view.findViewById(R.id.special_reason_name);
		return view;
	}

	@Override
	protected void initEvent(View view) {
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	/**
	 * Reuse path: replaces the code, then resets the form through loadInitdata.
	 */
	public void loadData(String dicCode) {
		this.dicCode = dicCode;
		this.loadInitdata();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_ok) {
			save();
		} else {
			// Only OK and Cancel are given this listener, so any click other than OK is Cancel.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(true));
		}
	}

	public Boolean valid() {
		if(StringUtils.isEmpty(specialReasonName.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.valid_dicitem_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}

	/**
	 * Copies the typed name into both the name and the val of a fresh DicItem.
	 */
	public Object transModel(){
		DicItem dicItem = new DicItem();
		dicItem.setName(specialReasonName.getOnNewText());
		dicItem.setVal(specialReasonName.getOnNewText());
		return dicItem;
	}

	public void save() {
		if (valid()) {
			DicItem dicItemaNew = (DicItem) getChangedResult();
			// val is set again from the current text before sending, whatever the changed result
			// already holds.
			dicItemaNew.setVal(specialReasonName.getOnNewText());
			setNetProcess(true);
			// OK and the bar buttons are disabled while the request runs, so a second save cannot
			// start before this one finishes.
			saveFlagShow(false);
			setBtnVisible(false);
			try {
				settingService.saveDicItem(restApplication, context, dicItemaNew,dicCode, new RestHttpResponseHandler(null,context,true){
					@Override
					public void onFinish() {
						super.onFinish();
						setNetProcess(false);
						setBtnVisible(true);
						if(!this.isSuccess()){
							saveFlagShow(true);
						}else{
							ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "setting", SpecialReasonListFragment.class.getSimpleName());
							ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
							BusProvider.post(new SettingFunctionListEvent(true));
						}
					}
				});
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Enables or disables OK together with the unsave button.
	 */
	private void saveFlagShow(boolean isChange){
		this.btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}
}
