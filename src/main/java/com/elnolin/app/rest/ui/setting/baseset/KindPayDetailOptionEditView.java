/*
 * Edits the name of one payment option that belongs to a payment-detail record. The list manager
 * creates or reuses it through getInstance or reloadData, and loadInitdata binds the option to the
 * form. User edits toggle the save button through onInputShowItemClick. Saving validates the name,
 * builds a changed copy carrying the parent and original ids, sends it through the setting
 * service, and on success returns to the list fragment with a refresh. Both records are serialized
 * into the saved-instance bundle and restored in onCreateView.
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
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

@SuppressLint("NewApi")
public class KindPayDetailOptionEditView extends AbstractCenterMainFragment implements View.OnClickListener,OnInputShowItemClickListener {
	
	private RestApplication restApplication;
	private KindPayDetailOption option;
	private KindPayDetail kindPayDetail;
	@Inject
	private ISettingService settingService;

	private InputShowItem txtName ;
	
	private Context context;
	
	private Button btnOk;
	
	private Button btnCancel;
	
	/**
	 * Factory used by the list manager when no edit fragment exists yet; init hands the title,
	 * layout and button-bar style to the base class before the fragment is shown.
	 */
	public static KindPayDetailOptionEditView getInstance(KindPayDetailOption option,KindPayDetail kindPayDetail){
		KindPayDetailOptionEditView fragment = new KindPayDetailOptionEditView();
		fragment.init( option, kindPayDetail);
		return fragment;
	}
	
	
	
	
	
	private void init(KindPayDetailOption option,KindPayDetail kindPayDetail){
		super.initFragment(R.string.btn_common_edit ,R.layout.kind_pay_detail_option_edit_new , BtnBar.BAR_CENTER_CANCEL_ADD);
		this.option=option;
		this.kindPayDetail=kindPayDetail;
	}
	
	/**
	 * Reuse path for an existing fragment: it swaps the records and rebinds at once, so
	 * onCreateView must already have set txtName and context.
	 */
	public void reloadData(KindPayDetailOption option,KindPayDetail kindPayDetail){
		this.option=option;
		this.kindPayDetail=kindPayDetail;
		loadInitdata();
	}
	
	@Override
	public String getKey() {
		return "Kind-Pay-Detail-Option-edit"; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "isSaved" marker written in onSaveInstanceState tells a recreated fragment to take
		// both records from the bundle, since a fresh instance has them null.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			kindPayDetail=(KindPayDetail)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPayDetail"));
			option = (KindPayDetailOption) SerializeToFlatByte.restoreObject(savedInstanceState
					.getByteArray("option"));
		}
		restApplication = RestApplication.getInstance();
		View view=super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		txtName=(InputShowItem)view.findViewById(R.id.lblName);
		btnOk=(Button)view.findViewById(R.id.btn_ok);
		btnCancel=(Button)view.findViewById(R.id.btnCancel);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("isSaved", "T");
		bundle.putByteArray("kindPayDetail", SerializeToFlatByte.serializeToByte(kindPayDetail));
		bundle.putByteArray("option", SerializeToFlatByte.serializeToByte(option));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_ok){
			save();
		}else if(v.getId()==R.id.btnCancel){
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"setting",KindPayDetailOptionListManager.class.getSimpleName());
		}
	}
	
	
	public Boolean valid(){
		Boolean valid=true;
		// The only check is a non-empty name; on failure a dialog is shown and save does nothing.
		if(StringUtils.isEmpty(txtName.getOnNewText())){
			valid=false;
			UIHelper.showInfo(context, context.getString(R.string.valid_kind_pay_option_name_is_null),UIHelper.OK_BTN_SHOW_TRUE).show();
		}
		
		return valid;
	}
	
	public void save(){
		if(valid()){
			// Ids are copied from the parent detail and the original option, so the update targets
			// the existing record rather than the edited copy's own ids.
			KindPayDetailOption optionNew=(KindPayDetailOption)getChangedResult();
			optionNew.setKindPayDetailId(kindPayDetail.getId());
			optionNew.setId(option.getId());
			try {
				// Save is disabled and the buttons are hidden while the request runs; onFinish
				// restores the buttons.
				setNetProcess(true);
				saveFlagShow(false);
				setBtnVisible(false);
				settingService.updateKindPayDetailOption(restApplication, context, optionNew, new RestHttpResponseHandler(null,
						context, true) {
					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						setNetProcess(false);
						// On failure save is re-enabled so the user can retry the same edits; on
						// success the list fragment is shown and told to refresh.
						if (!isSuccess()) {
							saveFlagShow(true);
						} else {
							ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, "setting",
									KindPayDetailOptionListManager.class.getSimpleName());
						}

					}
				});
			} catch (JsonProcessingException e) {
				// A serialization failure is only printed; no message reaches the user.
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * One flag drives both the save button's enabled state and the unsaved marker.
	 */
	private void saveFlagShow(boolean isChange) {
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}
	
	@Override
	protected void loadInitdata() {
		// The label is prefixed with the parent detail's name. dataloaded gives the option to the
		// base class, whose isChanged and getChangedResult this class uses later.
		txtName.setViewName(kindPayDetail.getName()+context.getString(R.string.lbl_kind_pay_option_name));
		super.dataloaded(option);
		saveFlagShow(false);
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		txtName.setOnInputShowItemClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onInputShowItemClick(View v, Object oldValue, Object newValue,
			boolean isChange) {
		// The base class's isChanged() decides, not the item's own isChange argument.
		saveFlagShow(isChanged());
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
