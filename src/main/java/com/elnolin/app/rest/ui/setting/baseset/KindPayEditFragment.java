/*
 * Shows one payment kind for editing, lists its detail entries when it has any, and sends the
 * edited record back to the setting service. getInstance or reloadData sets the kindPay field, and
 * loadInitdata then fills derived fields, binds the record through the base class's dataloaded,
 * and may start a detail fetch. The detail handler was built around this fragment and hands its
 * filtered list, tagged "list_detail", to remoteFinish, which fills and shows the list. Saving
 * runs valid, then getChangedResult, transModel and updateKindPay. On success it closes the editor
 * and refreshes KindPayListManager in the left pane. A failed detail fetch registers a retry under
 * "KIND_PAY_EDIT", which reConnect answers.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.setting.vo.KindPayVONew;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class KindPayEditFragment extends AbstractCenterMainFragment implements
        RemoteCallBack, INetReConnectLisener, View.OnClickListener,
        OnInputShowItemClickListener {

    /**
     * The record being edited. It is set by getInstance, reloadData or the saved-state restore.
     * Its id is copied onto the update in save, and its kind drives both fillMode and transModel.
     */
    private KindPay kindPay;

    private ListView listView;

    private SampleListAdapt sampleListAdapt = null;

    @Inject
    private ISettingService settingService;

    private RestApplication restApplication;

    private Context context;

    /**
     * Input items bound to the record. txtName, rdoIsInclude and rdoIsOpenCashDrawer get change
     * listeners in initEvent, while lsKindName is disabled in loadInitdata and shows the name that
     * fillMode sets.
     */
    private InputShowItem txtName, lsKindName, rdoIsInclude, rdoIsOpenCashDrawer;
    private Button btnOk;
    private Button btnCancel;

    /**
     * Tag handed to every ViewUtil lookup, switch and hide, and returned by getKindType.
     * KindPayListManager uses the same value, so both find each other's fragments.
     */
    private String kind = "setting";


    public KindPayEditFragment() {
    }

    /**
     * init runs here, before the fragment is attached, so the title, layout, button bar and record
     * are in place when onCreateView runs.
     */
    public static KindPayEditFragment getInstance(KindPay kindPay) {
        KindPayEditFragment instance = new KindPayEditFragment();
        instance.init(kindPay);
        return instance;
    }

    private void init(KindPay kindPay) {
        super.initFragment(R.string.btn_common_edit, R.layout.kind_pay_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.kindPay = kindPay;
    }

    /**
     * Reuses an instance that already exists: it resets the title, swaps in the new record and
     * reruns loadInitdata, which refills the form and fetches details again.
     */
    public void reloadData(KindPay kindPay) {
        setTitleName(R.string.btn_common_edit);
        this.kindPay = kindPay;
        loadInitdata();
    }


    @Override
    public String getKey() {
        return "kind-pay-update";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 如果保存实例不为空，进行数据还原
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            // Restores only when the "isSaved" marker is present. The byte array is the one
            // onSaveInstanceState wrote under "kindPay".
            kindPay = (KindPay) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPay"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        lsKindName = (InputShowItem) view.findViewById(R.id.lsKindName);
        rdoIsInclude = (InputShowItem) view.findViewById(R.id.rdoIsInclude);
        rdoIsOpenCashDrawer = (InputShowItem) view.findViewById(R.id.rdoIsOpenCashDrawer);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        // The adapter starts with no data and is attached to the list only in remoteFinish, once
        // details have arrived.
        sampleListAdapt = new SampleListAdapt(context, null,
                R.layout.globle_sample_list_item_new);
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The marker that onCreateView checks before it reads the serialized record.
        outState.putString("isSaved", "T");
        outState.putByteArray("kindPay", SerializeToFlatByte.serializeToByte(kindPay));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel hides this right-pane editor and posts the event with true.
            // KindPayListManager posts false when it opens an editor.
            ViewUtil.hideFragment(getFragmentManager(), getViewId(), kind);
            BusProvider.post(new SettingFunctionListEvent(true));
        }
    }

    /**
     * Opens the option screen for one detail in the same right pane, reusing an existing instance
     * through reloadData when there is one. A missing record or row makes the call return early.
     */
    private void goKindPayDetailOption(KindPayDetail kindPayDetail) {
        if (kindPay == null || kindPayDetail == null) {
            return;
        }
        KindPayDetailOptionListManager kindPayDetailOption = (KindPayDetailOptionListManager) ViewUtil
                .getFragment(KindPayDetailOptionListManager.class.getSimpleName(), kind, getViewId(),
                        getFragmentManager());
        if (kindPayDetailOption == null) {
            kindPayDetailOption = KindPayDetailOptionListManager.getInstance(kindPayDetail, kindPay);
        } else {
            kindPayDetailOption.reloadData(kindPayDetail, kindPay);
        }
        ViewUtil.switchContent(getFragmentManager(), kindPayDetailOption, getViewId(), kind);

    }

    /**
     * Only the name is checked. An empty name shows a dialog and returns false, so save stops
     * before any request.
     */
    public Boolean valid() {
        Boolean flag = true;
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_kind_pay_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            flag = false;
        }

        return flag;
    }

    /**
     * Copies the kind and its flag set onto kindPayTemp from the type definition KindPayRender
     * returns for the edited record's kind. Example: a kind whose string form is "3" becomes
     * Integer 3 and looks up type 3. An empty string keeps 0. Any flag the definition leaves null
     * becomes Base.FALSE, sortCode is fixed at 99, and the memo takes the type's name.
     */
    public Object transModel(KindPay kindPayTemp) {
        Integer kind = Integer.valueOf(0);
        String kindStr = kindPay.getKind().toString();
        if (!StringUtils.isEmpty(kindStr)) {
            kind = Integer.valueOf(kindStr);
        }
        kindPayTemp.setSortCode(99);
        KindPayVONew selKindPayVO = KindPayRender.getKindPayType(context, kind);
        kindPayTemp.setKind(kind);
        kindPayTemp.setIsDegree(selKindPayVO.getIsDegree() == null ? Base.FALSE : selKindPayVO.getIsDegree());
        kindPayTemp.setIsSignBill(selKindPayVO.getIsSignBill() == null ? Base.FALSE : selKindPayVO.getIsSignBill());
        kindPayTemp.setIsCard(selKindPayVO.getIsCard() == null ? Base.FALSE : selKindPayVO.getIsCard());
        kindPayTemp.setIsCharge(selKindPayVO.getIsCharge() == null ? Base.FALSE : selKindPayVO.getIsCharge());
        kindPayTemp.setIsThirdPart(selKindPayVO.getIsThirdPart() == null ? Base.FALSE : selKindPayVO.getIsThirdPart());
        kindPayTemp.setMemo(selKindPayVO.getName());
        return kindPayTemp;
    }

    public void save() {
        if (valid() == false){
            return;
        }

        // Takes the base class's changed result as a KindPay. transModel then overwrites its kind
        // and flags, and the original id is copied over so the service updates that record.
        KindPay kindPayNew = (KindPay) this.getChangedResult();
        transModel(kindPayNew);
        kindPayNew.setId(this.kindPay.getId());
        try {
            // The save button and the bar buttons stay disabled while the request runs, so a
            // second tap cannot resend it. onFinish turns the buttons back on.
            this.setNetProcess(true);
            //设置是否可以点击保存按钮
            this.saveFlagShow(false);
            this.setBtnVisible(false);
            settingService.updateKindPay(restApplication, context, kindPayNew,
                    new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            // On failure only the save controls come back, and the edits remain.
                            // On success the editor closes, the event is posted, and the list in
                            // main_left is asked to refresh.
                            if (!isSuccess()) {
                                //设置是否可以点击保存按钮
                                saveFlagShow(true);
                            } else {
                                // 跳转到list页面,并刷新
                                ViewUtil.hideFragment(getFragmentManager(), getViewId(), kind);
                                BusProvider.post(new SettingFunctionListEvent(true));
                                // Targets KindPayListManager by its simple name in main_left. That
                                // class refetches in reload(String).
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, kind,
                                        KindPayListManager.class.getSimpleName());
                            }
                        }
                    });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run before dataloaded. It sets kindName from the type definition so that the disabled
     * lsKindName has text, and defaults a null cash-drawer flag to Base.TRUE.
     */
    private void fillMode() {
        //获取kindPay对象对应的枚举对象
        KindPayVONew kindPayVo = KindPayRender.getKindPayType(context, kindPay.getKind());
        kindPay.setKindName(kindPayVo.getName());
        if (kindPay.getIsOpenCashDrawer() == null) {
            kindPay.setIsOpenCashDrawer(Base.TRUE);
        }
    }

    /**
     * Details apply only to kinds marked extra that are not CREDIT_ACCOUNT. Any other record hides
     * the list and sends no request, which can leave earlier rows hidden.
     */
    private void loadData() {
        boolean flag = false;
        if (kindPay.getIsExtra().equals(Base.TRUE) && !kindPay.getKind().equals(KindPay.CREDIT_ACCOUNT)) {
            flag = true;
        }

        int visible = View.GONE;
        if (flag) {
            visible = View.VISIBLE;

        }
        listView.setVisibility(visible);

        if (flag) {
            // 查询所有的子设定
            initDetails(kindPay.getId());
        }
    }

    private void initDetails(final String kindPayId) {
        this.setNetProcess(true);
        setBtnVisible(false);
        settingService.listKindPayDetail(restApplication, context, kindPayId,
                new RestHttpResponseHandler(this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        // A failed fetch registers this fragment for a retry under "KIND_PAY_EDIT"
                        // with the server's error message. reConnect matches that name.
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(KindPayEditFragment.this, "KIND_PAY_EDIT",
                                    GlobalRender.getErrorMessage(context,getMessage()));
                        } else {
                            setNetProcess(false);
                            System.out.println(this.getResult());
                            // Reads the "extras" array and keeps only details whose inputMode is
                            // Base.TRUE. Example: three details with TRUE, FALSE, TRUE give two
                            // rows. A missing array gives an empty list, which remoteFinish hides.
                            KindPayDetail[] kindPayDetails = restApplication.fromJSON("extras",
                                    this.getResult(), KindPayDetail[].class);
                            List<KindPayDetail> kindPayDetailList = new ArrayList<>();
                            if (kindPayDetails != null) {
                                for (KindPayDetail kindPayDetailTemp : kindPayDetails) {
                                    if (kindPayDetailTemp.getInputMode().equals(Base.TRUE)) {
                                        kindPayDetailList.add(kindPayDetailTemp);
                                    }
                                }
                            }
                            getRemoteCallBack().remoteFinish("list_detail", kindPayDetailList);
                        }
                    }
                });
    }

    /**
     * Turns the OK button and the base class's unsaved-changes control on or off together.
     */
    private void saveFlagShow(boolean isChange){
        this.btnOk.setEnabled(isChange);
        this.setUnSaveBtnVisible(isChange);
    }

    /**
     * The order matters. fillMode fills derived fields before dataloaded binds them, and
     * saveFlagShow(false) comes after binding so a freshly loaded form starts with saving off.
     */
    @Override
    protected void loadInitdata() {
        fillMode();
        loadData();
        dataloaded(kindPay);
        this.saveFlagShow(false);
        this.lsKindName.setEnabled(false);
    }

    /**
     * lsKindName gets no listener, since it stays disabled.
     */
    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        rdoIsInclude.setOnInputShowItemClickListener(this);
        rdoIsOpenCashDrawer.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    /**
     * The cast relies on the adapter's rows being the KindPayDetail objects passed to
     * remoteFinish.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            ListView listView = (ListView) parent;
            KindPayDetail kindPayDetail = (KindPayDetail) listView
                    .getItemAtPosition(position);
            goKindPayDetailOption(kindPayDetail);
        }
    }

    /**
     * Ignores the per-item arguments and asks the base class whether the whole form differs from
     * the loaded record. Reverting an edit therefore turns saving back off.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldResult,
                                     Object newResult, boolean ischange) {
        //判断结果是否发生变化
        saveFlagShow(isChanged());
    }

    /**
     * Reached with the "list_detail" list from initDetails. The adapter is attached only here, and
     * the list hides when the filtered list is empty.
     */
    @Override
    public void remoteFinish(String eventType, Object... obj) {
        List<KindPayDetail> kindPayDetailList = (List<KindPayDetail>) obj[0];
        sampleListAdapt.setDatas(GlobalRender.trans(kindPayDetailList));
        listView.setAdapter(sampleListAdapt);
        int visiable = View.VISIBLE;
        if (GlobalRender.listIsEmpty(kindPayDetailList)) {
            visiable = View.GONE;
        }
        listView.setVisibility(visiable);
    }

    /**
     * The retry for a failed detail fetch. It refetches for the current record's id.
     */
    @Override
    public void reConnect(String eventType, List params) {
        if ("KIND_PAY_EDIT".equals(eventType)) {
            initDetails(kindPay.getId());
        }
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    /**
     * The editor lives in the right pane. This id scopes its own hide and the option screen
     * lookup.
     */
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
