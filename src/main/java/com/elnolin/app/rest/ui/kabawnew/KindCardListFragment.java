/*
 * Lists the card types in the left panel and routes add, delete and row taps to other fragments.
 * loadInitdata fetches the cards. On success remoteFinish stores them in kindCardList and load
 * displays them. On failure a reconnect listener is registered under "KIND_CARD_MANAGER", so
 * reConnect fetches again. A bus event "KIND_CARD_REFRESH" carrying true also triggers a refetch,
 * but only while the fragment is registered between onResume and onPause. kindCardList is shared
 * state passed to the add, edit and delete fragments. It stays null until the first successful
 * load.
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
import com.elnolin.card.bo.KindCard;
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

/**
 * @Description 卡类型
 */
public class KindCardListFragment extends AbstractCenterMainFragment implements
        RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {

    private Context context;

    private RestApplication restApplication;

    @Inject
    private IKabawService kabawService;

    private ListView listView;

    /*列表适配器*/
    private KindPayListViewAdapter sampleListAdapt = null;

    private Button btnClose;

    private ImageButton btnSort;

    private ImageButton btnAdd;

    private ImageButton btnDel;

    /**
     * Last list received by remoteFinish; handed as-is to the add, edit and delete fragments.
     */
    private List<KindCard> kindCardList;

    /**
     * Same value as getKindType, used as the kind tag when looking up and switching fragments.
     */
    private String kind = "kabawKindCardSet";

    /**
     * Creates a fresh instance; reloadData is the refetch path for one that already exists.
     */
    public static KindCardListFragment getInstance() {
        KindCardListFragment kindCardListFragment = new KindCardListFragment();
        kindCardListFragment.init();
        return kindCardListFragment;
    }

    private void init() {
        super.initFragment(R.string.btn_sub_kabaw_card, R.layout.kind_card_list_view, BtnBar.BAR_CENTER_ALL);
    }


    public void reloadData() {
        loadInitdata();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        // The adapter starts empty and is filled by load once data arrives.
        sampleListAdapt = new KindPayListViewAdapter(context, null, R.layout.kind_pay_list_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);


        return view;
    }

    /**
     * Only the "KIND_CARD_REFRESH" key is handled, and only a true payload causes a refetch; other
     * keys on the same event type are ignored.
     */
    @Subscribe
    public void OnGiftChangeEvent(GiftSetChangeEvent taskEvent) {
        if (taskEvent.getKey().equals("KIND_CARD_REFRESH")) {
            Boolean flag = (Boolean) taskEvent.getObj();
            if (flag) {
                loadInitdata();
            }
        }
    }

    /**
     * Unregistering here means refresh events posted while the fragment is paused are missed and
     * do not queue.
     */
    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the subscriber is active only
        // while resumed.
        BusProvider.register(this);
    }

    @Override
    protected String getKindType() {
        return "kabawKindCardSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected void loadInitdata() {
        setNetProcess(true);
        setBtnVisible(false);
        kabawService.listKindCards(restApplication, context,
                new RestHttpResponseHandler(this, this.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        // On failure the reconnect listener is keyed "KIND_CARD_MANAGER", which
                        // reConnect matches to retry.
                        if (!this.isSuccess()) {
                            setReLoadNetConnectLisener(KindCardListFragment.this, "KIND_CARD_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                        } else {
                            setNetProcess(false);
                            // Reads the "kindCards" field; a missing array becomes an empty list
                            // rather than null.
                            KindCard[] kindCards = restApplication.fromJSON("kindCards", getResult(), KindCard[].class);
                            List<KindCard> kindCardList = new ArrayList<KindCard>();
                            if (kindCards != null) {
                                kindCardList = ArrayUtils.arrayToList(kindCards);
                            }
                            // Delivers the list to remoteFinish, which replaces kindCardList and
                            // redraws.
                            getRemoteCallBack().remoteFinish("KIND_CARD_MANAGER", kindCardList);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Reuses any add fragment in the right panel and refreshes it with the current list, or
        // else creates one, then shows it there.
        if (v.getId() == R.id.btn_add) {
            KindCardAddFragment kindCardAddView = (KindCardAddFragment) ViewUtil.getFragment(KindCardAddFragment.class
                    .getSimpleName(), kind, R.id.main_right,
                    getFragmentManager());
            if (kindCardAddView == null) {
                kindCardAddView = KindCardAddFragment.getInstance(kindCardList);
            } else {
                kindCardAddView.reloadData(kindCardList);
            }
            // 加载详细编辑页面
            ViewUtil.switchContent(getFragmentManager(), kindCardAddView, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_delete) {
            // The delete view replaces this list in the left panel. It receives the cards
            // converted by GlobalRender.trans, the event key "KIND_CARD_MANAGER", and this class
            // name to return to.
            SampleDelLeftListView_New checkList = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class
                    .getSimpleName(), kind, R.id.main_right,
                    getFragmentManager());

            if (checkList == null) {
                checkList = SampleDelLeftListView_New.getInstance(R.string.btn_sub_kabaw_card, GlobalRender.trans(kindCardList),
                        getClass().getSimpleName(), "KIND_CARD_MANAGER", kind, R.id.main_left);

            } else {
                // 先重新加载列表数据
                checkList.reloadData(R.string.btn_sub_kabaw_card, GlobalRender.trans(kindCardList),
                        getClass().getSimpleName(), "KIND_CARD_MANAGER", kind, R.id.main_left);
            }
            //*切换框架*//
            ViewUtil.switchContent(getFragmentManager(), checkList, R.id.main_left,
                    kind);
            // The right panel is hidden while the delete list is shown.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
        }
    }

    /**
     * Opens the editor for one card in the right panel, reusing an existing editor through
     * reloadData. The full list is passed along with the card.
     */
    private void goKindCardEdit(KindCard kindCard) {
        KindCardEditViewNew kindCardEditView = (KindCardEditViewNew) ViewUtil.getFragment(KindCardEditViewNew.class
                .getSimpleName(), kind, R.id.main_right,
                getFragmentManager());
        if (kindCardEditView == null) {
            kindCardEditView = KindCardEditViewNew.getInstance(kindCard, kindCardList);
        } else {
            kindCardEditView.reloadData(kindCard, kindCardList);
        }
        // 加载详细编辑页面
        ViewUtil.switchContent(getFragmentManager(), kindCardEditView, R.id.main_right, kind);
    }

    /**
     * Resets the adapter after the data change and fits the list height to its rows. INVISIBLE
     * hides the sort and close buttons but keeps their layout space.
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

    /**
     * A tap opens the editor and highlights the row. The cast to KindCard relies on the adapter
     * items being the KindCard objects themselves.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
            goKindCardEdit((KindCard) check);
            sampleListAdapt.setSelectItem(position);
            // Invalidating forces every row to redraw, so the previously selected row loses its
            // highlight.
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Unchecked cast of the list from loadInitdata; sort and close stay hidden on this screen.
        kindCardList = (List<KindCard>) objects[0];
        load(GlobalRender.trans2(kindCardList),
                false, false);
    }


    /**
     * Only retries for the key registered in loadInitdata's failure path.
     */
    @Override
    public void reConnect(String eventType, List params) {
        if ("KIND_CARD_MANAGER".equals(eventType)) {
            loadInitdata();
        }
    }

    @Override
    public void reload() {

    }

    /**
     * Refetches whatever eventType is given.
     */
    @Override
    public void reload(String eventType) {
        loadInitdata();

    }
}
