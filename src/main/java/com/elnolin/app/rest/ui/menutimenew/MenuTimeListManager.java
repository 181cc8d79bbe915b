/*
 * Shows the restaurant's menu times as a list in the left panel and opens the related price, add
 * and delete screens. loadInitdata sets the column headings and calls loadMenuTime, which asks
 * menuTimeService for the list. On success the result is parsed and passed to the remote callback,
 * and remoteFinish stores it in menuTimeList and fills the adapter through load. On failure a
 * reconnect listener is registered under "MENU_TIME_MANAGER", and reConnect then repeats the
 * request. Tapping a row swaps in MenuTimePriceListManager for that menu time, the add button
 * opens MenuTimeEditView_New on the right, and the delete button opens SampleDelLeftListView_New
 * on the left.
 */
package com.elnolin.app.rest.ui.menutimenew;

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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuTimeListManager extends AbstractCenterMainFragment implements
        RemoteCallBack, View.OnClickListener, INetReConnectLisener,IRefreshable {

    private ListView listView;
    private TextView lblHeadName;
    private TextView lblHeadValue;
    private Context context;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private RestApplication restApplication;
    private Button btnClose;
    private ImageButton btnSort;
    /**
     * Created in onCreateView with null data, so the list shows zero rows until load supplies
     * items.
     */
    private MenuTimeListViewAdapter sampleListAdapt = null;

    @Inject
    IMenuTimeService menuTimeService;

    /**
     * Tag used for the fragment's kind, for looking up the delete list and for getKindType.
     */
    private String kind = "menuTime";
    /**
     * Stays null until the first successful remoteFinish, and is then the list handed to the
     * delete screen.
     */
    private List<MenuTime> menuTimeList;

    /**
     * Factory that calls init before returning, so the title, layout and button bar are set before
     * the fragment is attached.
     */
    public static MenuTimeListManager getInstance() {
        MenuTimeListManager menuTimeListManager = new MenuTimeListManager();
        menuTimeListManager.init();
        return menuTimeListManager;
    }

    private void init() {
        super.initFragment(R.string.title_menu_time, R.layout.menu_time_manager_view, BtnBar.BAR_CENTER_ALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout passed to initFragment, so the findViewById calls
        // below only work after this call.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        System.out.println("MenuTimeListManager.onCreateView () " + this.isHidden());
        context = parent.getContext();
        restApplication =  RestApplication.getInstance();
        btnClose = (Button) parent.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) parent.findViewById(R.id.btn_add);
        btnDel = (ImageButton) parent.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) parent.findViewById(R.id.btn_sort);
        lblHeadName = (TextView) parent.findViewById(R.id.lblHeadName);
        lblHeadValue = (TextView) parent.findViewById(R.id.lblHeadValue);
        listView = (ListView) parent.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);// 关闭滚动条
        sampleListAdapt = new MenuTimeListViewAdapter(context, null,
                R.layout.menu_time_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return parent;
    }

    @Override
    protected void loadInitdata() {
        // Re-reads the application object from the hosting activity rather than relying on the
        // value set in onCreateView.
        restApplication = (RestApplication) this.getActivity().getApplication();
        // 设置头部信息
        setColumnHead(this.getString(R.string.head_menu_time_name), getString(R.string.head_menu_time_count));
        //增加loading效果
        loadMenuTime();
    }

    private void loadMenuTime() {
        // Shows the progress state and hides the buttons while the request runs; onFinish shows
        // the buttons again on both outcomes, but clears the progress state only on success.
        setNetProcess(true);
        setBtnVisible(false);
        menuTimeService.listMenuTimes(restApplication,
                this.getActivity(),
                new RestHttpResponseHandler(this, this.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            // The event type "MENU_TIME_MANAGER" must match the string reConnect
                            // checks, or a retry will never reload.
                            setReLoadNetConnectLisener(MenuTimeListManager.this,
                                    "MENU_TIME_MANAGER",
                                    GlobalRender.getErrorMessage(MenuTimeListManager.this.context, getMessage()));
                        } else {
                            setNetProcess(false);
                            // Reads the "menuTimes" entry of the response. A missing entry yields
                            // null and is turned into an empty list, so remoteFinish always
                            // receives a non-null list (for example, zero menu times gives zero
                            // rows).
                            MenuTime[] menuTimes =  restApplication.fromJSON("menuTimes", getResult(), MenuTime[].class);
                            List<MenuTime> menuTimeList = new ArrayList<MenuTime>();
                            if(menuTimes!=null){
                                menuTimeList = ArrayUtils.arrayToList(menuTimes);
                            }
                            getRemoteCallBack().remoteFinish("MENU_TIME_REFRESH",menuTimeList);
                        }
                    }
                });
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {

        } else if (v.getId() == R.id.btn_add) {
            // Reuses an existing edit fragment found by class name and tag "menuTime" in
            // main_right. If there is one, it gets a fresh ADD with an empty MenuTime through
            // reloadData; otherwise a new one is created with the same arguments.
            MenuTimeEditView_New menuTimeEditView_New = (MenuTimeEditView_New) ViewUtil.getFragment(
                    MenuTimeEditView_New.class.getSimpleName(), "menuTime", R.id.main_right,
                    this.getFragmentManager());
            if (menuTimeEditView_New == null) {
                menuTimeEditView_New = MenuTimeEditView_New.getInstance(ActionConstants.ADD, new MenuTime());
            } else {
                menuTimeEditView_New.reloadData(ActionConstants.ADD, new MenuTime());
            }

            ViewUtil.switchContent(this.getFragmentManager(), menuTimeEditView_New, R.id.main_right, "menuTime");
        } else if (v.getId() == R.id.btn_sort) {

        } else if (v.getId() == R.id.btn_delete) {
            // Same reuse pattern for the delete list in main_left. It is handed the current
            // menuTimeList and "MENU_TIME_MANAGER" as its event type.
            SampleDelLeftListView_New menuTimeLeftListView = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_left,
                            this.getFragmentManager());
            if (menuTimeLeftListView == null) {
                menuTimeLeftListView = SampleDelLeftListView_New.getInstance(R.string.title_menu_time,
                        GlobalRender.trans(menuTimeList), this.getClass().getSimpleName(), "MENU_TIME_MANAGER", this.kind, R.id.main_left);
            } else {
                menuTimeLeftListView.reloadData(R.string.title_menu_time,
                        GlobalRender.trans(menuTimeList), this.getClass().getSimpleName(), "MENU_TIME_MANAGER", this.kind, R.id.main_left);
            }

            // Hides the right panel so an open edit form does not stay beside the delete list.
            ViewUtil.hideFragment(this.getFragmentManager(), R.id.main_right, "menuTime");
            ViewUtil.switchContent(this.getFragmentManager(), menuTimeLeftListView, R.id.main_left, this.kind);
        }
    }
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // The cast to MenuTime assumes the adapter's items, built by GlobalRender.trans2, are
            // MenuTime objects.
            INameValueItem item = (INameValueItem) listView.getItemAtPosition(position);
            goMenuTimePricemanager((MenuTime) item);
            // Records the tapped position and invalidates the list so getView repaints each row
            // with the new highlight.
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }
    private void goMenuTimePricemanager(MenuTime menuTime) {
        // A null row item shows an info dialog instead of opening the price list.
        if (menuTime == null) {
            UIHelper.showInfo(context, R.string.valid_menu_time_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
        } else {
            // Reuses or creates the price list for this menu time in main_left under tag
            // "menuTime", and hides the right panel first so no stale form stays open.
            MenuTimePriceListManager menuTimePricemanager = (MenuTimePriceListManager) ViewUtil
                    .getFragment(MenuTimePriceListManager.class.getSimpleName(), "menuTime",
                            R.id.main_left, this.getFragmentManager());
            if (menuTimePricemanager == null) {
                menuTimePricemanager = MenuTimePriceListManager.getInstance("MENU_TIME_PRICE_MANAGER", "menuTime",menuTime);
            } else {
                menuTimePricemanager.reloadData("MENU_TIME_PRICE_MANAGER", "menuTime",menuTime);
            }
            ViewUtil.hideFragment(this.getFragmentManager(), R.id.main_right, "menuTime");
            ViewUtil.switchContent(this.getFragmentManager(), menuTimePricemanager, R.id.main_left, "menuTime");
        }
    }

    /**
     * Both overloads default the sort and close buttons to visible.
     */
    public void load(List<INameValueItem> datas) {
        load(datas, true);
    }

    public void load(List<INameValueItem> datas, Boolean sortVisable) {
        load(datas, sortVisable, true);
    }

    public void load(List<INameValueItem> datas, Boolean sortVisable, boolean closeVisable) {
        sampleListAdapt.setDatas(datas);
        // Setting the adapter again makes the list rebuild its rows from the new data. INVISIBLE
        // keeps the hidden buttons' space in the layout.
        listView.setAdapter(sampleListAdapt);
        btnSort.setVisibility(sortVisable ? View.VISIBLE : View.INVISIBLE);
        btnClose.setVisibility(closeVisable ? View.VISIBLE : View.INVISIBLE);
        btnClose.setText(context.getText(R.string.btn_common_close));
        setListViewHeightBasedOnChildren(this.listView);
    }
    /**
     * Needs onCreateView to have run first, because the header labels are looked up there.
     */
    public void setColumnHead(String columnHead1, String columnHead2) {
        lblHeadName.setText(columnHead1);
        lblHeadValue.setText(columnHead2);
    }
    @Override
    protected void initEvent(View view) {
        // All four buttons route to onClick, which branches on the view id.
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Ignores eventType. objects[0] must be a List<MenuTime>; it is kept for the delete
        // screen, converted for display, and shown with the sort and close buttons hidden.
        menuTimeList = (List<MenuTime>)objects[0];
        this.load(GlobalRender.trans2(menuTimeList), false, false);

    }

    @Override
    public void reConnect(String eventType, List params) {
        // Only the event type registered after a failed load triggers a reload.
        if ("MENU_TIME_MANAGER".equals(eventType)) {
            loadMenuTime();
        }
    }

    @Override
    protected String getKindType() {
        return this.kind;
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String key) {
        // Ignores the key and always refetches the full list.
        loadMenuTime();
    }
}
