/*
 * Shows the list of time arrangements in the left-hand area and opens the add, edit and delete
 * panels from it. loadInitdata asks ISettingService.listTimeArranges for the records. On success
 * the handler reads the timeArrangeVOs array and passes a list to remoteFinish, which stores it in
 * timeArrangeList and fills the adapter through load. On failure setReLoadNetConnectLisener
 * registers this fragment under TIME_ARRANGE_MANAGER, and reConnect with that type runs
 * loadInitdata again. Tapping a row opens TimeArrangeEditFragment and the add button opens
 * TimeArrangeAddFragment in the right area, each reused if one already exists. The delete button
 * swaps this list for a delete list built from timeArrangeList.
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
import com.elnolin.eatery.setting.vo.TimeArrangeVO;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeArrangeListFragment extends AbstractCenterMainFragment implements RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {

    /**
     * Created with null data in onCreateView; rows appear only after load sets them.
     */
    private KindPayListViewAdapter sampleListAdapt = null;
    private ListView listView;
    private Context context;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ImageButton btnSort;
    private Button btnClose;
    @Inject
    ISettingService settingService;
    private RestApplication restApplication;
    /**
     * Tag group passed to ViewUtil for every fragment this list finds, shows or hides.
     */
    private String kind = "setting";
    /**
     * Set only in remoteFinish. The delete button reads it, so it stays null until a fetch has
     * succeeded.
     */
    private List<TimeArrangeVO> timeArrangeList;

    public static TimeArrangeListFragment getInstance() {
        TimeArrangeListFragment fragment = new TimeArrangeListFragment();
        fragment.init();
        return fragment;
    }


    private void init() {
        super.initFragment(R.string.title_time_arrange, R.layout.time_arrange_list_view, BtnBar.BAR_CENTER_ALL);
    }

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
        listView = (ListView) view.findViewById(R.id.listView);
        // Row taps go to ItemClickListener, which opens the edit form for that row.
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        sampleListAdapt = new KindPayListViewAdapter(context, null,
                R.layout.kind_pay_list_manager_item);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return view;
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected void loadInitdata() {
        // Progress is shown and the buttons hidden before the call. onFinish brings the buttons
        // back on either result but turns progress off only on success.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listTimeArranges(restApplication, context, new
                RestHttpResponseHandler(this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            // Registers for reconnect under TIME_ARRANGE_MANAGER, the only type
                            // reConnect reloads for.
                            setReLoadNetConnectLisener(TimeArrangeListFragment.this, "TIME_ARRANGE_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                        } else {
                            setNetProcess(false);
                            System.out.println(getResult());
                            // Reads the timeArrangeVOs entry from the result. If it is null, the
                            // empty ArrayList above is sent on, so an empty reply gives an empty
                            // list rather than null.
                            TimeArrangeVO[] timeArrangeVOs = restApplication.fromJSON("timeArrangeVOs", getResult(), TimeArrangeVO[].class);
                            List<TimeArrangeVO> timeArrangeVOList = new ArrayList<TimeArrangeVO>();
                            if (timeArrangeVOs != null) {
                                timeArrangeVOList = ArrayUtils.arrayToList(timeArrangeVOs);
                            }
                            getRemoteCallBack().remoteFinish("TIME_ARRANGE_MANAGER", timeArrangeVOList);
                        }

                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        // The close button has no action here.
        if (v.getId() == R.id.btn_close) {//点击关闭按钮
        } else if (v.getId() == R.id.btn_add) {//进入时间段新增界面
            TimeArrangeAddFragment timeArrangeAddFragment = (TimeArrangeAddFragment) ViewUtil
                    .getFragment(TimeArrangeAddFragment.class.getSimpleName(), kind,
                            R.id.main_right, getFragmentManager());
            // Looks for an add fragment already held under its class name in the right area. If
            // found, reloadData resets it to a new empty record instead of showing what was typed
            // last time.
            if (timeArrangeAddFragment == null) {
                timeArrangeAddFragment = TimeArrangeAddFragment.getInstance();
            } else {
                timeArrangeAddFragment.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), timeArrangeAddFragment, R.id.main_right,
                    kind);
            // Posts false when a form opens; the add and edit forms post true when they close.
            BusProvider.post(new SettingFunctionListEvent(false));
        } else if (v.getId() == R.id.btn_delete) {//进入时间段删除界面
            SampleDelLeftListView_New sampleDelLeft = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind,
                            R.id.main_left, getFragmentManager());
            // A delete list already held in the left area is refilled with reloadData; otherwise a
            // new one is built. Both receive the same title, the rows from timeArrangeList, this
            // class's name and the TIME_ARRANGE_DEL type.
            if (sampleDelLeft == null) {
                sampleDelLeft = SampleDelLeftListView_New.getInstance(R.string.title_time_arrange,
                        GlobalRender.trans(timeArrangeList), getClass().getSimpleName(),
                        "TIME_ARRANGE_DEL", kind, R.id.main_left);
            } else {
                sampleDelLeft.reloadData(R.string.title_time_arrange,
                        GlobalRender.trans(timeArrangeList), getClass().getSimpleName(),
                        "TIME_ARRANGE_DEL", kind, R.id.main_left);
            }
            // The right panel is hidden first, then the delete list replaces this list in the left
            // area.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(true));
            ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_left, kind);
        }
    }

    /**
     * 进入时间段编辑界面
     */
    private void goTimeArrangeEdit(TimeArrangeVO timeArrangeVO) {
        // Reuses an edit fragment held in the right area by calling reloadData with the tapped
        // row, or creates one with getInstance if none exists.
        TimeArrangeEditFragment timeArrangeEditFragment = (TimeArrangeEditFragment) ViewUtil
                .getFragment(TimeArrangeEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (timeArrangeEditFragment == null) {
            timeArrangeEditFragment = TimeArrangeEditFragment
                    .getInstance(timeArrangeVO);
        } else {
            timeArrangeEditFragment.reloadData(timeArrangeVO);
        }
        ViewUtil.switchContent(getFragmentManager(), timeArrangeEditFragment, R.id.main_right, kind);
        BusProvider.post(new SettingFunctionListEvent(false));
    }

    /**
     * Sets the adapter's data, sets it on the list again and sizes the list to its rows.
     * remoteFinish passes false for both flags, so sort and close become INVISIBLE and still keep
     * their space in the layout.
     */
    public void load(List<INameValueItem> datas, Boolean sortVisibal, boolean closeVisibal) {
        sampleListAdapt.setDatas(datas);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
        btnSort.setVisibility((sortVisibal ? View.VISIBLE : View.INVISIBLE));
        btnClose.setVisibility((closeVisibal ? View.VISIBLE : View.INVISIBLE));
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

    private final class ItemClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The tapped item is taken as an INameValueItem and cast to TimeArrangeVO for the edit
            // form. Then the position is marked as selected and the list redrawn.
            ListView listView = (ListView) parent;
            INameValueItem check = (INameValueItem) listView
                    .getItemAtPosition(position);
            goTimeArrangeEdit((TimeArrangeVO) check);
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }


    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // objects[0] is the list sent from the loadInitdata handler; it is kept for the delete
        // list and converted by trans2 for display.
        timeArrangeList = (List<TimeArrangeVO>) objects[0];
        load(GlobalRender.trans2(timeArrangeList), false, false);
    }


    @Override
    public void reConnect(String eventType, List params) {
        // Only the type registered in loadInitdata triggers a reload.
        if ("TIME_ARRANGE_MANAGER".equals(eventType)) {
            loadInitdata();
        }
    }

    @Override
    public void reload(String type) {
        // Any type reloads the list; the no-argument reload below does nothing.
        loadInitdata();
    }

    @Override
    public void reload() {
    }

}
