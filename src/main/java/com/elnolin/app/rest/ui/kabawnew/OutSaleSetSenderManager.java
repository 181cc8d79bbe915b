/*
 * Shows delivery senders as a two-column list (name and mobile) in the main_right panel, and opens
 * the add, delete and edit screens from it. The sender list comes in through getInstance or
 * reloadData, is stored as bytes in onSaveInstanceState and read back in onCreateView, and is
 * drawn by loadInitdata through load. A network reload goes through loadSenders, whose handler
 * hands the fetched list to remoteFinish; that replaces the list, tells the left menu and redraws.
 * A failed fetch registers this fragment for reconnect under "SENDER_MANAGER", so reConnect can
 * fetch again. Views are bound in onCreateView, so load, setColumnHead and initEvent need it to
 * have run first.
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
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 外卖送餐人列表
 * </p>
 *
 */
public  class OutSaleSetSenderManager extends AbstractCenterMainFragment implements RemoteCallBack,
        View.OnClickListener, INetReConnectLisener,IRefreshable {

    private ListView listView;
    private Context context;

    private Button btnClose;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ImageButton btnSort;

    private TextView lblHeadName;
    private TextView lblHeadValue;

    private RestApplication restApplication;
    private OutSaleSetSenderListAdapter sampleListAdapt= null;

    @Inject
    IKabawService kabawService;

    /**
     * Tag passed to every ViewUtil switch and returned by getKindType, so all panels of this
     * section share the key "kabawOutSaleSet".
     */
    private String kind = "kabawOutSaleSet";

    /**
     * Current senders. They feed the list rows, the delete screen and the saved state.
     */
    private List<Sender> senderList;

    /**
     * 实例化
     * @return OutSaleSetSenderManager
     */
    public static OutSaleSetSenderManager getInstance(List<Sender> senderList) {
        OutSaleSetSenderManager fragment = new OutSaleSetSenderManager();
        // init runs before the fragment is returned, so the title, layout and button bar are set
        // before it is shown.
        fragment.init(senderList);

        return fragment;
    }

    private void init(List<Sender> senderList) {
        super.initFragment(R.string.titie_out_sender,
                R.layout.out_sale_set_sender_manager_view,
                BtnBar.BAR_CENTER_ALL);
        this.senderList=senderList;
    }

    public void reloadData(List<Sender> senderList) {
        // Replaces the list and redraws at once. This touches views, so it only works after
        // onCreateView.
        this.senderList=senderList;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // Restores only when the "isSaved" marker written by onSaveInstanceState is present,
            // and does so before the base view is built.
            if (savedInstanceState.getString("isSaved") != null) {
                senderList=(List<Sender>)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("senderList"));
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        restApplication=RestApplication.getInstance();

        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);

        lblHeadName=(TextView)view.findViewById(R.id.lblHeadName);
        lblHeadValue=(TextView)view.findViewById(R.id.lblHeadValue);


        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        //不出现滚动条
        listView.setVerticalScrollBarEnabled(false);
        // The adapter starts with no data; load supplies the rows later.
        sampleListAdapt=new OutSaleSetSenderListAdapter(context, null, R.layout.out_sale_set_sender_manager_item);
        listView.setAdapter(sampleListAdapt);
        //去掉分割线
        listView.setDivider(null);
        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");

        //送餐人列表的保存
        outState.putByteArray("senderList", SerializeToFlatByte.serializeToByte(senderList));
    }

    @Override
    protected void loadInitdata() {
        setColumnHead(this.getString(R.string.head_out_sender_name),this.getString(R.string.head_out_sender_mobile));
        // trans2 turns the senders into name/value rows. The sort button is hidden and the close
        // button shown.
        load(GlobalRender.trans2(senderList),false,true);
    }

    private void loadSenders() {
        // The spinner is turned on and the buttons are hidden while the request runs. onFinish
        // shows the buttons again on both outcomes, but turns the spinner off only on success.
        setNetProcess(true);
        setBtnVisible(false);
        kabawService.listSenders(this.restApplication, getActivity(),
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        OutSaleSetSenderManager.this.setBtnVisible(true);
                        if (!isSuccess()) {
                            // On failure this fragment becomes the reconnect listener with event
                            // "SENDER_MANAGER", which reConnect matches to retry.
                            OutSaleSetSenderManager.this.setReLoadNetConnectLisener(OutSaleSetSenderManager.this,"SENDER_MANAGER", GlobalRender.getErrorMessage(OutSaleSetSenderManager.this.context, getMessage()));
                        } else {
                            OutSaleSetSenderManager.this.setNetProcess(false);
                            Sender[] senders=OutSaleSetSenderManager.this.restApplication.fromJSON("senders", getResult(), Sender[].class);
                            List<Sender> senderList= new ArrayList<Sender>();
                            // A null array becomes an empty list, so remoteFinish gets a list from
                            // this path, never null.
                            if(senders!=null){
                                senderList= ArrayUtils.arrayToList(senders);
                            }
                            //成功获取数据
                            getRemoteCallBack().remoteFinish("SENDER_MANAGER",senderList);
                        }
                    }
                });
    }

    @Override
    public void onClick(final View v) {
            if (v.getId() == R.id.btn_close) {
                // Passing null content clears the main_right panel for this kind.
                ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
            }

            else if (v.getId() == R.id.btn_add) {
                // An add screen already registered under kind is reused and reset with reloadData;
                // otherwise a new one is created.
                OutSaleSetSenderAddFragment addFragment = (OutSaleSetSenderAddFragment) ViewUtil.getFragment(OutSaleSetSenderAddFragment.class
                        .getSimpleName(), kind, R.id.main_right, getFragmentManager());
                if (addFragment == null) {
                    addFragment = OutSaleSetSenderAddFragment.getInstance();
                } else {
                    addFragment.reloadData();
                }
                ViewUtil.switchContent(getFragmentManager(), addFragment, R.id.main_right, kind);
            }
             else if (v.getId() == R.id.btn_sort) {
            } else if (v.getId() == R.id.btn_delete) {
                // The delete screen gets the senders through trans (not trans2), this class's
                // simple name and the event "SENDER_MANAGER". An existing instance is refreshed
                // instead of recreated.
                SampleDelLeftListView_New sampleDelLeft = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class
                        .getSimpleName(), kind, R.id.main_right, getFragmentManager());

                if (sampleDelLeft == null) {
                    sampleDelLeft = SampleDelLeftListView_New.getInstance(R.string.titie_out_sender, GlobalRender.trans(senderList)
                            , getClass().getSimpleName(), "SENDER_MANAGER", kind, R.id.main_right);
                } else {
                    sampleDelLeft.reloadData(R.string.titie_out_sender, GlobalRender.trans(senderList),
                            getClass().getSimpleName(), "SENDER_MANAGER", kind, R.id.main_right);
                }
                ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_right, kind);
            }
    }

    //跳转到送餐人编辑页
    private void goSenderEdit(Sender sender){
        // Same reuse pattern as the add screen: an existing edit fragment is reloaded with the
        // chosen sender, otherwise a new one is built for it.
        OutSaleSetSenderEditFragment senderEditFragment = (OutSaleSetSenderEditFragment) ViewUtil.getFragment(OutSaleSetSenderEditFragment.class
                .getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (senderEditFragment == null) {
            senderEditFragment = OutSaleSetSenderEditFragment.getInstance(sender);
        } else {
            senderEditFragment.reloadData(sender);
        }

        ViewUtil.switchContent(getFragmentManager(), senderEditFragment, R.id.main_right, kind);
    }


    @SuppressWarnings("unchecked")
    public void load(List<INameValueItem> datas, Boolean sortVisibal,boolean closeVisibal) {
        // The adapter is set again after its data changes, and the list height is recomputed from
        // its rows, since scrolling is turned off.
        sampleListAdapt.setDatas(datas);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
        // INVISIBLE rather than GONE keeps the hidden buttons' space in the layout.
        btnSort.setVisibility(sortVisibal?View.VISIBLE:View.INVISIBLE);

        btnClose.setVisibility(closeVisibal?View.VISIBLE:View.INVISIBLE);
        btnClose.setText(context.getText(R.string.btn_common_close));
    }

    public void setColumnHead(String columnHead1, String columnHead2) {
        lblHeadName.setText(columnHead1);
        lblHeadValue.setText(columnHead2);
    }

    @Override
    protected void initEvent(final View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void remoteFinish(String eventType, final Object... objects) {
        // The first argument must be a List<Sender>; loadSenders passes exactly that.
        senderList=(List<Sender>)objects[0];
        //同时发送事件到左侧列表
        BusProvider.post(new MenuSimpleChangeEvent(senderList,"SENDER_EDIT_BACK"));


        load(GlobalRender.trans2(senderList),false,true);
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            //获取所选项目的信息
            ListView listView = (ListView) parent;
            // The cast to Sender assumes the rows loaded through trans2 are the Sender objects
            // themselves.
            INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
            goSenderEdit((Sender)check);

            //所选项目实现反色显示
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Only the event registered in loadSenders triggers a refetch.
        if("SENDER_MANAGER".equals(eventType)) {
            loadSenders();
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        // The event type is ignored; every call refetches the senders.
        loadSenders();
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
