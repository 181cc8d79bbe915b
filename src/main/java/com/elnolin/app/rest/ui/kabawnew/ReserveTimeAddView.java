/*
 * Shows a form for adding a reservation time slot, with start and end inputs and OK and Cancel
 * buttons. getInstance sets the title, layout and button bar. onCreateView looks up the widgets
 * that initEvent and saveFlagShow use later, so it must run before them. loadInitdata puts an
 * empty ReserveTime into the form and enables OK. OK runs save, which validates the two times,
 * sends the record through kabawService.saveReserveTime and goes back to the reserve set screen
 * with a refresh on success; any other click goes back without one.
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
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class ReserveTimeAddView extends AbstractCenterMainFragment
		implements OnClickListener {

	/**
	 * Taken from the container in onCreateView and then used for the validation dialogs and the
	 * service call, so it is null until the view is created.
	 */
	private Context context;
	@Inject
	private IKabawService kabawService;
	private InputShowItem lsStartTime;
	private InputShowItem lsEndTime;
	private Button btnOk;
	private Button btnCancel;
	
	private RestApplication restApplication;
	
	/**
	 * Build the fragment through this factory: init passes the title, layout and button bar to
	 * initFragment, and the bare constructor skips that.
	 */
	public static ReserveTimeAddView getInstance(){
		ReserveTimeAddView reserveTimeAddView=new ReserveTimeAddView();
		reserveTimeAddView.init();
		return reserveTimeAddView;
	}
	private void init() {
		super.initFragment(R.string.btn_common_add,
				R.layout.reserve_time_add_view,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		System.out.println("dev-sysout-----------ReserveTimeAddView====onCreateView");
		
		context = container.getContext();
		this.restApplication=RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		lsStartTime = (InputShowItem) view.findViewById(R.id.lsStartTime);
		lsEndTime = (InputShowItem) view.findViewById(R.id.lsEndTime);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		return view;
	}

	@Override
	protected String getKey() {
		return "ReserveTime-add";
	}

	@Override
	protected void loadInitdata() {
		// Each load starts from a blank ReserveTime, and OK is enabled at once, unlike the edit
		// form, which waits for a change.
		dataloaded(new ReserveTime());
		saveFlagShow(true);
	}

	@Override
	protected void initEvent(View view) {
		// The buttons were found in onCreateView, so this must run after it or it meets null
		// fields.
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		// Only btnOk and btnCancel use this listener, so the else branch is Cancel, which leaves
		// without saving.
		if (v.getId() == R.id.btn_ok) {
			save();
		} else {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"kabawReserveSet",
					ReserveSetRightFragment.class.getSimpleName());
		}
	}
	
	
	/**
	 * Runs three checks in order and stops at the first failure, showing one dialog: empty start,
	 * empty end, then start text equal to end text. For example, "10:00" to "10:00" fails the
	 * third check. The check compares the text only and does not test whether the end comes after
	 * the start.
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
	
	public void save(){
		if (valid()) {
			ReserveTime resTime=(ReserveTime) getChangedResult();
			// Every added record gets kind 1 before it is sent; the edit form leaves kind as
			// loaded.
			resTime.setKind((short)1);
			try {
				// While the request runs, progress is shown, the buttons are hidden and OK is
				// disabled, so OK cannot fire again until onFinish.
				setNetProcess(true);
				setBtnVisible(false);
				saveFlagShow(false);
				kabawService.saveReserveTime(restApplication,
						context,
								resTime, new RestHttpResponseHandler(null,
										context, true) {
											@Override
											public void onFinish() {
												// Runs once the request ends. On failure OK is
												// re-enabled so the user can retry; on success the
												// view returns to the reserve set screen with a
												// refresh.
												super.onFinish();
												setNetProcess(false);
												setBtnVisible(true);
												if (!isSuccess()) {
														saveFlagShow(true);
												}else{
													ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right,"kabawReserveSet",ReserveSetRightFragment.class.getSimpleName());
														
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
	 * Reruns loadInitdata, so the form goes back to a blank record with OK enabled.
	 */
	public void reloadData(){
		loadInitdata();
	}

}
