/*
 * Shows a form for editing an existing reservation time slot. getInstance stores the given
 * ReserveTime. onSaveInstanceState writes it into the bundle as bytes next to a marker, and
 * onCreateView reads it back when the marker is present, so the slot survives the fragment being
 * recreated. loadInitdata shows the slot with OK disabled, and onInputShowItemClick turns OK on or
 * off to follow isChanged. OK runs update, which validates, sends through
 * kabawService.updateReserveTime and goes back to the reserve set screen with a refresh on
 * success; Cancel goes back without one.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class ReserveTimeEditFragment extends AbstractCenterMainFragment
		implements OnClickListener,OnInputShowItemClickListener {

	private Context context;
	@Inject
	private IKabawService kabawService;
	
	private RestApplication restApplication;
	
	private InputShowItem lsStartTime;
	private InputShowItem lsEndTime;
	private Button btnOk;
	private Button btnCancel;
	
	/**
	 * The slot being edited. It is set by getInstance or reloadData, replaced from saved state in
	 * onCreateView, and serialized in onSaveInstanceState.
	 */
	private ReserveTime reserveTime;
	
	/**
	 * Use this factory so the edit title, the layout and the slot are set before the fragment is
	 * shown.
	 */
	public static ReserveTimeEditFragment getInstance(ReserveTime reserveTime){
		ReserveTimeEditFragment reserveTimeEditFragment=new ReserveTimeEditFragment();
		reserveTimeEditFragment.init(reserveTime);
		return reserveTimeEditFragment;
	}
	private void init(ReserveTime reserveTime) {
		super.initFragment(R.string.btn_common_edit,
				R.layout.reserve_time_edit_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.reserveTime=reserveTime;
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The slot is restored only when the "isSaved" marker is present, that is, when the bundle
		// came from onSaveInstanceState. Without the marker the slot given to getInstance stays in
		// place. This happens before super.onCreateView runs.
		if (savedInstanceState != null) {
			String isSaved = savedInstanceState.getString("isSaved");
			if (isSaved != null) {
				reserveTime = (ReserveTime) SerializeToFlatByte.restoreObject(savedInstanceState
						.getByteArray("reserveTime"));
			}
		}
		
		restApplication=RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The context comes from the inflated view here, where the add form takes it from the
		// container.
		context = view.getContext();
		
		lsStartTime = (InputShowItem) view.findViewById(R.id.lsStartTime);
		lsEndTime = (InputShowItem) view.findViewById(R.id.lsEndTime);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		return view;
	}

	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // onCreateView checks only that this marker is present, never its value.
        outState.putString("isSaved", "T");
        outState.putByteArray("reserveTime", SerializeToFlatByte.serializeToByte(reserveTime));
	}



	@Override
	protected void loadInitdata() {
		// OK starts disabled because nothing has been edited yet; onInputShowItemClick enables it.
		dataloaded(reserveTime);
		saveFlagShow(false);
	}

	@Override
	protected void initEvent(View view) {
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Clicks on the two time items are routed to onInputShowItemClick so OK can follow the
		// change state.
		lsStartTime.setOnInputShowItemClickListener(this);
		lsEndTime.setOnInputShowItemClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			update();
		} else {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"kabawReserveSet",
					ReserveSetRightFragment.class.getSimpleName());
		}
	}
	
	
	/**
	 * Applies the same three checks as the add form, in the same order: empty start, empty end,
	 * then start text equal to end text. Only the first failure is reported.
	 */
	public Boolean valid(){
		Boolean b;
		if (StringUtils.isEmpty(lsStartTime.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString( R.string.valid_start_time_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			b=false;
		}else if (StringUtils.isEmpty(lsEndTime.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString(R.string.valid_end_time_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			b=false;
		}else if (StringUtils.isEquals(lsStartTime.getOnNewText(),lsEndTime.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString(R.string.valid_time_is_same),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			b=false;
		}else{
			b=true;
		}
		return b;
	}
	
	public void update(){
		if (valid()) {
			// The changed result is sent as it is, with no kind set, so the loaded slot's kind is
			// kept.
			ReserveTime resTime=(ReserveTime) getChangedResult();
			try {
				// While the request runs, progress is shown and OK is disabled, so OK cannot send
				// again until onFinish.
				setNetProcess(true);
				setBtnVisible(false);
				saveFlagShow(false);
				kabawService.updateReserveTime(restApplication,
						context,
								resTime, new RestHttpResponseHandler(null,
										context, true) {
											@Override
											public void onFinish() {
												// On failure OK is re-enabled for a retry; on
												// success the view returns to the reserve set screen
												// and refreshes it.
												super.onFinish();
												setNetProcess(false);
												setBtnVisible(true);
												if (!isSuccess()) {
														saveFlagShow(true);
												}else{
													ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right,
															"kabawReserveSet", ReserveSetRightFragment.class.getSimpleName());
														
												}
											}
										});
			} catch (JsonProcessingException e) {
				// A record that cannot be turned into JSON only prints the stack trace.
				e.printStackTrace();
			}
		}
	}
	
	 
	/**
	 * Keeps the OK button's enabled state and the unsaved indicator in step.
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
	 * Swaps in a new slot and reloads it, which also disables OK again.
	 */
	public void reloadData(ReserveTime reserveTime){
		this.reserveTime=reserveTime;
		loadInitdata();
	}
	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		// The parameters are ignored; OK is enabled only while isChanged reports a change and is
		// disabled otherwise.
		if (isChanged()) {
			saveFlagShow(true);
		}else{
			saveFlagShow(false);
		}
	}

}
