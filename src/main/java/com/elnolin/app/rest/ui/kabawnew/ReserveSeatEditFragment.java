/*
 * Shows one reservation seat for editing and sends the edited seat to the server. getInstance or
 * reloadData supply the seat and the reservation-time list, and loadInitdata binds them to the
 * form with saving turned off. Tapping the time row opens a single-choice list in the main_right
 * container. The choice returns as a SingleChangeByTypeEvent on the bus, received only between
 * onResume and onPause, and is kept in tempReserveSeat. Saving first runs valid(), then calls
 * kabawService.updateReserveSeat, and on success goes back to ReserveSeatListFragment with a
 * refresh.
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
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class ReserveSeatEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {
    /**
     * Filled by Guice field injection, not by a constructor, so it is never assigned in this
     * class.
     */
    @Inject
    private IKabawService kabawService;
    private RestApplication restApplication;

    private Context context;

    private ReserveSeat reserveSeat;
    /**
     * Holds only the reservation time id picked in the selector, kept apart from reserveSeat until
     * update(). It is created in loadInitdata, so that method must run before
     * reserveSeatTimeChange or update use it.
     */
    private ReserveSeat tempReserveSeat;
    private List<ReserveTime> reserveTimeList;
    private Button btnOk;
    private Button btnCancel;
    private InputShowItem lsTime;
    private InputShowItem txtName;
    private InputShowItem txtLower;
    private InputShowItem txtMax;
    private InputShowItem txtNum;
    private InputShowItem txtMoney;

    /**
     * The factory does not use a Bundle for arguments. When the system recreates the fragment, the
     * seat and the time list come back through onSaveInstanceState and onCreateView instead.
     */
    public static ReserveSeatEditFragment getInstance(ReserveSeat reserveSeat,List<ReserveTime> reserveTimeList) {
        ReserveSeatEditFragment reserveSeatEditFragment = new ReserveSeatEditFragment();
        reserveSeatEditFragment.init(reserveSeat,reserveTimeList);
        return reserveSeatEditFragment;
    }

    private void init(ReserveSeat reserveSeat,List<ReserveTime> reserveTimeList) {
        super.initFragment(R.string.btn_common_edit, R.layout.reserve_seat_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.reserveSeat = reserveSeat;
        this.reserveTimeList = reserveTimeList;
    }

    /**
     * Lets ReserveSeatListFragment reuse an instance it already has. The method rebinds straight
     * away, so the view must already exist, because loadInitdata ends by touching btnOk.
     */
    public void reloadData(ReserveSeat reserveSeat,List<ReserveTime> reserveTimeList){
        this.reserveSeat = reserveSeat;
        this.reserveTimeList = reserveTimeList;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "isSaved" marker is written only by onSaveInstanceState, so this branch runs only on
        // a real state restore. Both fields are restored before super.onCreateView is called.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            reserveSeat = (ReserveSeat) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveSeat"));
            reserveTimeList = (List<ReserveTime>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveTimeList"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This context is used later for the validation dialogs and the HTTP handler in update().
        context = view.getContext();
        lsTime = (InputShowItem) view.findViewById(R.id.lsTime);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        txtLower = (InputShowItem) view.findViewById(R.id.txtLower);
        txtMax = (InputShowItem) view.findViewById(R.id.txtMax);
        txtNum = (InputShowItem) view.findViewById(R.id.txtNum);
        txtMoney = (InputShowItem) view.findViewById(R.id.txtMoney);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putString("isSaved", "T");
        outState.putByteArray("reserveSeat", SerializeToFlatByte.serializeToByte(reserveSeat));
        outState.putByteArray("reserveTimeList", SerializeToFlatByte.serializeToByte(reserveTimeList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to resume and pause, so selector events posted while this fragment
        // is paused are not delivered to it.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Subscribe
    public void reserveSeatTimeChange(SingleChangeByTypeEvent event) {
        // The selector was opened with the key "RESERVE_SEAT_EDIT", so this filter ignores
        // single-choice events from other screens. The picked id goes into tempReserveSeat, and
        // the row only shows the picked name.
        if ("RESERVE_SEAT_EDIT".equals(event.getKey())) {
            tempReserveSeat.setReserveTimeId(event.getSelectItem().getItemId());
            lsTime.setNewText(event.getSelectItem().getItemName());
        }
    }

    @Override
    protected void loadInitdata() {
        // Gets the display name for the seat's time id. For example, with list entries t1 and t2
        // and id t2, t2's name is copied into atime. If there is no match or the list is empty,
        // the result is null and atime is left as it was.
        String reserveTimeName = getReserveTimeStr(reserveSeat.getReserveTimeId());
        if (!StringUtils.isEmpty(reserveTimeName)) {
            reserveSeat.setAtime(reserveTimeName);
        }
        // A fresh holder is made on each load, so a time picked for an earlier seat is not carried
        // over to a reloaded one.
        tempReserveSeat = new ReserveSeat();
        tempReserveSeat.setReserveTimeId(reserveSeat.getReserveTimeId());
        dataloaded(reserveSeat);
        // Save stays disabled until onInputShowItemClick reports that the form differs from the
        // bound seat.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // lsTime gets a plain click listener, which opens the selector, as well as the change
        // listener that all the inputs share.
        lsTime.setOnClickListener(this);

        lsTime.setOnInputShowItemClickListener(this);
        txtName.setOnInputShowItemClickListener(this);
        txtLower.setOnInputShowItemClickListener(this);
        txtMax.setOnInputShowItemClickListener(this);
        txtNum.setOnInputShowItemClickListener(this);
        txtMoney.setOnInputShowItemClickListener(this);

        setFramePanelSide(R.drawable.panel_side_noclip);
    }


    /**
     * Does a linear scan that returns the name of the first matching time, or null. Because equals
     * is called on each list id, a null reserveTimeId just finds no match.
     */
    private String getReserveTimeStr(String reserveTimeId) {
        String s = null;
        if (reserveTimeList == null || reserveTimeList.size() == 0) {
            return s;
        }
        for (ReserveTime reserveTime : reserveTimeList) {
            if (reserveTime.getId().equals(reserveTimeId)) {
                s = reserveTime.getItemName();
                break;
            }
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            update();
        } else if (v.getId() == R.id.lsTime) {
            // Reuses a selector already registered under "kabawReserveSet" in main_right if there
            // is one. Either way, the current temp id is passed in as the preselected item.
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New)ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(),"kabawReserveSet", R.id.main_right, getFragmentManager());
            if(singleCheckView_New == null){
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_reserve_times, GlobalRender.trans(reserveTimeList), getClass().getSimpleName(), "RESERVE_SEAT_EDIT", tempReserveSeat.getReserveTimeId(),"kabawReserveSet",R.id.main_right,false);
            }else{
                singleCheckView_New.reloadData(R.string.title_reserve_times, GlobalRender.trans(reserveTimeList), getClass().getSimpleName(), "RESERVE_SEAT_EDIT", tempReserveSeat.getReserveTimeId(),"kabawReserveSet",R.id.main_right,false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right,"kabawReserveSet");
        } else {
            // Every other click, including btnCancel, goes back to the list without saving.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawReserveSet", ReserveSeatListFragment.class.getSimpleName());
        }
    }

    /**
     * Checks the fields in a fixed order, shows only the first failing message, and returns false.
     * Time, name, lower and max must be non-empty, lower must not exceed max, and the count must
     * be non-empty. Money is not checked. For example, lower 8 and max 6 fails, while lower 4 and
     * max 6 goes on to the count check. Integer.valueOf throws NumberFormatException for text that
     * is not an integer.
     */
    public Boolean valid() {
        Boolean b = true;
        if (StringUtils.isEmpty(lsTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_reserve_seat_time_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_reserve_seat_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else if (StringUtils.isEmpty(txtLower.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_reserve_seat_lower_people_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else if (StringUtils.isEmpty(txtMax.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_reserve_seat_max_people_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else {
            Integer minVal = Integer.valueOf(txtLower.getOnNewText());
            Integer maxVal = Integer.valueOf(txtMax.getOnNewText());
            if (minVal > maxVal) {
                UIHelper.showInfo(context, context.getString(R.string.valid_reserve_seat_perple_error),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                b = false;
            } else if (StringUtils.isEmpty(txtNum.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_reserve_seat_count),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                b = false;
            }
        }
        return b;
    }

    public void update() {
        if (valid()) {
            // The time id is not taken from the form result. It is overwritten with the one picked
            // in the selector, and seatKind is always set to Base.FALSE.
            ReserveSeat reserveSeat = (ReserveSeat) getChangedResult();
            reserveSeat.setReserveTimeId(tempReserveSeat.getReserveTimeId());
            reserveSeat.setSeatKind(Base.FALSE);
            try {
                // Shows the busy state and disables saving while the request runs. onFinish undoes
                // this.
                setNetProcess(true);
                setBtnVisible(false);
                saveFlagShow(false);
                kabawService.updateReserveSeat(restApplication, context, reserveSeat, new RestHttpResponseHandler(null, context, true) {
                    public void onFinish() {
                        super.onFinish();
                        ReserveSeatEditFragment.this.setNetProcess(false);
                        ReserveSeatEditFragment.this.setBtnVisible(true);
                        if (!isSuccess()) {
                            // After a failure, save is turned back on so the user can retry with
                            // the same edits.
                            ReserveSeatEditFragment.this.saveFlagShow(true);
                        } else {
                            // After a success, the list fragment is brought back in refresh mode
                            // so it can show the updated seat.
                            ViewUtil.goExitsFragmentRefresh(ReserveSeatEditFragment.this.getFragmentManager(), R.id.main_right, "kabawReserveSet", ReserveSeatListFragment.class.getSimpleName());
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One switch covers both the OK button and the unsaved-changes indicator, so the two always
     * agree.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected String getKindType() {
        // Must match the "kabawReserveSet" tag and the main_right container used in the navigation
        // calls above.
        return "kabawReserveSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        if (isChanged()) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }
    }
}
