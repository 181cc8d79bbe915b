/*
 * Right-panel form for editing an existing dictionary item. getInstance or loadData stores the
 * item and binds it to the form, and OK stays disabled until the base class reports a change in
 * the name field. save checks the name, builds the changed item with the typed value and the
 * original id, and sends it as an update. Success refreshes the left list, hides this panel and
 * posts SettingFunctionListEvent(true); failure re-enables OK.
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
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class SpecialReasonEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener{

	private Context context;
	private Button btnCancel, btnOk;
	private InputShowItem specialReasonName;
	/**
	 * Item being edited. Its id is copied into every update, so it must be set before save runs.
	 */
	private DicItem dicItem;
	@Inject private ISettingService settingService;
	private RestApplication restApplication;

	public static SpecialReasonEditFragment getInstance(DicItem dicItem) {
		SpecialReasonEditFragment v = new SpecialReasonEditFragment();
		v.init(dicItem);
		return v;
	}

	private void init(DicItem dicItem) {
		super.initFragment(R.string.btn_common_edit,
				R.layout.special_reason_edit_view,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.dicItem = dicItem;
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
		dataloaded(dicItem);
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
		specialReasonName.setOnInputShowItemClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
		// OK starts disabled, and only a detected change in onInputShowItemClick, or a failed
		// save, turns it back on.
		this.btnOk.setEnabled(false);
		setUnSaveBtnVisible(false);
	}

	/**
	 * Reuse path when the panel already exists: swaps in another item, rebinds the form and
	 * disables OK again, as a fresh instance would.
	 */
	public void loadData(DicItem dicItem) {
		this.dicItem = dicItem;
		dataloaded(dicItem);
		this.btnOk.setEnabled(false);
		setUnSaveBtnVisible(false);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_ok) {
			save();
		} else {
			// Any click other than OK is Cancel, which hides the right panel without saving.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(true));
		}
	}

	public Boolean valid() {
		// An empty name shows an info dialog and blocks the save.
		if(StringUtils.isEmpty(specialReasonName.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.valid_dicitem_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}

	public void save() {
		if (valid()) {
			DicItem dicItemaNew = (DicItem) getChangedResult();
			dicItemaNew.setVal(specialReasonName.getOnNewText());
			// The id comes from the stored item, so the update carries the id of the record that
			// was loaded rather than anything taken from the form.
			dicItemaNew.setId(dicItem.getId());
			setNetProcess(true);
			saveFlagShow(false);
			setBtnVisible(false);
			try {
				settingService.updateDicItem(restApplication, context, dicItemaNew, new RestHttpResponseHandler(null,context,true){
					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						setNetProcess(false);

						// On failure, OK and the unsave button come back so the save can be
						// retried. On success, the list in main_left is refreshed by its simple
						// class name before this panel is hidden.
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

	private void saveFlagShow(boolean isChange){
		this.btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		// The decision uses the base class's isChanged, not the ischange argument, to enable or
		// disable OK and the unsave button together.
		if(isChanged()) {
			this.btnOk.setEnabled(true);
			setUnSaveBtnVisible(true);
		} else {
			this.btnOk.setEnabled(false);
			setUnSaveBtnVisible(false);
		}
	}

}
