/*
 * Shows the list of tail-deal entries in the main_right panel and routes to the add, edit and
 * delete screens. loadInitdata sets the column heads and calls loadTailDetail, which fetches the
 * list through ISettingService.listTailDeal. The response handler parses the result and passes a
 * TailDeal list on to remoteFinish, which stores it and fills the adapter through load. The add,
 * edit and delete screens are each looked up by class name and kind, reused through reloadData if
 * present or created with getInstance, and then switched in. A failed fetch registers this
 * fragment for reconnect, and both reConnect and reload(String) fetch again.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.TailDeal;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 零头设置管理类
 */
public class ZeroDealTailListManager extends AbstractCenterMainFragment implements
        View.OnClickListener, RemoteCallBack, IRefreshable, INetReConnectLisener {

    private TextView lblHeadName;

    private TextView lblHeadValue;

    private ListView listView;

    private Context context;

    private Button btnClose;

    private ImageButton btnAdd;

    private ImageButton btnSort;

    private ImageButton btnDel;

    private List<INameValueItem> items;

    /**
     * Entries from the latest successful fetch; the delete screen is built from this list.
     */
    private List<TailDeal> tailDealList = new ArrayList<>();

    private ZeroDealTailListViewAdapter sampleListAdapt = null;

    /**
     * Set by load; item clicks open the edit screen only when it is true.
     */
    private Boolean hasDetail;

    @Inject
    private ISettingService settingService;

    private RestApplication restApplication;

    /**
     * Group name passed to ViewUtil on every fragment lookup, switch and hide from this screen.
     */
    private String kind = "setting";

    public static ZeroDealTailListManager getInstance() {

        ZeroDealTailListManager zeroDealTailListManager = new ZeroDealTailListManager();
        zeroDealTailListManager.init();
        return zeroDealTailListManager;
    }

    private void init() {
        // Title, layout and full button bar are set when the instance is created, before its view
        // exists.
        super.initFragment(R.string.titile_tail_info, R.layout.zero_deal_tail_manager_view, BtnBar.BAR_CENTER_ALL);
    }


    public void reloadData() {
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton)view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        lblHeadName = (TextView) view.findViewById(R.id.lblHeadName);
        lblHeadValue = (TextView) view.findViewById(R.id.lblHeadValue);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        // The adapter starts with no data; remoteFinish fills it through load once the fetch
        // returns.
        sampleListAdapt = new ZeroDealTailListViewAdapter(context, null, R.layout.zero_deal_tail_manager_item_new);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Close hides this panel and then notifies other components through the bus with
        // SettingFunctionListEvent(true).
        if (v.getId() == R.id.btn_close) {
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(true));
        } else if (v.getId() == R.id.btn_add) {

            ZeroDealTailAddFragment addFragment = (ZeroDealTailAddFragment) ViewUtil
                    .getFragment(ZeroDealTailAddFragment.class.getSimpleName(), kind, R.id.main_right,
                            getFragmentManager());
            if(addFragment==null){
                // A fresh empty TailDeal is passed every time, so an object from an earlier add is
                // not reused.
                addFragment = ZeroDealTailAddFragment.getInstance(new TailDeal());
            }else {
                addFragment.reloadData(new TailDeal());
            }
            ViewUtil.switchContent(getFragmentManager(), addFragment, R.id.main_right, kind);
        }else if (v.getId() == R.id.btn_delete) {
            SampleDelLeftListView_New delFragment = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_right,
                            getFragmentManager());
            if (delFragment == null) {
                // The delete screen receives this class's name and the event type
                // "TAIL_DEAL_MANAGER", the same type the fetch reports with, along with the stored
                // entries converted by GlobalRender.trans.
                delFragment = SampleDelLeftListView_New.getInstance(R.string.titile_tail_info,
                        GlobalRender.trans(tailDealList), getClass().getSimpleName(), "TAIL_DEAL_MANAGER",
                        kind, R.id.main_right);
            } else {
                delFragment.reloadData(R.string.titile_tail_info,
                        GlobalRender.trans(tailDealList), getClass().getSimpleName(), "TAIL_DEAL_MANAGER",
                        kind, R.id.main_right);

            }
            ViewUtil.switchContent(getFragmentManager(), delFragment, R.id.main_right, kind);
        }
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored until load has enabled detail.
            if (hasDetail) {
                ListView listView = (ListView) parent;
                // The cast to TailDeal relies on the adapter's items being TailDeal instances.
                INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
                goTailDetailEdit((TailDeal) check);
                // The clicked position is marked as selected and the adapter is invalidated so the
                // list redraws the highlight.
                sampleListAdapt.setSelectItem(position);
                sampleListAdapt.notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Reuses an open edit fragment through reloadData when one exists for this kind, otherwise
     * creates one, and then switches it into main_right.
     */
    private void goTailDetailEdit(TailDeal tailDeal) {
        ZeroDealTailEditFragment tailEdit = (ZeroDealTailEditFragment)ViewUtil.getFragment(ZeroDealTailEditFragment.class
                .getSimpleName(), kind, R.id.main_right,
                getFragmentManager());
        if(tailEdit==null){
            tailEdit = ZeroDealTailEditFragment.getInstance(tailDeal);
        }else {
            tailEdit.reloadData(tailDeal);
        }
        ViewUtil.switchContent(getFragmentManager(), tailEdit, R.id.main_right, kind);
    }


    /**
     * 获取零头数据
     */
    private void loadTailDetail() {
        // Progress is shown and buttons are hidden during the request; onFinish shows the buttons
        // again on either outcome.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listTailDeal(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    // On failure this fragment is registered as the reconnect listener together
                    // with the server's error message, so a retry calls reConnect and fetches
                    // again.
                    setReLoadNetConnectLisener(ZeroDealTailListManager.this,
                            "TAIL_DEAL_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    // The result's "tailDeals" field is parsed as a TailDeal array; when it is
                    // null, an empty list is passed on instead.
                    TailDeal[] tailDeals = restApplication.fromJSON("tailDeals", getResult(),
                            TailDeal[].class);
                    List<TailDeal> tailDealList = new ArrayList<>();
                    if(tailDeals!=null) {
                        tailDealList =ArrayUtils.arrayToList(tailDeals);
                    }
                    // The list goes out with the screen's event type; the handler was constructed
                    // with this fragment as its RemoteCallBack.
                    getRemoteCallBack().remoteFinish("TAIL_DEAL_MANAGER", tailDealList);
                }

            }
        });
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // objects[0] is the TailDeal list built in loadTailDetail. It is kept for the delete
        // screen, converted with trans2 for display, and shown with detail on, sort hidden and
        // close visible.
        tailDealList = (List)objects[0];
        load(GlobalRender.trans2(tailDealList),true, false, true);
    }


    /**
     * 加载数据
     *
     * @param hasDetail  详细信息
     * @param sortVisibal 排序按钮
     */
    public void load(List<INameValueItem> datas, Boolean hasDetail, Boolean sortVisibal, boolean closeVisibal) {
        items = datas;
        this.hasDetail = hasDetail;
        sampleListAdapt.setHasDetail(hasDetail);
        sampleListAdapt.setDatas(datas);
        // The adapter is set again after its data changes, and the list height is recomputed from
        // its children.
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
        // INVISIBLE rather than GONE keeps the space of the hidden buttons in the layout.
        btnSort.setVisibility(sortVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setVisibility(closeVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setText(context.getText(R.string.btn_common_close));

    }


    public void setColumnHead(String columnHead1, String columnHead2) {
        lblHeadName.setText(columnHead1);
        lblHeadValue.setText(columnHead2);
    }

    public List<INameValueItem> getItems() {
        return items;
    }


    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected void loadInitdata() {
        // Column heads are set before the fetch, so they are visible while it runs.
        setColumnHead(getString(R.string.lbl_tail_name), getString(R.string.lbl_tail_val));
        loadTailDetail();
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }


    @Override
    public void reload(String eventType) {
        // Refresh requests fetch the whole list again from the server.
        loadTailDetail();
    }

    @Override
    public void reload() {

    }

    @Override
    public void reConnect(String eventType, List params) {
        // Retry after a failed fetch, as registered in loadTailDetail.
        loadTailDetail();
    }
}
