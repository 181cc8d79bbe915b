/*
 * Shows a right-panel list of reservation settings in one of three modes, picked by the gokey
 * string: reserve times, reserve bands or specials. init or reloadData set the list and mode,
 * onCreateView finds the views, and loadInitdata binds the list to a ReserveSetRightAdapter. Row
 * clicks and the add and delete buttons open the edit, add or delete fragment for the current mode
 * in R.id.main_right, reusing one already there. reload or reConnect fetch the mode's list from
 * IKabawService, post a ReserveSetChangeEvent and hand the list to the remote callback, while this
 * class's own remoteFinish feeds a list into load.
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
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveBand;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.reserve.bo.Special;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReserveSetRightFragment extends AbstractCenterMainFragment
        implements View.OnClickListener, IRefreshable, INetReConnectLisener,
        RemoteCallBack {
    private RestApplication restApplication;
    /**
     * Mode key compared against RESERVE_TIME_MANAGER, RESERVE_BAND_MANAGER and SPECIAL_MANAGER.
     * Any other value makes the open, add, delete and load branches do nothing.
     */
    private String gokey;
    /**
     * Name of the fragment that the close button returns to.
     */
    private String returnFragment;
    /**
     * Passed to every ViewUtil lookup and switch alongside R.id.main_right.
     */
    private String kind;

    private ListView listView;
    private Button btnClose;

    private ImageButton btnDel;
    private ImageButton btnSort;
    private ImageButton btnAdd;

    private Context context;
    /**
     * The list on screen; the adapter and the delete screen are given this same reference.
     */
    private List<INameItem> itemList;
    /**
     * Stays null until the first loadInitdata creates it; later calls only swap its data.
     */
    private ReserveSetRightAdapter reserveSetTimeAdapter = null;

    @Inject
    private IKabawService kabawService;

    /**
     * Creates and configures the fragment in one step, taking the same arguments as init.
     */
    public static ReserveSetRightFragment getInstance(int titleResId,
                                                      List<INameItem> itemList, String fm, String go, String kind) {
        ReserveSetRightFragment fragment = new ReserveSetRightFragment();

        fragment.init(titleResId, itemList, fm, go, kind);
        return fragment;
    }

    /**
     * Must run before the fragment is shown, since onCreateView and loadInitdata read these
     * fields. The layout and button bar choice go to the base class.
     */
    public void init(int titleResId, List<INameItem> itemList, String fm,
                     String key, String kind) {
        super.initFragment(titleResId, R.layout.resver_time_view,
                BtnBar.BAR_CENTER_ALL);
        this.itemList = itemList;
        returnFragment = fm;
        gokey = key;
        this.kind = kind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The isSaved marker tells a bundle written by onSaveInstanceState apart from any other.
        // When the framework recreates the fragment, the values from init are not set again, so
        // they are read back from the bundle here.
        if (savedInstanceState != null
                && savedInstanceState.getString("isSaved") != null) {
            itemList = (List<INameItem>) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("itemList"));
            returnFragment = savedInstanceState.getString("returnFragment");
            gokey = savedInstanceState.getString("gokey");
            kind = savedInstanceState.getString("kind");

        }

        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The context comes from the inflated view and is later used by the adapter and the load
        // handlers.
        context = view.getContext();

        btnClose = (Button) view.findViewById(R.id.btn_close);

        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);

        // 排序
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        btnSort.setVisibility(View.INVISIBLE);

        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);

        // loadInitdata uses listView and context, so it relies on this method having run first.
        listView = (ListView) view.findViewById(R.id.checkList);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that onCreateView checks. The list is stored as bytes through SerializeToFlatByte
        // and restored through the same helper.
        outState.putString("isSaved", "T");
        outState.putByteArray("itemList",
                SerializeToFlatByte.serializeToByte(itemList));
        outState.putString("returnFragment", returnFragment);
        outState.putString("gokey", gokey);
        outState.putString("kind", kind);
    }

    @Override
    protected void loadInitdata() {

        // Both branches read itemList at call time, so load and reloadData set it before calling
        // here.
        if (reserveSetTimeAdapter == null) {
            reserveSetTimeAdapter = new ReserveSetRightAdapter(context,
                    itemList, R.layout.reserve_set_time_item);
            listView.setAdapter(reserveSetTimeAdapter);
            reserveSetTimeAdapter.notifyDataSetChanged();// 数据集变化后,通知adapter
        } else {
            reserveSetTimeAdapter.setDatas(itemList);
            reserveSetTimeAdapter.notifyDataSetChanged();// 数据集变化后,通知adapter
        }

        // Runs after the adapter holds the new data, so it works on the current rows.
        setListViewHeightBasedOnChildren(listView);

    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        btnSort.setVisibility(View.INVISIBLE);
        btnDel.setOnClickListener(this);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);

    }

    /**
     * Opens the editor for the tapped row. The row item is cast to ReserveTime, ReserveBand or
     * Special by mode, so the list must hold that type for the current gokey.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ListView listView = (ListView) parent;
            if ("RESERVE_TIME_MANAGER".equals(gokey)) {
                ReserveTime reserveTime = (ReserveTime) listView
                        .getItemAtPosition(position);

                // An editor already in R.id.main_right under kind is reloaded with the new item
                // instead of being created again. Either way, switchContent then shows it.
                ReserveTimeEditFragment reserveTimeEditFragment = (ReserveTimeEditFragment) ViewUtil
                        .getFragment(ReserveTimeEditFragment.class
                                        .getSimpleName(), kind,
                                R.id.main_right, getFragmentManager());

                if (reserveTimeEditFragment == null) {
                    reserveTimeEditFragment = ReserveTimeEditFragment
                            .getInstance(reserveTime);
                } else {
                    reserveTimeEditFragment.reloadData(reserveTime);
                }
                ViewUtil.switchContent(getFragmentManager(),
                        reserveTimeEditFragment, R.id.main_right, kind);
            } else if ("RESERVE_BAND_MANAGER".equals(gokey)) {
                ReserveBand reserveBand = (ReserveBand) listView
                        .getItemAtPosition(position);

                ReserveBandEditFragment reserveBandEditFragment = (ReserveBandEditFragment) ViewUtil
                        .getFragment(ReserveBandEditFragment.class
                                        .getSimpleName(), kind,
                                R.id.main_right, getFragmentManager());

                if (reserveBandEditFragment == null) {
                    reserveBandEditFragment = ReserveBandEditFragment
                            .getInstance(reserveBand);
                } else {
                    reserveBandEditFragment.reloadData(reserveBand);
                }
                ViewUtil.switchContent(getFragmentManager(),
                        reserveBandEditFragment, R.id.main_right, kind);
            } else if ("SPECIAL_MANAGER".equals(gokey)) {
                Special special = (Special) listView
                        .getItemAtPosition(position);
                // A special's editor opens only after the discount plans arrive, inside
                // loadDiscountPlan's callback.
                loadDiscountPlan(special);
            }
            // The highlight moves at once in every mode, even before a special's editor opens.
            // notifyDataSetInvalidated makes the list redraw its rows with the new selectItem.
            reserveSetTimeAdapter.setSelectItem(position);
            reserveSetTimeAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Lets a live fragment show another list or mode: it updates the title and fields, then
     * rebinds the adapter at once.
     */
    public void reloadData(int titleResId, List<INameItem> itemList, String fm,
                           String go, String kind) {
        setTitleName(titleResId);
        this.itemList = itemList;
        returnFragment = fm;
        gokey = go;
        this.kind = kind;
        loadInitdata();
    }

    @Override
    public void onClick(View v) {

        // Close returns to returnFragment within R.id.main_right and kind.
        if (v.getId() == R.id.btn_close) {
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(),
                    R.id.main_right, kind, returnFragment);
        } else if (v.getId() == R.id.btn_add) {
            // Add opens the mode's add screen, reusing one found by class name the same way the
            // row editors are found.
            if ("RESERVE_TIME_MANAGER".equals(gokey)) {
                ReserveTimeAddView reserveTimeAddView = (ReserveTimeAddView) ViewUtil
                        .getFragment(ReserveTimeAddView.class.getSimpleName(),
                                kind, R.id.main_right, getFragmentManager());

                if (reserveTimeAddView == null) {
                    reserveTimeAddView = ReserveTimeAddView.getInstance();
                } else {
                    reserveTimeAddView.reloadData();
                }
                ViewUtil.switchContent(getFragmentManager(), reserveTimeAddView,
                        R.id.main_right, kind);
            } else if ("RESERVE_BAND_MANAGER".equals(gokey)) {
                ReserveBandAddFragment reserveBandAddFragment = (ReserveBandAddFragment) ViewUtil
                        .getFragment(ReserveBandAddFragment.class
                                        .getSimpleName(), kind,
                                R.id.main_right, getFragmentManager());

                if (reserveBandAddFragment == null) {
                    reserveBandAddFragment = ReserveBandAddFragment
                            .getInstance();
                } else {
                    reserveBandAddFragment.reloadData();
                }
                ViewUtil.switchContent(getFragmentManager(),
                        reserveBandAddFragment, R.id.main_right, kind);
            } else if ("SPECIAL_MANAGER".equals(gokey)) {
                SpecialAddFragment specialAddFragment = (SpecialAddFragment) ViewUtil
                        .getFragment(SpecialAddFragment.class.getSimpleName(),
                                kind, R.id.main_right, getFragmentManager());

                if (specialAddFragment == null) {
                    specialAddFragment = SpecialAddFragment
                            .getInstance();
                } else {
                    specialAddFragment.reloadData();
                }
                ViewUtil.switchContent(getFragmentManager(),
                        specialAddFragment, R.id.main_right, kind);
            }

        } else if (v.getId() == R.id.btn_delete) {
            // Delete hands the current itemList, a mode title, this class's simple name, gokey and
            // kind to a shared delete list. The three branches differ only in the title string.
            if ("RESERVE_TIME_MANAGER".equals(gokey)) {
                SampleDelLeftListView_New sampleDelListView = (SampleDelLeftListView_New) ViewUtil
                        .getFragment(SampleDelLeftListView_New.class
                                        .getSimpleName(), kind,
                                R.id.main_right, getFragmentManager());

                if (sampleDelListView == null) {
                    sampleDelListView = SampleDelLeftListView_New
                            .getInstance(R.string.title_reserve_times, itemList,
                                    getClass().getSimpleName(),
                                    gokey, kind,
                                    R.id.main_right);
                } else {
                    sampleDelListView.reloadData(R.string.title_reserve_times,
                            itemList, getClass().getSimpleName(),
                            gokey, kind,
                            R.id.main_right);
                }
                ViewUtil.switchContent(getFragmentManager(), sampleDelListView,
                        R.id.main_right, kind);
            } else if ("RESERVE_BAND_MANAGER".equals(gokey)) {
                SampleDelLeftListView_New sampleDelListView = (SampleDelLeftListView_New) ViewUtil
                        .getFragment(SampleDelLeftListView_New.class
                                        .getSimpleName(), kind,
                                R.id.main_right, getFragmentManager());

                if (sampleDelListView == null) {
                    sampleDelListView = SampleDelLeftListView_New
                            .getInstance(R.string.title_reserve_band, itemList,
                                    getClass().getSimpleName(),
                                    gokey, kind,
                                    R.id.main_right);
                } else {
                    sampleDelListView.reloadData(R.string.title_reserve_band,
                            itemList, getClass().getSimpleName(), gokey, kind,
                            R.id.main_right);
                }
                ViewUtil.switchContent(getFragmentManager(), sampleDelListView,
                        R.id.main_right, kind);
            } else if ("SPECIAL_MANAGER".equals(gokey)) {
                SampleDelLeftListView_New sampleDelListView = (SampleDelLeftListView_New) ViewUtil
                        .getFragment(SampleDelLeftListView_New.class
                                        .getSimpleName(), kind,
                                R.id.main_right, getFragmentManager());

                if (sampleDelListView == null) {
                    sampleDelListView = SampleDelLeftListView_New
                            .getInstance(R.string.title_special, itemList,
                                    getClass().getSimpleName(),
                                    gokey, kind,
                                    R.id.main_right);
                } else {
                    sampleDelListView.reloadData(R.string.title_special,
                            itemList, getClass().getSimpleName(), gokey, kind,
                            R.id.main_right);
                }
                ViewUtil.switchContent(getFragmentManager(), sampleDelListView,
                        R.id.main_right, kind);
            }
        }
    }

    /**
     * Fetches the discount plans, then opens SpecialEditFragment with the special and the plans.
     * The handler gets no callback and no retry is set up here, so on failure this method does
     * nothing further.
     */
    public void loadDiscountPlan(final Special special) {

        kabawService.listDiscountPlans(restApplication, getActivity(),
                new RestHttpResponseHandler(null, getActivity()) {

                    @Override
                    public void onFinish() {
                        super.onFinish();


                        if (isSuccess()) {
                            DiscountPlan[] discountPlans = restApplication.fromJSON("discountPlans", getResult(), DiscountPlan[].class);

                            List<DiscountPlan> discountPlanList = new ArrayList<DiscountPlan>();
                            // A missing discountPlans entry gives an empty list instead of null,
                            // so the editor always receives a list.
                            if (discountPlans != null) {
                                discountPlanList = ArrayUtils.arrayToList(discountPlans);
                            }

                            // Qualified with ReserveSetRightFragment.this because the call sits
                            // inside the anonymous handler.
                            SpecialEditFragment specialEditFragment = (SpecialEditFragment) ViewUtil
                                    .getFragment(SpecialEditFragment.class
                                                    .getSimpleName(), kind,
                                            R.id.main_right, ReserveSetRightFragment.this.getFragmentManager());

                            if (specialEditFragment == null) {
                                specialEditFragment = SpecialEditFragment
                                        .getInstance(special, discountPlanList);
                            } else {
                                specialEditFragment.reloadData(special, discountPlanList);
                            }
                            ViewUtil.switchContent(ReserveSetRightFragment.this.getFragmentManager(),
                                    specialEditFragment, R.id.main_right, kind);
                        }


                    }
                });
    }

    @Override
    public void reload(final String eventType) {
        if ("RESERVE_TIME_MANAGER".equals(gokey)) {
            loadReserveSetTime();
        } else if ("RESERVE_BAND_MANAGER".equals(gokey)) {
            loadReserveBand();
        } else if ("SPECIAL_MANAGER".equals(gokey)) {
            loadSpecial();
        }

    }

    @Override
    public void reload() {

    }

    /**
     * Shows the network progress state and hides the buttons until onFinish. The buttons come back
     * on success and failure alike.
     */
    private void loadReserveSetTime() {
        setNetProcess(true);
        setBtnVisible(false);

        kabawService.listReserveTime(restApplication, getActivity(), (short) 1,
                new RestHttpResponseHandler(this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ReserveSetRightFragment.this.setBtnVisible(true);


                        // On failure, this fragment is registered as the reconnect listener with
                        // the mode key and an error message, so reConnect can repeat the load.
                        if (!isSuccess()) {
                            ReserveSetRightFragment.this.setReLoadNetConnectLisener(ReserveSetRightFragment.this,
                                    "RESERVE_TIME_MANAGER",
                                    GlobalRender.getErrorMessage(ReserveSetRightFragment.this.context, getMessage()));
                        } else {
                            ReserveSetRightFragment.this.setNetProcess(false);
                            System.out.println(getResult());
                            // The times are read from the reserveTimes2 key, and a missing entry
                            // gives an empty list.
                            ReserveTime[] reserveTimes = restApplication.fromJSON("reserveTimes2", getResult(), ReserveTime[].class);
                            List<ReserveTime> reserveTimeList = new ArrayList<ReserveTime>();
                            if (reserveTimes != null) {
                                reserveTimeList = ArrayUtils
                                        .arrayToList(reserveTimes);
                            }
                            // The refreshed list is posted on the bus first and then passed to the
                            // remote callback after going through GlobalRender.trans.
                            BusProvider.post(new ReserveSetChangeEvent("RESERVE_TIME_REFRESH",
                                    reserveTimeList));
                            getRemoteCallBack().remoteFinish("RESERVE_TIME_MANAGER", GlobalRender.trans(reserveTimeList));
                        }
                    }
                });

    }

    private void loadReserveBand() {
        setNetProcess(true);
        setBtnVisible(false);

        // Same flow as loadReserveSetTime, but for bands.
        kabawService.listReserveBand(restApplication, context, new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                ReserveSetRightFragment.this.setBtnVisible(true);

                if (!isSuccess()) {
                    ReserveSetRightFragment.this.setReLoadNetConnectLisener(ReserveSetRightFragment.this,
                            "RESERVE_BAND_MANAGER", GlobalRender.getErrorMessage(ReserveSetRightFragment.this.context, getMessage()));
                } else {
                    ReserveSetRightFragment.this.setNetProcess(false);
                    // Bands are read from the reserveBands key, and a missing entry gives an empty
                    // list.
                    ReserveBand[] reserveBands = restApplication.fromJSON("reserveBands", getResult(), ReserveBand[].class);

                    List<ReserveBand> reserveBandList = new ArrayList<ReserveBand>();
                    if (reserveBands != null) {
                        reserveBandList = ArrayUtils.arrayToList(reserveBands);
                    }
                    BusProvider.post(new ReserveSetChangeEvent("RESERVE_BAND_REFRESH", reserveBandList));
                    // Unlike the other two loads, the band list is handed over without
                    // GlobalRender.trans.
                    getRemoteCallBack().remoteFinish("RESERVE_BAND_MANAGER", reserveBandList);

                }
            }

        });
    }

    /**
     * Same flow as loadReserveSetTime for specials, which are read from the specials key.
     */
    private void loadSpecial() {
        setNetProcess(true);
        setBtnVisible(false);

        setNetProcess(true);
        setBtnVisible(false);
        kabawService.listSpecials(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                ReserveSetRightFragment.this.setBtnVisible(true);

                if (!isSuccess()) {
                    ReserveSetRightFragment.this.setReLoadNetConnectLisener(ReserveSetRightFragment.this,
                            "SPECIAL_MANAGER",
                            GlobalRender.getErrorMessage(ReserveSetRightFragment.this.context, getMessage()));
                } else {
                    ReserveSetRightFragment.this.setNetProcess(false);
                    System.out.println(getResult());
                    Special[] specials = restApplication.fromJSON("specials", getResult(), Special[].class);
                    List<Special> specialList = new ArrayList<Special>();
                    if (specials != null) {
                        specialList = ArrayUtils.arrayToList(specials);
                    }
                    BusProvider.post(new ReserveSetChangeEvent("SPECIAL_REFRESH", specialList));
                    getRemoteCallBack().remoteFinish("SPECIAL_MANAGER", GlobalRender.trans(specialList));
                }
            }
        });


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
    public void reConnect(String eventType, List params) {
        if ("RESERVE_TIME_MANAGER".equals(gokey)) {
            loadReserveSetTime();
        } else if ("RESERVE_BAND_MANAGER".equals(gokey)) {
            loadReserveBand();
        } else if ("SPECIAL_MANAGER".equals(gokey)) {
            loadSpecial();
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        load((List<INameItem>) objects[0]);
    }

    /**
     * Replaces the shown list and rebinds it. A null list shows no rows because the adapter counts
     * it as empty.
     */
    public void load(List<INameItem> checks) {
        this.itemList = checks;
        loadInitdata();
    }
}
