/*
 * Screen for creating a reservation date band. It starts from an empty ReserveBand, lets the user
 * enter a start and end date, checks that the start does not fall after the end, and sends the
 * band to the kabaw service. The save path runs from onClick to save to valid. It then takes the
 * edited object from the base fragment, turns its two date strings into Date fields and posts it.
 * The response handler restores the buttons and, on success, returns to ReserveSetRightFragment in
 * the main_right container. Cancel returns there without saving.
 */
package com.elnolin.app.rest.ui.kabawnew;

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
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveBand;
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.Date;

public class ReserveBandAddFragment extends AbstractCenterMainFragment  implements View.OnClickListener{
    private RestApplication restApplication;
    private Context context;
    @Inject
    private IKabawService kabawService;
    private InputShowItem lsStartDate;
    private InputShowItem lsEndDate;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Builds the fragment and configures its title, layout and cancel/add button bar through init
     * before anyone attaches it.
     */
    public static ReserveBandAddFragment getInstance(){
        ReserveBandAddFragment reserveBandAddFragment=new ReserveBandAddFragment();
        reserveBandAddFragment.init();
        return reserveBandAddFragment;
    }
    private void init(){
        super.initFragment(R.string.btn_common_add, R.layout.reserve_band_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        System.out.println("debug-sysout-----------ReserveBandAddFragment====onCreateView");
        // The context is taken from the container, so the container must be non-null here; the
        // context is later used for dialogs and the service call.
        context=container.getContext();
        restApplication = RestApplication.getInstance();
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // The views are looked up in the view returned by super.onCreateView, so this lookup has
        // to follow that call.
        lsStartDate=(InputShowItem) view.findViewById(R.id.lsStartDate);
        lsEndDate=(InputShowItem) view.findViewById(R.id.lsEndDate);
        btnOk=(Button) view.findViewById(R.id.btn_ok);
        btnCancel=(Button) view.findViewById(R.id.btnCancel);
        return view;
    }
    @Override
    protected String getKey() {
        return "ReserveBand-add";
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume is paired with unregistering in onPause, so the fragment is on
        // the bus only while it is resumed.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }
    @Override
    protected void loadInitdata() {
        // A blank ReserveBand is handed to the base fragment as the starting data. OK is enabled
        // at once because a new record has no earlier state to differ from.
        dataloaded(new ReserveBand());
        this.saveFlagShow(true);
    }
    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        this.setFramePanelSide(com.elnolin.app.rest.commons.R.drawable.panel_side_noclip);
    }
	@Override
	public void onClick(View v) {
		// Any other click, which here is the cancel button, leaves the screen without saving.
		if (v.getId() == R.id.btn_ok) {
			this.save();
		} else {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"kabawReserveSet", ReserveSetRightFragment.class.getSimpleName());
		}
	}
    
    public Boolean valid() {
    	Boolean rs=true;
		// Both fields are parsed with the same yyyy-MM-dd pattern. Only a start strictly after the
		// end fails: a start one day past the end shows the message and returns false, while the
		// same day in both fields passes.
		Date startDate = DateUtils.parse(lsStartDate.getOnNewText(), "yyyy-MM-dd");
		Date endDate = DateUtils.parse(lsEndDate.getOnNewText(), "yyyy-MM-dd");
		if (startDate.after(endDate)) {
			UIHelper.showInfo(context,context.getString(R.string.valid_date_end_lt_start),UIHelper.OK_BTN_SHOW_TRUE).show();
			rs = false;
		}
		return rs;
	}
    public void save(){
    	if (this.valid()) {
    		// The edited values arrive as strings in sdate and edate; they are parsed into the
    		// Date fields that the service receives.
    		ReserveBand reserveBand = (ReserveBand)this.getChangedResult();
        	reserveBand.setStartDate(DateUtils.parse(reserveBand.getSdate(), "yyyy-MM-dd"));
    		reserveBand.setEndDate(DateUtils.parse(reserveBand.getEdate(), "yyyy-MM-dd"));
        	try{
            	// Progress is shown and the buttons are hidden and disabled before the request, so
            	// the band cannot be submitted again while a request is running.
            	setNetProcess(true);
            	this.setBtnVisible(false);
            	this.saveFlagShow(false);
                kabawService.saveReserveBand(restApplication,context, reserveBand, new RestHttpResponseHandler(null,context,true) {

                    @Override
                    public void onFinish() {
                    	super.onFinish();
                    	setBtnVisible(true);
                    	setNetProcess(false);
                        // On failure OK is re-enabled so the user can retry with the same input.
                        // On success the set screen is shown again and refreshed.
                        if (!super.isSuccess()) {
                        	saveFlagShow(true);
                            return;
                        }
                        // 处理完毕后刷新Fragement
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                R.id.main_right, "kabawReserveSet",ReserveSetRightFragment.class.getSimpleName());
                    }
                });
        	}catch (JsonProcessingException e) {
        		e.printStackTrace();
        	}
    	}
    }
    /**
     * Keeps the OK button's enabled state and the unsaved-changes button's visibility in step,
     * both driven by the same flag.
     */
    private void saveFlagShow(boolean isChange){
    	btnOk.setEnabled(isChange);
    	this.setUnSaveBtnVisible(isChange);
    }
    @Override
    protected String getKindType() {
        // Uses the same group tag and main_right container that this class's navigation calls
        // pass.
        return "kabawReserveSet";
    }
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
    /**
     * Resets the form to a fresh empty band.
     */
    public void reloadData(){
        loadInitdata();
    }
}
