/*
 * Lists the reservation seats in the main_right container, with buttons to add, delete and close,
 * and a tap on a row to edit it. The seat and time lists come from getInstance. loadInitdata turns
 * the seats into list items and shows them. Add, edit and delete open other fragments in the same
 * container under the "kabawReserveSet" tag, and reuse an instance already there when one exists.
 * reload(String) and reConnect fetch the seats again through kabawService.listReserveSeat. On
 * success the fetch posts a ReserveSetChangeEvent and hands the list to the remote callback. On
 * failure it registers this fragment as the reconnect listener under "RESERVE_SEAT_MANAGER".
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.event.ReserveSetChangeEvent;
import com.elnolin.app.rest.ui.setting.baseset.KindPayListViewAdapter;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReserveSeatListFragment extends AbstractCenterMainFragment implements RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {
    @Inject
    private IKabawService kabawService;
    private RestApplication restApplication;
    private Context context;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ImageButton btnSort;
    private Button btnClose;

    private List<ReserveSeat> reserveSeatList;
    private List<ReserveTime> reserveTimeList;

    private ListView listView;
    private KindPayListViewAdapter sampleListAdapt = null;

    /**
     * The tag used for every fragment lookup and switch here; it matches getKindType.
     */
    private String kind = "kabawReserveSet";

    public static ReserveSeatListFragment getInstance(List<ReserveSeat> reserveSeatList, List<ReserveTime> reserveTimeList) {
        ReserveSeatListFragment fragment = new ReserveSeatListFragment();
        fragment.init(reserveSeatList, reserveTimeList);
        return fragment;
    }

    private void init(List<ReserveSeat> reserveSeatList, List<ReserveTime> reserveTimeList) {
        super.initFragment(R.string.title_reserve_seat, R.layout.reserve_seat_list_view, BtnBar.BAR_CENTER_ALL);
        this.reserveSeatList = reserveSeatList;
        this.reserveTimeList = reserveTimeList;
    }

    /**
     * Replaces only the time list, then redraws from the seat list already held.
     */
    public void reloadData(List<ReserveTime> reserveTimeList) {
        this.reserveTimeList = reserveTimeList;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            reserveSeatList = (List<ReserveSeat>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveSeatList"));
            reserveTimeList = (List<ReserveTime>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveTimeList"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter starts with no data; load() fills it.
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        sampleListAdapt = new KindPayListViewAdapter(context, null, R.layout.kind_pay_list_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("reserveSeatList", SerializeToFlatByte.serializeToByte(reserveSeatList));
        outState.putByteArray("reserveTimeList", SerializeToFlatByte.serializeToByte(reserveTimeList));
    }

    @Override
    protected String getKindType() {
        return "kabawReserveSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected void loadInitdata() {
        // In load(GlobalRender.trans2(reserveSeatList), false, true), false hides the sort button
        // and true shows the close button.
        load(GlobalRender.trans2(reserveSeatList), false, true);
    }

    private void reloadInitdata() {
        // Only the success path clears the busy indicator. On failure, the reconnect listener
        // registered below takes over the screen.
        setNetProcess(true);
        setBtnVisible(false);
        kabawService.listReserveSeat(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            public void onFinish() {
                super.onFinish();
                ReserveSeatListFragment.this.setBtnVisible(true);
                if (!isSuccess()) {
                    ReserveSeatListFragment.this.setReLoadNetConnectLisener(ReserveSeatListFragment.this, "RESERVE_SEAT_MANAGER", GlobalRender.getErrorMessage(ReserveSeatListFragment.this.context, getMessage()));
                } else {
                    ReserveSeatListFragment.this.setNetProcess(false);
                    System.out.println(getResult());
                    // Reads the "reserveSeats" array from the response. A missing array gives an
                    // empty list, so both the event and the callback always get a list, never
                    // null.
                    ReserveSeat[] reserveSeats = ReserveSeatListFragment.this.restApplication.fromJSON("reserveSeats", getResult(), ReserveSeat[].class);
                    List<ReserveSeat> reserveSeatList = new ArrayList<ReserveSeat>();
                    if (reserveSeats != null) {
                        reserveSeatList = ArrayUtils.arrayToList(reserveSeats);
                    }
                    BusProvider.post(new ReserveSetChangeEvent("RESERVE_SEAT_REFRESH", reserveSeatList));
                    // The handler was built with this fragment as its RemoteCallBack, so the
                    // result goes back into remoteFinish under "RESERVE_SEAT_MANAGER".
                    getRemoteCallBack().remoteFinish("RESERVE_SEAT_MANAGER", GlobalRender.trans(reserveSeatList));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            // Close leaves the seat screens and passes no target fragment name.
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), R.id.main_right, kind, null);
        } else if (v.getId() == R.id.btn_add) {
            // An existing add fragment is reused and given the current times, rather than a second
            // one being created.
            ReserveSeatAddFragment reserveSeatAddFragment = (ReserveSeatAddFragment) ViewUtil.getFragment(ReserveSeatAddFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (reserveSeatAddFragment == null) {
                reserveSeatAddFragment = ReserveSeatAddFragment.getInstance(reserveTimeList);
            } else {
                reserveSeatAddFragment.reloadData(reserveTimeList);
            }
            ViewUtil.switchContent(getFragmentManager(),reserveSeatAddFragment, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_delete) {
            // The delete list is opened with the key "RESERVE_SEAT_MANAGER" and the current seats
            // as items.
            SampleDelLeftListView_New sampleDelLeft = (SampleDelLeftListView_New)ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (sampleDelLeft == null) {
                sampleDelLeft = SampleDelLeftListView_New.getInstance(R.string.title_reserve_seat, GlobalRender.trans(reserveSeatList), getClass().getSimpleName(), "RESERVE_SEAT_MANAGER", kind,R.id.main_right);
            } else {
                sampleDelLeft.reloadData(R.string.title_reserve_seat, GlobalRender.trans(reserveSeatList), getClass().getSimpleName(), "RESERVE_SEAT_MANAGER", kind,R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_right, kind);
        }
    }

    /**
     * Opens the edit screen for the tapped seat, with the current time list for its selector.
     */
    private void goTimeArrangeEdit(ReserveSeat reserveSeat) {
        ReserveSeatEditFragment reserveSeatEditFragment = (ReserveSeatEditFragment) ViewUtil.getFragment(ReserveSeatEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (reserveSeatEditFragment == null) {
            reserveSeatEditFragment = ReserveSeatEditFragment.getInstance(reserveSeat,reserveTimeList);
        } else {
            reserveSeatEditFragment.reloadData(reserveSeat,reserveTimeList);
        }
        ViewUtil.switchContent(getFragmentManager(), reserveSeatEditFragment, R.id.main_right, kind);
    }


    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // Rows hold the seats converted by trans2, so the item is cast back to ReserveSeat.
            // The highlight is set after navigation starts.
            INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
            goTimeArrangeEdit((ReserveSeat) check);
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    /**
     * The adapter is set again after its data changes, and the list height is then computed from
     * its rows. sortVisibal is a Boolean, so passing null throws a NullPointerException when it is
     * unboxed.
     */
    public void load(List<INameValueItem> datas, Boolean sortVisibal, boolean closeVisibal) {
        sampleListAdapt.setDatas(datas);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
        btnSort.setVisibility(sortVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setVisibility(closeVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setText(context.getText(R.string.btn_common_close));
    }

    @Override
    protected void initEvent(View view) {
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void remoteFinish(String eventType, Object... list) {
        // Expects the seat list as the first vararg. It replaces the held list and redraws with
        // sort hidden and close shown.
        reserveSeatList = (List<ReserveSeat>) list[0];
        load(GlobalRender.trans2(reserveSeatList), false, true);
    }

    @Override
    public void reConnect(String eventType, List list) {
        // Only a failure that was registered as "RESERVE_SEAT_MANAGER" triggers a new fetch.
        if ("RESERVE_SEAT_MANAGER".equals(eventType)) {
            reloadInitdata();
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        reloadInitdata();
    }
}
