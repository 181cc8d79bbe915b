/*
 * Lists gifts in the left panel and opens the add, delete and edit panels in main_right under the
 * shared "kabawGiftSet" tag. loadInitdata asks the service for gifts, and on success the handler
 * parses the "gifts" array and passes the list to remoteFinish. remoteFinish stores the list in
 * giftList and fills the adapter. While resumed, the fragment reloads when a GiftSetChangeEvent
 * carrying true arrives, as GiftEditFragment posts after saving. It also reloads when the
 * reconnect prompt fires for "GIFT_MANAGER".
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.event.GiftSetChangeEvent;
import com.elnolin.app.rest.ui.setting.baseset.KindPayListViewAdapter;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.card.bo.Gift;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftExchangeListFragment extends AbstractCenterMainFragment implements RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {
    private Button btnClose;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ImageButton btnSort;
    private ListView listView;
    private Context context;
    /**
     * The adapter starts with no data and is filled later by load.
     */
    private KindPayListViewAdapter sampleListAdapt = null;
    @Inject
    private IKabawService kabawService;
    /**
     * This field is set only in remoteFinish. The delete panel reads it, so it holds whatever the
     * last successful load returned.
     */
    private List<Gift> giftList;
    private RestApplication restApplication;
    /**
     * The tag is shared with the right-hand panels, so ViewUtil finds and swaps them together.
     */
    private String kind = "kabawGiftSet";

    public static GiftExchangeListFragment getInstance() {
        GiftExchangeListFragment fragment = new GiftExchangeListFragment();
        fragment.init();
        return fragment;
    }

    private void init() {
        super.initFragment(R.string.title_gift_info, R.layout.gift_exchange_list_view, BtnBar.BAR_CENTER_ALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container, because the inflated view does not exist yet at
        // this point.
        context = container.getContext();
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        sampleListAdapt = new KindPayListViewAdapter(context, null, R.layout.kind_pay_list_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return view;
    }

    @Override
    protected String getKindType() {
        return "kabawGiftSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }


    @Subscribe
    public void OnGiftChangeEvent(GiftSetChangeEvent giftSetChangeEvent) {
        // Only events keyed with GiftSetChangeEvent's simple name and carrying true trigger a
        // reload; the payload is cast to Boolean.
        if (giftSetChangeEvent.getKey().equals(GiftSetChangeEvent.class.getSimpleName())) {
            Boolean flag = (Boolean) giftSetChangeEvent.getObj();
            if (flag) {
                loadInitdata();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    protected void loadInitdata() {
        // On failure the progress indicator stays on and a reconnect listener is registered under
        // "GIFT_MANAGER", which reConnect matches.
        setNetProcess(true);
        kabawService.listGifts(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(GiftExchangeListFragment.this, "GIFT_MANAGER", GlobalRender.getErrorMessage(GiftExchangeListFragment.this.context, getMessage()));
                } else {
                    setNetProcess(false);
                    // If the "gifts" array is absent, an empty list is passed instead, so the list
                    // view is cleared rather than left stale.
                    Gift gifts[] = restApplication.fromJSON("gifts", getResult(), Gift[].class);
                    List<Gift> giftList = new ArrayList<Gift>();
                    if (gifts != null) {
                        giftList = ArrayUtils.arrayToList(gifts);
                    }
                    // The handler was constructed with this fragment as its first argument, so the
                    // result lands in remoteFinish.
                    this.getRemoteCallBack().remoteFinish("GIFT_MANAGER", giftList);
                }
            }
        });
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
    public void onClick(View v) {
        // Close and sort have click listeners but match no branch here, so clicks on them do
        // nothing.
        if (v.getId() == R.id.btn_add) {
            GiftAddFragment giftAddFragment = (GiftAddFragment) ViewUtil.getFragment(GiftAddFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (giftAddFragment == null) {
                giftAddFragment = GiftAddFragment.getInstance();
            } else {
                giftAddFragment.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), giftAddFragment, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_delete) {
            SampleDelLeftListView_New sampleDelLeft = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (sampleDelLeft == null) {
                // The delete panel receives a conversion of the current giftList, so it reflects
                // the last load.
                sampleDelLeft = SampleDelLeftListView_New.getInstance(R.string.title_gift_info, GlobalRender.trans(giftList), null, "GIFT_MANAGER", kind, R.id.main_right);
            } else {
                sampleDelLeft.reloadData(R.string.title_gift_info, GlobalRender.trans(giftList), null, "GIFT_MANAGER", kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_right, kind);
        }
    }

    //跳转到编辑页
    private void goTimeArrangeEdit(Gift gift) {
        // An edit fragment already under the tag is reused with the new gift; otherwise a new one
        // is created.
        GiftEditFragment giftEditFragment = (GiftEditFragment) ViewUtil.getFragment(GiftEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (giftEditFragment == null) {
            giftEditFragment = GiftEditFragment.getInstance(gift);
        } else {
            giftEditFragment.reloadData(gift);
        }
        ViewUtil.switchContent(getFragmentManager(), giftEditFragment, R.id.main_right, kind);
    }

    //listView点击事件
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // Rows come from giftList, so each item is cast to Gift before it is handed to the
            // edit panel.
            INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
            goTimeArrangeEdit((Gift) check);
            // The selected row is highlighted after the edit panel opens.
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    /**
     * Each call replaces the data and resets the adapter, then sizes the list to its rows. The
     * sort and close buttons become INVISIBLE, which keeps their space, when their flags are
     * false.
     */
    public void load(List<INameValueItem> datas, Boolean sortVisibal, boolean closeVisibal) {
        sampleListAdapt.setDatas(datas);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
        btnSort.setVisibility(sortVisibal ? View.VISIBLE : View.INVISIBLE);
        btnClose.setVisibility(!closeVisibal ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // The first argument is taken as the gift list and both buttons are hidden.
        giftList = (List<Gift>) objects[0];
        load(GlobalRender.trans2(giftList), false, false);
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Other event types are ignored.
        if ("GIFT_MANAGER".equals(eventType)) {
            loadInitdata();
        }
    }

    public void reloadData() {
        loadInitdata();
    }

    /**
     * The no-argument reload does nothing, while reload(String) reloads for any event type.
     */
    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        loadInitdata();
    }
}
