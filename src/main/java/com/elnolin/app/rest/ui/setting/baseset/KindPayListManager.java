/*
 * Lists every payment kind in the left pane and opens the add, edit, sort and delete screens from
 * it. loadKindPays fetches the "kindPays" array, and the handler was built around this fragment
 * and passes a list, tagged "KIND_PAY_MANAGER", to remoteFinish, which stores it in kindPayList
 * and renders it through load. Tapping a row opens KindPayEditFragment in main_right, reusing an
 * instance already there. Sort and delete hand a converted copy of kindPayList, this class's name
 * and the event name to shared list screens that replace this pane. A failed fetch registers a
 * retry that reConnect answers, and reload(String) refetches on request.
 */
package com.elnolin.app.rest.ui.setting.baseset;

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
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class KindPayListManager extends AbstractCenterMainFragment implements
        RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {

    private ListView listView;

    private Button btnClose;

    private ImageButton btnAdd;

    private ImageButton btnDel;

    private ImageButton btnSort;

    private TextView lblHeadName;

    private TextView lblHeadValue;

    /**
     * Created empty in onCreateView and given rows only by load.
     */
    private KindPayListViewAdapter sampleListAdapt = null;

    @Inject
    ISettingService settingService;

    private RestApplication restApplication;

    private Context context;

    /**
     * Fragment tag shared with KindPayEditFragment, so each can find fragments the other created.
     */
    private String kind = "setting";

    /**
     * Set only in remoteFinish, so it stays null until the first successful fetch. The sort and
     * delete screens are built from it.
     */
    private List<KindPay> kindPayList;


    public KindPayListManager() {
    }

    /**
     * init sets the title, layout and full button bar before the fragment is attached.
     */
    public static KindPayListManager getInstance() {
        KindPayListManager instance = new KindPayListManager();
        instance.init();
        return instance;
    }

    private void init() {
        super.initFragment(R.string.btn_setting_kind_pay, R.layout.kind_pay_list_manager_view,
                BtnBar.BAR_CENTER_ALL);
    }

    /**
     * Reruns the header setup and the fetch. It does not reset the selected row.
     */
    public void reloadData() {
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        lblHeadName = (TextView) view.findViewById(R.id.lblHeadName);
        lblHeadValue = (TextView) view.findViewById(R.id.lblHeadValue);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        // Attached at once with no data. Rows appear when load calls setDatas.
        sampleListAdapt = new KindPayListViewAdapter(
                context,
                null,
                R.layout.kind_pay_list_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return view;
    }

    /**
     * Writes the column headers, then starts the fetch, so the headers show while the request
     * runs.
     */
    @Override
    protected void loadInitdata() {
        setColumnHead(getString(R.string.lbl_kind_pay_option_name), getString(R.string.lbl_kind_pay_kind));
        loadKindPays();
    }

    /**
     * Shows progress and hides the bar buttons during the request, and onFinish restores the
     * buttons. On success a missing array becomes an empty list, so remoteFinish always receives a
     * list. On failure this fragment is registered for a retry under "KIND_PAY_MANAGER".
     */
    private void loadKindPays() {
        this.setNetProcess(true);
        setBtnVisible(false);
        settingService.listKindPay(restApplication, getActivity(),
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(KindPayListManager.this, "KIND_PAY_MANAGER",
                                    GlobalRender.getErrorMessage(context,getMessage()));
                        } else {
                            setNetProcess(false);
                            System.out.println(this.getResult());
                            KindPay[] kindPays = restApplication.fromJSON("kindPays",
                                    this.getResult(), KindPay[].class);
                            List<KindPay> kindPayListTemp = new ArrayList<KindPay>();
                            if (kindPays != null) {
                                kindPayListTemp = ArrayUtils.arrayToList(kindPays);
                            }
                            getRemoteCallBack()
                                    .remoteFinish("KIND_PAY_MANAGER", kindPayListTemp);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
        } else if (v.getId() == R.id.btn_add) {
            // Looks up an add screen already in main_right, reloads or creates it, and shows it
            // there. Posting false pairs with the true posted when an editor closes.
            KindPayAddFragment kpa = (KindPayAddFragment) ViewUtil
                    .getFragment(KindPayAddFragment.class.getSimpleName(), kind, R.id.main_right,
                            getFragmentManager());
            if (kpa == null) {
                kpa = KindPayAddFragment.getInstance();
            } else {
                kpa.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), kpa, R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(false));
        } else if (v.getId() == R.id.btn_sort) {
            // The sort screen replaces this list in its own pane. It receives the converted list
            // plus this class's simple name and the "KIND_PAY_MANAGER" name that reConnect also
            // uses.
            SampleSortListView_New sampleSortList = (SampleSortListView_New) ViewUtil
                    .getFragment(SampleSortListView_New.class.getSimpleName(), kind, getViewId(),
                            getFragmentManager());
            if (sampleSortList == null) {
                sampleSortList = SampleSortListView_New.getInstance(
                        R.string.btn_setting_kind_pay,
                        GlobalRender.trans(kindPayList),
                        getClass().getSimpleName(),
                        "KIND_PAY_MANAGER",
                        kind, getViewId());
            } else {
                sampleSortList.reloadData(
                        R.string.btn_setting_kind_pay,
                        GlobalRender.trans(kindPayList),
                        getClass().getSimpleName(),
                        "KIND_PAY_MANAGER",
                        kind, getViewId());
            }
            ViewUtil.switchContent(getFragmentManager(), sampleSortList, getViewId(), kind);
        } else if (v.getId() == R.id.btn_delete) {
            // Delete first hides any editor in the right pane and posts true, then replaces this
            // list with the shared delete screen, built the same way as sort.
            SampleDelLeftListView_New sampleDelList = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, getViewId(),
                            getFragmentManager());
            if (sampleDelList == null) {
                sampleDelList = SampleDelLeftListView_New.getInstance(
                        R.string.btn_setting_kind_pay,
                        GlobalRender.trans(kindPayList),
                        getClass().getSimpleName(),
                        "KIND_PAY_MANAGER",
                        kind, getViewId());
            } else {
                sampleDelList.reloadData(
                        R.string.btn_setting_kind_pay,
                        GlobalRender.trans(kindPayList),
                        getClass().getSimpleName(),
                        "KIND_PAY_MANAGER",
                        kind, getViewId());
            }
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(true));
            ViewUtil.switchContent(getFragmentManager(), sampleDelList, getViewId(), kind);
        }
    }


    /**
     * Opens the editor for the tapped record in main_right. An instance already there is updated
     * through reloadData, so its detail list is fetched again. Posting false pairs with the true
     * posted on cancel or save.
     */
    private void goKindPayEdit(KindPay kindPay) {
        KindPayEditFragment kpe = (KindPayEditFragment) ViewUtil
                .getFragment(KindPayEditFragment.class.getSimpleName(), kind,
                        R.id.main_right, getFragmentManager());
        if (kpe == null) {
            kpe = KindPayEditFragment.getInstance(kindPay);
        } else {
            kpe.reloadData(kindPay);
        }
        ViewUtil.switchContent(getFragmentManager(), kpe, R.id.main_right, kind);
        BusProvider.post(new SettingFunctionListEvent(false));
    }


    /**
     * Rebinds the adapter, then resizes the list to the height of its rows. The sort button is
     * shown or only made invisible, so the layout keeps its space, and the close button is handled
     * the same way.
     */
    public void load(List<INameValueItem> list, Boolean sorflag, boolean close) {
        sampleListAdapt.setDatas(list);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
        btnSort.setVisibility(sorflag ? View.VISIBLE : View.INVISIBLE);
        btnClose.setVisibility(close ? View.VISIBLE : View.INVISIBLE);
        btnClose.setText(context.getText(R.string.btn_common_close));
    }


    public void setColumnHead(String head1, String head2) {
        lblHeadName.setText(head1);
        lblHeadValue.setText(head2);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    /**
     * The cast to KindPay relies on GlobalRender.trans2 yielding the KindPay objects themselves.
     * The tapped position is then stored as selected, and notifyDataSetInvalidated redraws the
     * rows so the highlight moves.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            ListView listView = (ListView) parent;
            INameValueItem nameValueItem = (INameValueItem) listView
                    .getItemAtPosition(position);
            goKindPayEdit((KindPay) nameValueItem);
            //设置被选择bar的值
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    /**
     * Stores the list before rendering so the sort and delete screens see the same data. The sort
     * button is shown and the close button hidden.
     */
    @Override
    public void remoteFinish(String eventType, Object... obj) {
        this.kindPayList = (List<KindPay>) obj[0];
        load(GlobalRender.trans2(kindPayList), true, false);
    }

    /**
     * The retry for a failed list fetch, matched on the name loadKindPays registered.
     */
    @Override
    public void reConnect(String eventType, List params) {
        if ("KIND_PAY_MANAGER".equals(eventType)) {
            loadKindPays();
        }
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    /**
     * The list lives in the left pane, which is the pane the sort and delete screens replace.
     */
    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * The no-argument reload does nothing. Only reload(String) refetches, and it ignores the
     * event type.
     */
    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        loadKindPays();
    }
}
