/*
 * Screen for editing an existing reservation date band. The band passed to getInstance is shown in
 * the form with OK disabled. Each date-field interaction re-checks whether anything changed and
 * enables OK only while it has. On OK, update validates the dates, turns the edited date strings
 * into Date fields and sends the band through updateReserveBand. On success it returns to
 * ReserveSetRightFragment. The band is written into the saved-state bundle and read back in
 * onCreateView, so the form keeps its record when the fragment is recreated.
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
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.Date;

public class ReserveBandEditFragment extends AbstractCenterMainFragment implements View.OnClickListener,OnInputShowItemClickListener{
    private RestApplication restApplication;
    private Context context;
    /**
     * The band being edited; it is set by init or reloadData, or restored from the saved-state
     * bundle.
     */
    private ReserveBand reserveBand;
    @Inject
    private IKabawService kabawService;
    private InputShowItem lsStartDate;
    private InputShowItem lsEndDate;
    private Button btnOk;
    private Button btnCancel;
    /**
     * The band has to be supplied here because the edit form has no other source for its initial
     * data.
     */
    public static ReserveBandEditFragment getInstance(ReserveBand reserveBand){
        ReserveBandEditFragment reserveBandEditFragment=new ReserveBandEditFragment();
        reserveBandEditFragment.init(reserveBand);
        return reserveBandEditFragment;
    }
    private void init(ReserveBand reserveBand){
        super.initFragment(R.string.btn_common_edit, R.layout.reserve_band_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.reserveBand=reserveBand;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The "isSaved" marker is written only by onSaveInstanceState, so the band is restored
    	// only when that method ran earlier. The restore happens first, so the field is set before
    	// the rest of the view setup.
    	if (savedInstanceState != null && savedInstanceState.getString("isSaved")!=null) {
    		reserveBand = (ReserveBand)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveBand"));
        }
    	restApplication = RestApplication.getInstance();
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Unlike the add screen, the context is taken from the inflated view.
        context=view.getContext();
        lsStartDate=(InputShowItem) view.findViewById(R.id.lsStartDate);
        lsEndDate=(InputShowItem) view.findViewById(R.id.lsEndDate);
        btnOk=(Button) view.findViewById(R.id.btn_ok);
        btnCancel=(Button) view.findViewById(R.id.btnCancel);
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// The marker key and the byte-array key must match the keys read in onCreateView, or the
    	// band would not be restored.
    	outState.putString("isSaved", "T");
    	outState.putByteArray("reserveBand", SerializeToFlatByte.serializeToByte(reserveBand));
    }
    @Override
    protected void loadInitdata() {
        dataloaded(reserveBand);
        // OK starts disabled because the form shows the stored values unchanged.
        // onInputShowItemClick enables it once something differs.
        this.saveFlagShow(false);
    }
    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Listening on both date fields is what lets the OK state follow the user's edits.
        lsStartDate.setOnInputShowItemClickListener(this);
        lsEndDate.setOnInputShowItemClickListener(this);
        this.setFramePanelSide(com.elnolin.app.rest.commons.R.drawable.panel_side_noclip);
    }
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			this.update();
		} else {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"kabawReserveSet", ReserveSetRightFragment.class.getSimpleName());
		}
	}
	public Boolean valid() {
    	Boolean rs=true;
		// Both fields are parsed with yyyy-MM-dd. A start strictly after the end shows the message
		// and returns false; equal dates pass.
		Date startDate = DateUtils.parse(lsStartDate.getOnNewText(), "yyyy-MM-dd");
		Date endDate = DateUtils.parse(lsEndDate.getOnNewText(), "yyyy-MM-dd");
		if (startDate.after(endDate)) {
			UIHelper.showInfo(context,context.getString(R.string.valid_date_end_lt_start),UIHelper.OK_BTN_SHOW_TRUE).show();			
			rs = false;
		}
		return rs;
	}
	public void update() {
		if( this.valid()){
			// This local shadows the reserveBand field, and the field itself is not reassigned
			// here.
			ReserveBand reserveBand = (ReserveBand)this.getChangedResult();
	    	reserveBand.setStartDate(DateUtils.parse(reserveBand.getSdate(), "yyyy-MM-dd"));
			reserveBand.setEndDate(DateUtils.parse(reserveBand.getEdate(), "yyyy-MM-dd"));
	    	try{
	        	// Progress is shown and the buttons are hidden and disabled before the request, so
	        	// the update cannot be sent again while a request is running.
	        	setNetProcess(true);
	        	this.setBtnVisible(false);
	        	this.saveFlagShow(false);
	            kabawService.updateReserveBand(restApplication,context, reserveBand, new RestHttpResponseHandler(null,context,true) {
	
	                @Override
	                public void onFinish() {
	                	super.onFinish();
	                	setBtnVisible(true);
	                	setNetProcess(false);
	                    // On failure OK is re-enabled so the user can resubmit. On success the set
	                    // screen is shown again and refreshed.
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
     * Keeps the OK button's enabled state and the unsaved-changes button's visibility in step.
     */
    private void saveFlagShow(boolean isChange){
    	btnOk.setEnabled(isChange);
    	this.setUnSaveBtnVisible(isChange);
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
     * Replaces the band being edited and rebuilds the form from it, which leaves OK disabled
     * again.
     */
    public void reloadData(ReserveBand reserveBand){
        this.reserveBand=reserveBand;
        loadInitdata();
    }
@Override
	public void onInputShowItemClick(View view, Object oldData, Object newData,
			boolean ischange) {
		// The ischange argument is not consulted; the base fragment's isChanged decides. So
		// changing a date back to its stored value disables OK again.
		if (this.isChanged()) {
			this.saveFlagShow(true);
        }else{ 
        	this.saveFlagShow(false);
        }
		
	}
}
