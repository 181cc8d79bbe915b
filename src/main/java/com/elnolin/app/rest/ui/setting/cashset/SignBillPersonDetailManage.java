/*
 * Lists the options of one KindPayDetail belonging to a KindPay, and opens add, edit, sort and
 * delete screens in the same right-hand container. loadInitdata sets the title and calls
 * loadDetailOptions, which fetches the options through settingService. On success it passes the
 * parsed list to the handler's remote callback as remoteFinish. remoteFinish stores the list,
 * feeds it to the adapter and resizes the list view. Child screens are reused when
 * ViewUtil.getFragment finds one and created otherwise; the reload and reConnect callbacks all
 * fetch again.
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

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SignBillPersonDetailManage extends AbstractCenterMainFragment implements
        View.OnClickListener, IRefreshable, INetReConnectLisener,RemoteCallBack {

    /**
     * Factory that creates the screen and stores the detail whose options are listed, plus its
     * owning payment kind.
     */
    public static SignBillPersonDetailManage getInstance(KindPayDetail kindPayDetail, KindPay kindPay) {
        SignBillPersonDetailManage signBillPersonDetailManage = new SignBillPersonDetailManage();
        signBillPersonDetailManage.init(kindPayDetail, kindPay);
        return signBillPersonDetailManage;
    }

    /**
     * Registers the title string, layout and full button bar, then stores the two records that
     * loadInitdata uses for the title and the request.
     */
    private void init(KindPayDetail kindPayDetail, KindPay kindPay) {
        super.initFragment(R.string.btn_common_add, R.layout.sign_bill_person_detail_manage_view,
                BtnBar.BAR_CENTER_ALL);
        this.kindPayDetail = kindPayDetail;
        this.kindPay = kindPay;
    }

    /**
     * Used on a reused instance: replaces both records and immediately refetches the options.
     */
    public void reloadData(KindPayDetail kindPayDetail, KindPay kindPay) {
        this.kindPayDetail = kindPayDetail;
        this.kindPay = kindPay;
        loadInitdata();
    }

    //====================================================================================
    // Field
    //====================================================================================
    /**********************************Content Field**********************************/

    /** listview控件 */
    private ListView listView;
    /**********************************Content Field**********************************/
    private SignBillPersonDetailManageAdapt signBillPersonDetailManageAdapt = null;
    /*************************************Button Field***********************************/
    /** 增加按钮 */
    private ImageButton btnAdd;
    /** 删除按钮 */
    private ImageButton btnDel;
    /** 排序按钮 */
    private ImageButton btnSort;
    /** 取消按钮 */
    private Button btnClose;

    /**********************************Data Model Field**********************************/

    // ===========================================================
    // Data Field
    // ===========================================================
    private KindPay kindPay;
    private KindPayDetail kindPayDetail;
    /**
     * Group tag passed to every ViewUtil lookup and switch; it matches getKindType.
     */
    private String kind = "setting";

    //所有支付信息选项
    private List<KindPayDetailOption> kindPayDetailOptionList= new ArrayList<>();

    /**
     * Application object passed to each service call and used to parse the JSON reply.
     */
    private RestApplication restApplication;
    private Context context;
    /**
     * Filled by injection and used by loadDetailOptions.
     */
    @Inject
    private ISettingService settingService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores both records only when the "isSaved" marker is present; otherwise the values
        // from init or reloadData stay.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            kindPay = (KindPay) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPay"));
            kindPayDetail = (KindPayDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPayDetail"));
        }
        restApplication = RestApplication.getInstance();
        // The base view must exist before the buttons and list are looked up.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        context = v.getContext();
        btnClose = (Button) v.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) v.findViewById(R.id.btn_add);
        btnDel = (ImageButton) v.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) v.findViewById(R.id.btn_sort);
        listView = (ListView) v.findViewById(R.id.checkList);
        // Row taps go to ItemClickListener, which opens the edit screen.
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        // The adapter starts with no data; remoteFinish fills it after each successful load.
        signBillPersonDetailManageAdapt = new SignBillPersonDetailManageAdapt(context, null, R.layout.zero_deal_tail_manager_item_new);
        listView.setAdapter(signBillPersonDetailManageAdapt);
        listView.setDivider(null);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker checked in onCreateView; the records are stored under the keys read there.
        outState.putString("isSaved", "T");
        outState.putByteArray("kindPay", SerializeToFlatByte.serializeToByte(kindPay));
        outState.putByteArray("kindPayDetail", SerializeToFlatByte.serializeToByte(kindPayDetail));
    }

    @Override
    protected void loadInitdata() {
        // Title joins the two names with a dash; for example, kind "Card" and detail "Staff" give
        // "Card-Staff".
        setTitleName(String.format("%s-%s", kindPay.getName(), kindPayDetail.getName()));
        loadDetailOptions();
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // The new option is linked to the parent id before the add screen gets it; the add
            // screen sets the id again when saving.
            KindPayDetailOption option = new KindPayDetailOption();
            option.setKindPayDetailId(kindPayDetail.getId());
            // Looks for an existing add screen in the same group and container so it can be reused
            // rather than stacked.
            SignBillPersonDetailAddFragment addFragment = (SignBillPersonDetailAddFragment) ViewUtil.getFragment(SignBillPersonDetailAddFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (addFragment == null) {
                addFragment = SignBillPersonDetailAddFragment.getInstance(option, kindPayDetail);
            } else {
                addFragment.reloadData(option, kindPayDetail);
            }
            ViewUtil.switchContent(getFragmentManager(), addFragment, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_sort) {
            SampleSortListView_New SampleSortView = (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (SampleSortView == null) {
                // The sort screen gets the parent name, the list as converted by
                // GlobalRender.trans, this class's name and a fixed event tag. It sees the list
                // from the last successful load.
                SampleSortView = SampleSortListView_New.getInstance(kindPayDetail.getName(), GlobalRender.trans(kindPayDetailOptionList), this.getClass().getSimpleName(), "SIGN_BILL_PERSON_MANAGER", kind, R.id.main_right);
            }else{
                SampleSortView.reloadData(kindPayDetail.getName(), GlobalRender.trans(kindPayDetailOptionList), this.getClass().getSimpleName(),"SIGN_BILL_PERSON_MANAGER", kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), SampleSortView, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_delete) {
            SampleDelLeftListView_New sampleDel = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (sampleDel == null) {
                sampleDel = SampleDelLeftListView_New.getInstance(kindPayDetail.getName(), GlobalRender.trans(kindPayDetailOptionList), this.getClass().getSimpleName(), "SIGN_BILL_PERSON_MANAGER", kind, R.id.main_right);

            } else {
                sampleDel.reloadData(kindPayDetail.getName(), GlobalRender.trans(kindPayDetailOptionList), this.getClass().getSimpleName(), "SIGN_BILL_PERSON_MANAGER", kind, R.id.main_right);
            }
            // The delete screen also receives the parent id, in both the new and reused cases.
            sampleDel.setData(kindPayDetail.getId());
            ViewUtil.switchContent(getFragmentManager(), sampleDel, R.id.main_right, kind);
        } else if (v.getId() == R.id.btn_close) {
            // Close hides this screen and posts a bus event carrying true.
            ViewUtil.hideFragment(getFragmentManager(), this.getViewId(), getKindType());
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(true)));
        }
    }

    private void loadDetailOptions() {
        // Progress is shown before the request and cleared first in onFinish.
        setNetProcess(true);
        settingService.listKindPayDetailOption(restApplication,getActivity(), kindPayDetail.getId(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                setNetProcess(false);
                super.onFinish();
                // Only a successful reply updates the list; on failure the shown rows stay as they
                // were.
                if (isSuccess()) {
                    System.out.println(getResult());
                    // Reads the "kindPayDetailOptions" field of the reply. A null array becomes an
                    // empty list, so the adapter is cleared rather than left with old rows.
                    KindPayDetailOption[] options = restApplication.fromJSON("kindPayDetailOptions", getResult(), KindPayDetailOption[].class);
                    List<KindPayDetailOption> kindPayDetailOptionList = new ArrayList<>();
                    if(options!=null){
                        kindPayDetailOptionList =  ArrayUtils.arrayToList(options);
                    }
                    // Hands the list to the handler's remote callback; the handler was built with
                    // this fragment as its first argument.
                    getRemoteCallBack().remoteFinish("KIND_PAY_DETAIL_OPTION_MANAGER", kindPayDetailOptionList);
                }
            }
        });
    }

    /**
     * Opens the edit screen for the tapped row and then highlights it.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // The item comes from the list view's adapter and is cast to KindPayDetailOption
            // before it is passed on.
            KindPayDetailOption option = (KindPayDetailOption) listView.getItemAtPosition(position);
            goItemEdit(option);
            signBillPersonDetailManageAdapt.setSelectItem(position);
            // Invalidating makes the rows redraw so the new selection highlight appears.
            signBillPersonDetailManageAdapt.notifyDataSetInvalidated();
        }
    }

    /**
     * Reuses an existing edit screen through reloadData, or creates one, then switches the
     * container to it.
     */
    private void goItemEdit(KindPayDetailOption option) {
        SignBillPersonDetailEditFragment editFragment = (SignBillPersonDetailEditFragment) ViewUtil.getFragment(SignBillPersonDetailEditFragment.class.getSimpleName(),kind, R.id.main_right, getFragmentManager());
        if(editFragment == null){
            editFragment = SignBillPersonDetailEditFragment.getInstance(option,kindPayDetail);
        }else{
            editFragment.reloadData(option,kindPayDetail);
        }
        ViewUtil.switchContent(getFragmentManager(), editFragment, R.id.main_right, kind);
    }

    @Override
    public void reConnect(String eventType, List params) {
        // After a network reconnect the options are fetched again.
        loadDetailOptions();
    }

    @Override
    public void reload() {
        // Both reload variants refetch; the child screens' refresh exits lead back here.
        loadDetailOptions();
    }

    @Override
    public void reload(String eventType) {
        loadDetailOptions();
    }


    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // objects[0] must be the list passed by loadDetailOptions; the stored list later feeds the
        // sort and delete screens.
        kindPayDetailOptionList = (List<KindPayDetailOption>) objects[0];
        signBillPersonDetailManageAdapt.setDatas(GlobalRender.trans(kindPayDetailOptionList));
        signBillPersonDetailManageAdapt.notifyDataSetChanged();
        // The list view's height is recomputed to fit its rows after the data changes.
        setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected String getKindType() {
        // Group tag for ViewUtil calls; it matches the kind field.
        return "setting";
    }

    @Override
    protected int getViewId() {
        // Container that this screen and its child screens share.
        return R.id.main_right;
    }
}
