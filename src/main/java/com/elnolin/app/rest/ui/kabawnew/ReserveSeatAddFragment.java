/*
 * Screen for creating a reservation seat entry tied to one reservation time. A list of times comes
 * in through getInstance; the first one is preselected in a scratch ReserveSeat. Tapping the time
 * field opens or reuses a SingleCheckView_New picker in the same container. The picker's choice
 * comes back as a bus event tagged "RESERVE_SEAT_MANAGER", which updates the scratch seat and the
 * displayed time. On OK, valid checks the required fields and the people range. save then copies
 * the chosen time id onto the edited seat, marks it as a non-private seat and posts it. On success
 * it returns to ReserveSeatListFragment.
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class ReserveSeatAddFragment extends AbstractCenterMainFragment implements View.OnClickListener{
    private RestApplication restApplication;
    private Context context;
    /**
     * Times the user can pick from; also written to and read back from the saved-state bundle.
     */
    private List<ReserveTime> reserveTimeList;
    /**
     * Scratch seat that holds the chosen reservation time id between picker selections and save.
     * It is created in loadInitdata, which must run before the bus handler or save use it.
     */
    private ReserveSeat tempReserveSeat;
    @Inject
    private IKabawService kabawService;
    private InputShowItem lsTime;
    private InputShowItem txtName;
    private InputShowItem txtLower;
    private InputShowItem txtMax;
    private InputShowItem txtMoney;
    private InputShowItem txtNum;
    private Button btnOk;
    private Button btnCancel;

    public static ReserveSeatAddFragment getInstance(List<ReserveTime> reserveTimeList){
    	ReserveSeatAddFragment reserveSeatAddFragment=new ReserveSeatAddFragment();
        reserveSeatAddFragment.init(reserveTimeList);
        return reserveSeatAddFragment;
    }
    private void init(List<ReserveTime> reserveTimeList){
        super.initFragment(R.string.btn_common_add, R.layout.reserve_seat_add_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.reserveTimeList=reserveTimeList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Restores the time list only when the "isSaved" marker written by onSaveInstanceState is
    	// present.
    	if (savedInstanceState != null && savedInstanceState.getString("isSaved")!=null) {
    		reserveTimeList = (List<ReserveTime>)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveTimeList"));
        }
    	restApplication = RestApplication.getInstance();
        View view=super.onCreateView(inflater, container, savedInstanceState);
        context=view.getContext();
        lsTime=(InputShowItem) view.findViewById(R.id.lsTime);
        txtName=(InputShowItem) view.findViewById(R.id.lblName);
        txtLower=(InputShowItem) view.findViewById(R.id.txtLower);
        txtMax=(InputShowItem) view.findViewById(R.id.txtMax);
        txtNum=(InputShowItem) view.findViewById(R.id.txtNum);
        txtMoney=(InputShowItem) view.findViewById(R.id.txtMoney);
        btnOk=(Button) view.findViewById(R.id.btn_ok);
        btnCancel=(Button) view.findViewById(R.id.btnCancel);
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putString("isSaved", "T");
    	// The keys here must match the ones read in onCreateView.
    	outState.putByteArray("reserveTimeList", SerializeToFlatByte.serializeToByte(reserveTimeList));
    }

    @Override
    protected String getKey() {
        return "ReserveSeat-add";
    }
    @Override
    public void onResume() {
        super.onResume();
        // The bus is joined only between onResume and onPause, so the picker's selection event
        // reaches reserveSeatTimeChange only while this fragment is resumed.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }
    @Subscribe
    public void reserveSeatTimeChange(SingleChangeByTypeEvent singleChangeByTypeEvent) {
        // Acts only on events with the key this class hands to the picker in onClick, so selection
        // events with other keys are ignored. Both the stored id and the shown name are updated,
        // keeping the form and the saved value in agreement.
        if("RESERVE_SEAT_MANAGER".equals(singleChangeByTypeEvent.getKey())){
            tempReserveSeat.setReserveTimeId(singleChangeByTypeEvent.getSelectItem().getItemId());
            lsTime.setNewText(singleChangeByTypeEvent.getSelectItem().getItemName());
        } 
    }
    @Override
    protected void loadInitdata() {
        tempReserveSeat = new ReserveSeat();
        // With a null or empty list the time id and name stay unset, and valid later stops on the
        // empty time field.
        if(reserveTimeList != null && reserveTimeList.size()>0){
        	tempReserveSeat.setReserveTimeId(reserveTimeList.get(0).getId());
            tempReserveSeat.setAtime(reserveTimeList.get(0).getItemName());
        }
        // The amount starts as null rather than a number.
        tempReserveSeat.setReserveAmount(null);
        dataloaded(tempReserveSeat);
        // OK is enabled at once because a new record has no earlier state to differ from.
        this.saveFlagShow(true);
    }
    @Override 
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        lsTime.setOnClickListener(this);
        this.setFramePanelSide(com.elnolin.app.rest.commons.R.drawable.panel_side_noclip);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            this.save();
        }else if(v.getId()==R.id.lsTime) {
            // Looks for an existing picker by its class name in the "kabawReserveSet" group, so
            // repeated taps reuse one instance. Either branch passes the same title, choices,
            // caller name, event key and currently selected time id.
            SingleCheckView_New scv = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class.getSimpleName(), "kabawReserveSet", R.id.main_right,
                            getFragmentManager());
            if (scv == null) {
                scv = SingleCheckView_New.getInstance(R.string.title_reserve_times, GlobalRender.trans(reserveTimeList),
                        getClass().getSimpleName(), "RESERVE_SEAT_MANAGER", tempReserveSeat.getReserveTimeId(),
                        "kabawReserveSet", R.id.main_right,false);
            } else {
            	scv.reloadData(R.string.title_reserve_times, GlobalRender.trans(reserveTimeList),
            			getClass().getSimpleName(), "RESERVE_SEAT_MANAGER", tempReserveSeat.getReserveTimeId(),
                        "kabawReserveSet", R.id.main_right,false);
            }
            // Shows the picker in main_right in place of this form; its selection comes back
            // through the bus handler above.
            ViewUtil.switchContent(getFragmentManager(), scv, R.id.main_right,"kabawReserveSet");
		} else {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					"kabawReserveSet", ReserveSeatListFragment.class.getSimpleName());
		}
        
    }    
    public Boolean valid() {
    	Boolean rs=true;
		// The checks run in a fixed order (time, name, lower, max, then range and count), and only
		// the first failure's message is shown.
		if (StringUtils.isEmpty(lsTime.getOnNewText())) {
			UIHelper.showInfo(context,context.getString(R.string.valid_reserve_seat_time_is_null),UIHelper.OK_BTN_SHOW_TRUE).show();			
			rs = false;
		}else if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context,context.getString(R.string.valid_reserve_seat_name_is_null),UIHelper.OK_BTN_SHOW_TRUE).show();			
			rs = false;
		}else if (StringUtils.isEmpty(txtLower.getOnNewText())) {
			UIHelper.showInfo(context,context.getString(R.string.valid_reserve_seat_lower_people_is_null),UIHelper.OK_BTN_SHOW_TRUE).show();			
			rs = false;
		}else if (StringUtils.isEmpty(txtMax.getOnNewText())) {
			UIHelper.showInfo(context,context.getString(R.string.valid_reserve_seat_max_people_is_null),UIHelper.OK_BTN_SHOW_TRUE).show();			
			rs = false;
		}else {
			// Both people counts are parsed as integers here; text that is not a whole number
			// makes Integer.valueOf throw NumberFormatException, not show a message.
			Integer minVal = Integer.valueOf(txtLower.getOnNewText());
			Integer maxVal = Integer.valueOf(txtMax.getOnNewText());
			// A lower count above the maximum fails: lower 6 with max 4 fails, while lower 4 with
			// max 4 passes. The count field is checked only after the range passes. The money
			// field is not checked in this method.
			if (minVal.intValue() > maxVal.intValue()){
				UIHelper.showInfo(context,context.getString(R.string.valid_reserve_seat_perple_error),UIHelper.OK_BTN_SHOW_TRUE).show();
				rs = false;
			}else if (StringUtils.isEmpty(txtNum.getOnNewText())) {
				UIHelper.showInfo(context,context.getString(R.string.valid_reserve_seat_count),UIHelper.OK_BTN_SHOW_TRUE).show();			
				rs = false;
			}
		}
		return rs;
	}
    public void save(){
    	if (this.valid()) {
    		ReserveSeat reserveSeat=(ReserveSeat) this.getChangedResult();
        	// The edited result does not carry the picker's choice, so the time id is copied from
        	// tempReserveSeat, where reserveSeatTimeChange stored it.
        	reserveSeat.setReserveTimeId(tempReserveSeat.getReserveTimeId());
    		//默认为非包间
        	reserveSeat.setSeatKind(Base.FALSE);
        	try{
            	// Progress is shown and the buttons are hidden and disabled before the request, so
            	// the seat cannot be submitted again while a request is running.
            	setNetProcess(true);
            	this.setBtnVisible(false);
            	this.saveFlagShow(false);
                kabawService.saveReserveSeat(restApplication,context, reserveSeat, new RestHttpResponseHandler(null,context,true) {

                    @Override
                    public void onFinish() {
                    	super.onFinish();
                    	setNetProcess(false);
                    	setBtnVisible(true);
                        // On failure OK is re-enabled so the user can retry. On success the seat
                        // list is shown again and refreshed, so it includes the new entry.
                        if (!super.isSuccess()) {
                            saveFlagShow(true);
                            return;
                        }
                        // 处理完毕后刷新Fragement
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                R.id.main_right, "kabawReserveSet",ReserveSeatListFragment.class.getSimpleName());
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
        // Uses the same group tag and main_right container as the picker and navigation calls in
        // this class.
        return "kabawReserveSet";
    }
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
    /**
     * Replaces the selectable times and resets the form, so a new scratch seat is built with the
     * first of the new times preselected.
     */
    public void reloadData(List<ReserveTime> reserveTimeList){
        this.reserveTimeList=reserveTimeList;
        loadInitdata();
    }
}
