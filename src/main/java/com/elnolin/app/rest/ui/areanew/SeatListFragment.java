/*
 * Lists the areas and the seats of the selected area in the right-hand pane, and hands seat
 * editing, sorting, batch codes and area management to other fragments. Loading is chained:
 * loadAreas fetches the areas and reports "LIST_SEAT_AREA" to remoteFinish, which picks the
 * current area and calls loadSeats, and that reports "LIST_SEAT" so the seat grid is rebuilt.
 * Selection lives in currArea, currSeat and currSeatItem, and these change through Otto bus
 * events, which arrive only between onResume and onPause. The isRefreshSeat flag decides whether a
 * render may auto-select the first seat or open the add view.
 */
package com.elnolin.app.rest.ui.areanew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.eventnew.SimpleChangeEvent;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.AbstractSeatModule;
import com.elnolin.app.rest.ui.event.SeatAreaChangeEvent;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.layouts.FlowLayout;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Built through getInstance, which sets the layout before the framework asks for the view.
 */
@SuppressLint("ValidFragment")
public class SeatListFragment extends AbstractCenterMainBigFragment implements RemoteCallBack, INetReConnectLisener, View.OnClickListener,  IRefreshable{

    /**
     * Both lists are replaced by a new list on each successful load, so any other holder of the
     * old reference keeps stale data.
     */
    private List<Area> areaList = new ArrayList();
    private List<Seat> seatList = new ArrayList();
    @Inject
    IAreaSeatService areaSeatService;
    private NetProcessDivView processDiv;
    private ScrollView scrollView;
    private RestApplication restApplication;
    private AreaItemListView areaListView;
    private LinearLayout listBox;
    private Context context;
    private Button btnSort;
    private Button btnBatchCode;
    private Button btnAreaManager;
    /**
     * These three fields track the selection: currArea sets which seats are shown, and a null
     * currSeatItem lets the next render pick the first seat.
     */
    private Area currArea;
    private Seat currSeat;
    private SeatItem currSeatItem;
    /**
     * These two child fragments are created once and then reused with reloadDatas on later clicks.
     */
    private SeatQCodeFragment seatQCodeFragment;
    private String keyword;
    private AreaListFragment areaListFragment;
    /**
     * Set false after a state restore or an area-manager change, so the next render neither
     * auto-selects a seat nor opens the add view; createFlowLayoutComp sets it back to true.
     */
    private Boolean isRefreshSeat = true; //是否需要重新加载当前选中的分区列表

    public static SeatListFragment getInstance() {
        SeatListFragment seatIndexFragment = new SeatListFragment();
        // init must run before the view is created, because super.onCreateView inflates the layout
        // it records.
        seatIndexFragment.init();
        return seatIndexFragment;
    }

    public void init(){
        super.initFragment(R.layout.seat_index_panel_new);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "isSaved" marker written in onSaveInstanceState shows the fragment is being
        // restored, so the first render keeps the right pane as it was.
        if(savedInstanceState != null && savedInstanceState.getString("isSaved") != null){
            isRefreshSeat = false;
        }else{
            isRefreshSeat = true;
        }
        // The super call inflates the layout, so every findViewById below depends on it running
        // first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.context = view.getContext();
        this.restApplication = RestApplication.getInstance();
        this.areaListView = ((AreaItemListView)view.findViewById(R.id.lvArea));
        this.processDiv = ((NetProcessDivView)view.findViewById(R.id.processDiv));
        this.listBox = ((LinearLayout)view.findViewById(R.id.listBox));
        this.scrollView = ((ScrollView)view.findViewById(R.id.scrollView));
        this.btnSort = ((Button)view.findViewById(R.id.btnSort));
        this.btnBatchCode = ((Button)view.findViewById(R.id.btnBatchCode));
        this.btnAreaManager = ((Button)view.findViewById(R.id.btnAreaManager));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved","T");
    }

    public void onPause() {
        super.onPause();
        // Unregistering here means bus events are not delivered while the fragment is paused;
        // onResume registers it again.
        BusProvider.unregister(this);
    }

    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    protected void loadInitdata() {
        loadDatas();
    }

    @Override
    protected void initEvent(View view)
    {
        btnSort.setOnClickListener(this);
        btnBatchCode.setOnClickListener(this);
        btnAreaManager.setOnClickListener(this);
    }

    private void loadDatas(){
        loadAreas();
    }

    private void loadAreas(){
        // The handler is built with this fragment as its callback; on failure the progress view
        // shows an error tagged "LIST_AREA", which reConnect uses to retry the same request.
        this.areaSeatService.listAreas(this.restApplication, getActivity(), false, new RestHttpResponseHandler(this, getActivity()) {
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    processDiv.setNetReConnectLisener(SeatListFragment.this);
                    processDiv.error("LIST_AREA", getMessage());
                    return;
                }
                // A missing "areas" entry leaves areaList empty rather than null, so remoteFinish
                // sees zero areas.
                Area[] areas = SeatListFragment.this.restApplication.fromJSON("areas", getResult(), Area[].class);
                areaList.clear();
                if( areas != null ) {
                    areaList = ArrayUtils.arrayToList(areas);
                }
                getRemoteCallBack().remoteFinish("LIST_SEAT_AREA", areaList);
            }
        });
    }

    private void loadSeats(){
        // Without a current area nothing is fetched and the old seat grid stays.
        if( this.currArea != null ) {
            ViewUtil.initProcess(this.processDiv, this.scrollView, true);
            this.areaSeatService.listSeats(this.restApplication, getActivity(), currArea.getId(), keyword, new RestHttpResponseHandler(this, getActivity()) {
                public void onFinish() {
                    super.onFinish();
                    if (!isSuccess()) {
                        processDiv.setNetReConnectLisener(SeatListFragment.this);
                        // The area id and keyword go with the error, but reConnect ignores them
                        // and reloads with the current fields.
                        processDiv.error("LIST_SEAT", getMessage(), currArea.getId(), keyword);
                        return;
                    }
                    // The progress view is hidden only on success, so on failure the scroll view
                    // stays covered by the error.
                    ViewUtil.hideView(processDiv, scrollView, false);

                    Seat[] seats = restApplication.fromJSON("seats", getResult(), Seat[].class);
                    seatList.clear();
                    if( seats != null ) {
                        seatList = ArrayUtils.arrayToList(seats);
                    }
                    getRemoteCallBack().remoteFinish("LIST_SEAT", seatList);
                }
            });
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        if(eventType.equals("LIST_SEAT")){
            // Seat results rebuild the whole pane: an area title, then one flow layout of seat
            // items.
            listBox.removeAllViews();
            createFlowLayoutComp();
        }else if(eventType.equals("LIST_SEAT_AREA")){
            listBox.removeAllViews();
            // With no areas there are no seats to show, so on a normal refresh the seat module
            // opens the add view for a new seat instead.
            if( areaList == null || areaList.size() == 0 ){
                if( isRefreshSeat ) {
                    if (ViewUtil.getCurrentMode() instanceof AbstractSeatModule) {
                        ((AbstractSeatModule) ViewUtil.getCurrentMode()).doAddView(SeatRender.getNewSeat(currArea, context), areaList, false);
                    }
                }
            }else{
                // The previous area is kept if its id is still in the new list, and the fresh copy
                // replaces it; otherwise the first area is used. For example, with area ids 5, 7
                // and 9 and a previous id of 7, area 7 stays current; with a previous id of 4,
                // area 5 becomes current.
                if( currArea != null && SeatRender.findArea(areaList,currArea.getId()) != null ) {
                    currArea = SeatRender.findArea(areaList, currArea.getId());
                }else{
                    currArea = areaList.get(0);
                }
                loadSeats();
            }
            // The selection index is set before load so the list draws with the right row
            // highlighted.
            areaListView.setSelectItem(this.setAreaItemSelect(areaList, currArea));
            areaListView.load(GlobalRender.trans(areaList));
        }
    }

    /**
     * Returns the position of the area whose id equals currArea's id, or 0 when none matches. For
     * ids 5, 7 and 9 and current id 9, the loop stops at i = 2. The null-area branch is reached
     * only when the list is empty.
     */
    private int setAreaItemSelect( List<Area> areaList, Area currArea ) {
        int i = 0;
        if( currArea != null ) {
            while (i < areaList.size()) {
                if (!currArea.getId().equals(areaList.get(i).getId())) {
                    i++;
                } else {
                    return i;
                }
            }
            return 0;
        }
        return areaList != null ? 1 : 0;
    }

    public void createFlowLayoutComp() {
        // currArea must be non-null here; the LIST_SEAT path ensures this because loadSeats only
        // runs with a current area.
        createAreaTextView(currArea.getName());
        FlowLayout flowLayout = ViewUtil.createFlowLayout(this.context);
        this.listBox.addView(flowLayout);
        createSeatItem(flowLayout);
        // An area with no seats opens the add view on a normal refresh, so the user can create the
        // first seat.
        if( this.seatList.isEmpty() && isRefreshSeat ){
            if( ViewUtil.getCurrentMode() instanceof AbstractSeatModule ){
                ((AbstractSeatModule)ViewUtil.getCurrentMode()).doAddView(SeatRender.getNewSeat(currArea,context), areaList, false);
            }
        }
        // Resetting here limits a false flag to the one render after a restore or area change.
        isRefreshSeat = true;
    }

    public void createAreaTextView(String areaName) {
        TextView textView = new TextView(this.context);
        textView.setText(areaName);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(paras);
        this.listBox.addView(textView);
    }

    /**
     * Only seats whose area id matches the current area are shown, even if the service returned
     * others. The flow layout is created on demand if a null one is passed.
     */
    private void createSeatItem(FlowLayout flowLayout) {
        SeatItem seatItem;
        for (Seat seat : this.seatList) {
            if(seat.getAreaId().equals(currArea.getId())){
                if (flowLayout == null) {
                    flowLayout = ViewUtil.createFlowLayout(this.context);
                    this.listBox.addView(flowLayout);
                }
                seatItem = new SeatItem(this.context, null);
                seatItem.loadData(seat);
                // The first matching seat is selected and opened for editing only when nothing is
                // selected yet and auto-selection is allowed.
                if (this.currSeatItem == null && isRefreshSeat ) {
                    this.currSeatItem = seatItem;
                    this.currSeatItem.setSelect(true);
                    this.currSeat = seat;
                    loadSeatInfo();
                }
                flowLayout.addView(seatItem);
            }
        }
    }
    /**
     * Called by the progress view's retry with the tag given to processDiv.error, and it reruns
     * the matching request.
     */
    public void reConnect(String eventType, List params) {
        if(eventType.equals("LIST_AREA")){
            loadAreas();
        }else if(eventType.equals("LIST_SEAT")){
            loadSeats();
        }
    }

    @Subscribe
    public void onAreaOrSeatClickEvent(SeatAreaChangeEvent event) {
        // Picking an area clears the seat item so the new grid auto-selects its first seat.
        if(event.getKey().equals("AREA_ITEM_SELECT")) {
            this.currArea = (Area) event.getObject();
            this.currSeatItem = null;
            loadSeats();
        }else if( event.getKey().equals("SELECT_SEAT")){
            // The old item is deselected first so at most one seat item shows as selected.
            if( this.currSeatItem != null ) {
                this.currSeatItem.setSelect(false);
            }
            this.currSeat = (Seat) event.getObject();
            this.currSeatItem = (SeatItem) event.getView();
            this.currSeatItem.setSelect(true);
            loadSeatInfo();
        }
    }

    private void loadSeatInfo() {
        // Editing is delegated to the active seat module; under any other mode the selection
        // changes but no editor opens.
        if( ViewUtil.getCurrentMode() instanceof AbstractSeatModule ){
            ( (AbstractSeatModule) ViewUtil.getCurrentMode() ).doEditView(currSeat,areaList);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnSort) {
            // A sort fragment already tagged "seat" in the right pane is reused with fresh data;
            // otherwise a new one is created.
            SampleSortListView_New sampleSortListFragment = (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(), "seat", R.id.main_right, getFragmentManager());
            if(sampleSortListFragment == null) {
                sampleSortListFragment = SampleSortListView_New.getInstance(R.string.seat_sort, GlobalRender.trans(seatList), getClass().getSimpleName(), "SEAT_MANAGER", "seat", R.id.main_right);
            }else{
                sampleSortListFragment.reloadData(R.string.seat_sort, GlobalRender.trans(seatList), getClass().getSimpleName(), "SEAT_MANAGER", "seat", R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleSortListFragment, R.id.main_right, "seat");
        } else if (v.getId() == R.id.btnBatchCode) {
            // Without seats there is nothing to encode, so the user is told and no fragment is
            // switched in.
            if (seatList == null || seatList.isEmpty()) {
                UIHelper.showInfo(this.context, this.context.getString(R.string.tip_no_seat), UIHelper.OK_BTN_SHOW_TRUE).show();
                return;
            }
            StringBuffer bufferName = new StringBuffer();
            StringBuffer bufferCode = new StringBuffer();
            boolean first = true;
            // Codes and names are joined with "|" in the same order, so entry n of each string is
            // the same seat, and nulls become empty entries. Seats (A1, Table 1) and (null, Table
            // 2) give codes "A1|" and names "Table 1|Table 2".
            for (Seat seat : this.seatList) {
                if (!first) {
                    bufferCode.append("|");
                    bufferName.append("|");
                }
                bufferCode.append(StringUtils.nullToEmpty(seat.getCode()));
                bufferName.append(StringUtils.nullToEmpty(seat.getName()));
                first = false;
            }
            if( seatQCodeFragment == null ) {
                seatQCodeFragment = SeatQCodeFragment.getInstance(true, false, bufferCode.toString(), bufferName.toString());
            }else{
                seatQCodeFragment.reloadDatas(true, false, bufferCode.toString(), bufferName.toString());
            }
            ViewUtil.switchContent(getFragmentManager(), seatQCodeFragment, R.id.main_right, "seat");
        } else if (v.getId() == R.id.btnAreaManager) {
            // Area management is only offered under a seat module, since the fragment needs that
            // module's add-view name.
            if( ViewUtil.getCurrentMode() instanceof AbstractSeatModule ){
                if( areaListFragment == null ) {
                    areaListFragment = AreaListFragment.getInstance(areaList,((AbstractSeatModule) ViewUtil.getCurrentMode()).getAddViewName(),this.getClass().getSimpleName());
                }else{
                    areaListFragment.reloadDatas(areaList,((AbstractSeatModule) ViewUtil.getCurrentMode()).getAddViewName(),this.getClass().getSimpleName());
                }
                // The area list takes the left pane, and the right pane is hidden so no stale seat
                // editor stays visible.
                ViewUtil.switchContent(getFragmentManager(), areaListFragment, R.id.main_left, "seat");
                ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "seat");
            }
        }
    }

    @Subscribe
    public void onAreaManagerChangeEvent(SimpleChangeEvent event) {
        if( event.getKey().equals("AREA_MANAGER") ) {
            Object[] objects = event.getObjects();
            // The list from the event is used only until loadDatas replaces it with the server's
            // copy.
            areaList = (List) (objects[0]);
            // Suppresses the automatic add and edit views for the reload this change triggers.
            isRefreshSeat = false;
            loadDatas();
        }
    }

    @Override
    public void reload() {
        loadDatas();
    }

    @Override
    public void reload(String eventType) {
        // After an edit or reload, the seat selection is dropped so the first seat is selected
        // again.
        this.currSeatItem = null;
        isRefreshSeat = true;
        // Seat edits and reorders only affect the current area's seats, so the area list is not
        // fetched again.
        if( "SEAT_EDIT_EVENT".equals(eventType) || "SEAT_SORT".equals(eventType) ){
            loadSeats();
        }else{
            loadDatas();
        }
    }

    @Override
    protected String getKindType() {
        // The same "seat" tag is used when switching child fragments in onClick.
        return "seat";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
