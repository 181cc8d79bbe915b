/*
 * Lists out-sale time slots with their limit column and routes the user to the add, edit and
 * delete screens in the same R.id.main_right panel. The list comes from getInstance or reloadData,
 * from saved state, or from loadReserveTimes. On success, loadReserveTimes feeds remoteFinish,
 * which stores the list, posts a MenuSimpleChangeEvent and redraws. Each sub-screen is looked up
 * by class name and kind; if it already exists it is reused through its reloadData, otherwise it
 * is created. A failed fetch registers this fragment for reconnect, and reConnect fetches again.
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
import android.widget.TextView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OutSaleSetTimeManager extends AbstractCenterMainFragment implements RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {
    private Context context;
    @Inject
    IKabawService kabawService;
    private RestApplication restApplication;
    private TextView lblHeadName;
    private TextView lblHeadValue;
    private ListView listView;
    private ImageButton btnAdd;
    private ImageButton btnSort;
    private ImageButton btnDel;
    private Button btnClose;
    /**
     * The current slots, shared by the list, the delete screen and saved state; reloadData and
     * remoteFinish replace them.
     */
    private List<ReserveTime> reserveTimeList;

    private OutSaleSetTimeListAdapter sampleListAdapt = null;

    /**
     * Must match getKindType and the kind the edit fragment uses, because fragment lookup and
     * switching are keyed by it.
     */
    private String kind = "kabawOutSaleSet";

    public static OutSaleSetTimeManager getInstance(List<ReserveTime> reserveTimeList) {
        OutSaleSetTimeManager fragment = new OutSaleSetTimeManager();
        fragment.init(reserveTimeList);
        return fragment;
    }

    private void init(List<ReserveTime> reserveTimeList) {
        super.initFragment(R.string.title_out_sale_time, R.layout.out_sale_set_time_manager_view, BtnBar.BAR_CENTER_ALL);
        this.reserveTimeList = reserveTimeList;
    }

    public void reloadData(List<ReserveTime> reserveTimeList) {
        this.reserveTimeList = reserveTimeList;
        loadInitdata();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores only when onSaveInstanceState wrote the isSaved marker.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            reserveTimeList = (List<ReserveTime>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveTimeList"));
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();
        restApplication = RestApplication.getInstance();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        lblHeadName = (TextView) view.findViewById(R.id.lblHeadName);
        lblHeadValue = (TextView) view.findViewById(R.id.lblHeadValue);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);

        // Starts with no data, so the list stays empty until load supplies items.
        sampleListAdapt = new OutSaleSetTimeListAdapter(context, null, R.layout.out_sale_set_time_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("reserveTimeList", SerializeToFlatByte.serializeToByte(reserveTimeList));
    }


    @Override
    protected void loadInitdata() {
        setColumnHead(getString(R.string.title_out_sale_time), getString(R.string.head_out_sale_limit));
        // The main list shows the trans2 form of the slots, with sorting hidden and close shown.
        load(GlobalRender.trans2(reserveTimeList), false, true);
    }

    /**
     * Refetches the slots, passing the short value 2 to the service as is. Buttons come back in
     * every case, but progress is cleared only on success. A failure instead registers this
     * fragment under RESERVE_TIME_OUT_MANAGER so that reConnect can retry.
     */
    private void loadReserveTimes() {
        setNetProcess(true);
        setBtnVisible(false);
        kabawService.listReserveTime(restApplication, getActivity(), (short) 2, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                setBtnVisible(true);
                super.onFinish();
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(OutSaleSetTimeManager.this, "RESERVE_TIME_OUT_MANAGER", GlobalRender.getErrorMessage(OutSaleSetTimeManager.this.context, getMessage()));
                } else {
                    setNetProcess(false);
                    // The reply is parsed under the key reserveTimes2 into an array; a missing
                    // array becomes an empty list, so remoteFinish always receives a list.
                    ReserveTime[] reserveTimes = restApplication.fromJSON("reserveTimes2", getResult(), ReserveTime[].class);

                    List<ReserveTime> reserveTimeList = new ArrayList<>();

                    if (reserveTimes != null) {
                        reserveTimeList = ArrayUtils.arrayToList(reserveTimes);
                    }

                    // Hands the list on through the handler's remote callback; the handler was
                    // built with this fragment as its first argument.
                    getRemoteCallBack().remoteFinish("RESERVE_TIME_OUT_MANAGER", reserveTimeList);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_close) {
            // Close switches the panel with no new fragment under this kind.
            ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_add) {
            // Reuses an add screen already registered under this kind, refreshing it with
            // reloadData, rather than creating a second one.
            OutSaleSetTimeAddFragment addFragment = (OutSaleSetTimeAddFragment) ViewUtil.getFragment(OutSaleSetTimeAddFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (addFragment == null) {
                addFragment = OutSaleSetTimeAddFragment.getInstance();
            } else {
                addFragment.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), addFragment, R.id.main_right, kind);

        } else if (v.getId() == R.id.btn_delete) {
            SampleDelLeftListView_New sampleDelLeft = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());

            if (sampleDelLeft == null) {
                // The delete screen gets the trans form of the current slots, plus this class name
                // and the RESERVE_TIME_OUT_MANAGER key, which is the same key reConnect checks.
                sampleDelLeft = SampleDelLeftListView_New.getInstance(R.string.title_out_sale_time, GlobalRender.trans(reserveTimeList), getClass().getSimpleName(),
                        "RESERVE_TIME_OUT_MANAGER", kind, R.id.main_right);
            } else {
                sampleDelLeft.reloadData(R.string.title_out_sale_time, GlobalRender.trans(reserveTimeList), getClass().getSimpleName(),
                        "RESERVE_TIME_OUT_MANAGER", kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_right, kind);
        }
    }


    /**
     * Follows the same reuse rule as the add screen: an existing edit fragment is pointed at the
     * new slot through reloadData, otherwise one is created for it.
     */
    private void goOutSaleSetTimeEdit(ReserveTime reserveTime) {

        OutSaleSetTimeEditFragment timeEditFragment = (OutSaleSetTimeEditFragment) ViewUtil.getFragment(OutSaleSetTimeEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());

        if (timeEditFragment == null)
            timeEditFragment = OutSaleSetTimeEditFragment.getInstance(reserveTime);
        else
            timeEditFragment.reloadData(reserveTime);

        ViewUtil.switchContent(getFragmentManager(), timeEditFragment, R.id.main_right, kind);
    }


    /**
     * Shows the given items and sets the sort and close buttons. The adapter is set again after
     * setDatas because setDatas does not notify the list. setListViewHeightBasedOnChildren runs
     * only once the new rows are in place.
     */
    public void load(List<INameValueItem> datas, Boolean sortVisibal, boolean closeVisibal) {

        sampleListAdapt.setDatas(datas);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);

        btnSort.setVisibility(sortVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setVisibility(closeVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setText(context.getText(R.string.btn_common_close));
    }

    public void setColumnHead(String columnHead1, String columnHead2) {
        lblHeadName.setText(columnHead1);
        lblHeadValue.setText(columnHead2);
    }


    @Override
    protected void initEvent(View view) {

        setFramePanelSide(R.drawable.panel_side_noclip);

        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // objects[0] must be the List of ReserveTime built by loadReserveTimes. The new list is
        // posted on the bus with the RESERVE_TIME_OUT_EDIT_BACK tag before the list is redrawn.
        reserveTimeList = (List<ReserveTime>) objects[0];
        BusProvider.post(new MenuSimpleChangeEvent(reserveTimeList, "RESERVE_TIME_OUT_EDIT_BACK"));
        load(GlobalRender.trans2(reserveTimeList), false, true);
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Only the manager's own fetch key triggers a retry; other event types are ignored.
        if ("RESERVE_TIME_OUT_MANAGER".equals(eventType)) {
            loadReserveTimes();
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        // Ignores the event type and always refetches from the server.
        loadReserveTimes();
    }

    @Override
    protected String getKindType() {
        return "kabawOutSaleSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Opens the clicked slot for editing and then moves the highlight to it.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ListView listView = (ListView) parent;
            INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
            // The cast requires the items produced by trans2 to be ReserveTime objects.
            goOutSaleSetTimeEdit((ReserveTime) check);
            sampleListAdapt.setSelectItem(position);
            // Invalidating makes the list redraw, so the highlight follows the new selection.
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

}
