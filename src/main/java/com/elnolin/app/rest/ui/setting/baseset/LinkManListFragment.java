/*
 * Lists the SMS link men in the left panel and routes to the add, edit and delete screens.
 * loadInitdata calls settingService.listSmsLinkmans. The response handler reads the "linkMans"
 * array from the result and passes the list to remoteFinish, which stores it in linkManList and
 * fills the adapter. On a failed load a reconnect listener is installed; reConnect with the
 * matching key, and reload(String), both run the load again. Tapping a row opens
 * LinkManEditFragment in main_right. Delete opens a picker in main_left built from linkManList, so
 * it depends on a load having finished.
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
import com.elnolin.eatery.security.bo.LinkMan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LinkManListFragment  extends AbstractCenterMainFragment implements RemoteCallBack, View.OnClickListener, INetReConnectLisener,IRefreshable {

    private Button btnClose;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ListView listView;
    private ImageButton btnSort;
    /**
     * Created with no data in onCreateView and filled by load after each successful fetch.
     */
    private KindPayListViewAdapter sampleListAdapt = null;
    private Context context;
    private RestApplication restApplication;

    @Inject
    ISettingService settingService;
    /**
     * Last list received from the server. It is set only in remoteFinish and is null until the
     * first load completes.
     */
    private List<LinkMan> linkManList;
    /**
     * Kind tag used for the ViewUtil fragment lookups and panel switches; it matches what
     * getKindType returns.
     */
    private String kind= "setting";

    public static LinkManListFragment getInstance(){
        LinkManListFragment fragment=new LinkManListFragment();
        fragment.init();
        return  fragment;
    }
    private void init(){
        super.initFragment(R.string.btn_setting_sms, R.layout.link_main_list_view, BtnBar.BAR_CENTER_ALL);
    }
    public void reloadData(){
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort= (ImageButton) view.findViewById(R.id.btn_sort);
        listView = (ListView) view.findViewById(R.id.listView);
        // A row tap opens the editor for that row's record.
        listView.setOnItemClickListener( new LinkManListFragment.ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        sampleListAdapt = new KindPayListViewAdapter(context, null, R.layout.kind_pay_list_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return view;
    }


    @Override
    protected void loadInitdata() {
        // Shows progress and hides the buttons while the request is outstanding; onFinish shows
        // the buttons again for both outcomes.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listSmsLinkmans(restApplication, getActivity(),
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            // The key "SMS_LINKMAN_MANAGER" is what reConnect checks before
                            // reloading.
                            setReLoadNetConnectLisener(LinkManListFragment.this, "SMS_LINKMAN_MANAGER", GlobalRender.getErrorMessage(LinkManListFragment.this.context, this.getMessage()));
                        } else {
                            setNetProcess(false);
                            System.out.println(this.getResult());
                            // A missing or null "linkMans" field leaves manList as an empty list,
                            // so remoteFinish always receives a List rather than null.
                            LinkMan[] linkMans = restApplication.fromJSON("linkMans", this.getResult(), LinkMan[].class);
                            List<LinkMan> manList = new ArrayList<LinkMan>();
                            if (linkMans != null) {
                                manList = ArrayUtils.arrayToList(linkMans);
                            }
                            // The handler was built with this fragment as its first argument, and
                            // the list reaches this fragment's remoteFinish under the same key.
                            this.getRemoteCallBack().remoteFinish("SMS_LINKMAN_MANAGER", manList);
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_close) {
            // closing needs no action here
        } else if (v.getId() == R.id.btn_add) {
            // Reuses an existing add fragment, clearing it with reloadData, or creates one. It is
            // shown in main_right, and SettingFunctionListEvent(false) is posted, as when opening
            // the editor.
            LinkManAddFragment linkManAddFragment= (LinkManAddFragment) ViewUtil.getFragment(LinkManAddFragment.class.getSimpleName(), kind, R.id.main_right, (getFragmentManager()));
            if (linkManAddFragment == null)
                linkManAddFragment= LinkManAddFragment.getInstance();
            else linkManAddFragment.reloadData();
            ViewUtil.switchContent(getFragmentManager(), linkManAddFragment, R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(false));
        }  else if (v.getId() == R.id.btn_delete) {
            // Builds the delete picker from linkManList under the key "SMS_LINKMAN_DEL". The right
            // panel is hidden first, then the picker replaces this list in main_left.
            SampleDelLeftListView_New sampleDelLeft= (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_left, (getFragmentManager()));
            if (sampleDelLeft == null)
                sampleDelLeft= SampleDelLeftListView_New.getInstance(R.string.btn_setting_sms, GlobalRender.trans(linkManList), this.getClass().getSimpleName(),
                        "SMS_LINKMAN_DEL", kind, R.id.main_left);
            else sampleDelLeft.reloadData(R.string.btn_setting_sms, GlobalRender.trans(linkManList), this.getClass().getSimpleName(),
                    "SMS_LINKMAN_DEL", kind, R.id.main_left);
            ViewUtil.hideFragment(getFragmentManager(),R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(true));
            ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_left, kind);

        }
    }

    /**
     * Same reuse-or-create pattern as add. reloadData on an existing editor swaps in the tapped
     * record and resets its title and form.
     */
    private void goLinkManEdit(LinkMan linkMan){
        LinkManEditFragment linkManEditView= (LinkManEditFragment) ViewUtil.getFragment(LinkManEditFragment.class.getSimpleName(), kind, R.id.main_right, (getFragmentManager()));
        if(linkManEditView==null)
            linkManEditView=LinkManEditFragment.getInstance(linkMan);
        else
            linkManEditView.reloadData(linkMan);
        ViewUtil.switchContent(getFragmentManager(), linkManEditView, R.id.main_right, kind);
        BusProvider.post(new SettingFunctionListEvent(false));
    }


    /**
     * Re-sets the adapter after changing its data, then sizes the list to the height of all its
     * rows. INVISIBLE, unlike GONE, keeps the space of the sort and close buttons in the layout.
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

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Expects objects[0] to be the List<LinkMan> built in loadInitdata; trans2 turns it into
        // the items the adapter shows.
        linkManList= (List<LinkMan>) objects[0];
        load(GlobalRender.trans2(linkManList), false, false);
    }

    @Override
    public void reConnect(String eventType, List params) {
        if ("SMS_LINKMAN_MANAGER".equals(eventType)) {
            loadInitdata();
        }
    }
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // The cast to LinkMan means the adapter items must be the LinkMan objects themselves,
            // not copies of another type.
            INameValueItem check = (INameValueItem) listView.getItemAtPosition(position);
            goLinkManEdit((LinkMan) check);
            // Marks the tapped row as selected and invalidates the list so the highlight is
            // redrawn.
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    @Override
    public void reload() {
    }

    /**
     * The event type is ignored; any call refetches the whole list from the server.
     */
    @Override
    public void reload(String eventType) {
        loadInitdata();
    }
}
