/*
 * A fragment that shows a list of IMultiItem rows with check marks and returns the checked subset
 * over the event bus. A getInstance factory stores the arguments and layout through init.
 * onCreateView restores those fields from a saved bundle and finds the views, and loadInitdata
 * builds a MultiChecksAdapter over the data. Tapping a row toggles that item's own check flag, and
 * the header check box sets all flags at once through onCheck. OK posts an event with all items
 * and the checked ones, then leaves to returnFragment; Cancel leaves without posting. The fragment
 * is registered on the bus only between onResume and onPause.
 */
package com.elnolin.app.rest.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.adaptnew.MultiChecksAdapter;
import com.elnolin.app.rest.ui.event.MultiChangeByRoleTypeEvent;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.IMultiItem;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.listener.ICheckEventLisener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选页面
 */
public class MultiCheckView_New extends AbstractCenterMainFragment implements View.OnClickListener, ICheckEventLisener {

    /**
     * Sent only in the SELECT_ACTION_EVENT event; set through setActionNode and kept across state
     * saves.
     */
    private TreeNode node;

    private List<IMultiItem> datas;


    //返回后跳转的页面
    private String returnFragment;

    //返回后触发的事件
    private String eventType;

    //功能类别
    private String kind;

    private int viewid;

    private short action;

    private Button btnOk;

    private Button btnCancel;

    private ListView listView;

    private Context context;

    private MultiChecksAdapter multiChecksAdapter = null;


    /**
     * action is unboxed with shortValue, so a null Short throws here.
     */
    public static MultiCheckView_New getInstance(int titleName, List<IMultiItem> datas, String returnFragement, Short action, String eventType, String kind, int viewid) {
        MultiCheckView_New f = new MultiCheckView_New();
        f.init(titleName, datas, returnFragement, action.shortValue(), eventType, kind, viewid);
        return f;
    }

    public static MultiCheckView_New getInstance(String titleName, List<IMultiItem> datas, String returnFragement, Short action, String eventType, String kind, int viewid) {
        MultiCheckView_New f = new MultiCheckView_New();
        f.init(titleName, datas, returnFragement, action.shortValue(), eventType, kind, viewid);
        return f;
    }

    //初始化参数
    private void init(int titleName, List<IMultiItem> datas, String returnFragement, short action, String eventType, String kind, int viewid) {
        // Layout and button bar are fixed; only the title differs between the two init versions.
        super.initFragment(titleName, R.layout.multi_check_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.datas = datas;
        this.returnFragment = returnFragement;
        this.action = action;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
    }

    //初始化参数
    private void init(String titleName, List<IMultiItem> datas, String returnFragement, short action, String eventType, String kind, int viewid) {
        super.initFragment(titleName, R.layout.multi_check_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.datas = datas;
        this.returnFragment = returnFragement;
        this.action = action;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
    }


    public void reload(int titleName, List<IMultiItem> datas, String returnFragement, short action, String eventType, String kind, int viewid) {
        // Resolves the string resource and uses the String version, so both paths behave the same.
        reload(getString(titleName), datas, returnFragement, action, eventType, kind, viewid);
    }


    public void reload(String titleName, List<IMultiItem> datas, String returnFragement, short action, String eventType, String kind, int viewid) {
        setTitleName(titleName);
        this.datas = datas;
        this.returnFragment = returnFragement;
        this.action = action;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
        // Puts the new list into the existing adapter, so this works only after loadInitdata has
        // created it.
        load(datas);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "isSaved" marker, written by onSaveInstanceState, tells a bundle filled by this
        // class apart from one without these keys.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            returnFragment = savedInstanceState.getString("returnFragment");
            eventType = savedInstanceState.getString("eventType");
            kind = savedInstanceState.getString("kind");
            viewid = savedInstanceState.getInt("viewid");
            action = savedInstanceState.getShort("action");
            // The list and node are rebuilt from the byte arrays written by onSaveInstanceState,
            // so check flags come back as they were when saved.
            datas = (List<IMultiItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("datas"));
            node = (TreeNode) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("node"));
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        listView = (ListView) view.findViewById(R.id.checkList);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("returnFragment", returnFragment);
        outState.putString("eventType", eventType);
        outState.putString("kind", kind);
        outState.putInt("viewid", viewid);
        outState.putShort("action", action);
        outState.putByteArray("datas", SerializeToFlatByte.serializeToByte(datas));
        outState.putByteArray("node", SerializeToFlatByte.serializeToByte(node));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused stops bus events from reaching a fragment that is not in the
        // foreground; onResume registers it again.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }


    @Override
    protected void loadInitdata() {
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        // The adapter shows the same list objects, so flags toggled through rows are the ones
        // getChecks later reads.
        multiChecksAdapter = new MultiChecksAdapter(context, datas, R.layout.multi_check_item_new);
        listView.setAdapter(multiChecksAdapter);
        // Called again in load, because the height depends on how many rows the adapter holds.
        setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void initEvent(View swcontent) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Turns on the header check box, whose changes arrive in onCheck.
        showCheckBox(true);
        setCheckEventLisener(this);
    }

    /**
     * ListView中项的点击事件
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            IMultiItem multiItem = (IMultiItem) listView.getItemAtPosition(position);
            // The checked state is kept in the item itself; the adapter only redraws it after
            // notifyDataSetInvalidated.
            multiItem.setCheckVal(!multiItem.getCheckVal());
            multiChecksAdapter.setSelectItem(position);
            multiChecksAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // eventType must not be null, since equals is called on it. The SELECT_ACTION_EVENT
            // type gets an event that also carries the tree node; every other type gets one
            // without it.
            if (eventType.equals("SELECT_ACTION_EVENT")) {
                BusProvider.post(new MultiChangeByRoleTypeEvent(eventType, action, datas, getChecks(), node));
            } else {
                BusProvider.post(new MultiChangeByTypeEvent(eventType, action, datas, getChecks()));
            }
            // OK and Cancel both leave through the same call; only OK posts results first.
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
        } else if (id == R.id.btnCancel) {
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
        }
    }


    /**
     * 根据boolean全选 OR 全部不选
     *
     * @param isAll
     */
    public void setSelectAll(boolean isAll) {
        // With no rows the loop is skipped, but the list is still redrawn.
        if (multiChecksAdapter.getCount() != 0) {
            int count = multiChecksAdapter.getCount();
            for (int i = 0; i < count; i++) {
                IMultiItem multiCheckItem = (IMultiItem) multiChecksAdapter.getItem(i);
                multiCheckItem.setCheckVal(isAll);
            }
        }
        multiChecksAdapter.notifyDataSetInvalidated();
    }

    /**
     * 根据加载后台数据处理
     */
    public void load(List<IMultiItem> datas) {
        multiChecksAdapter.setDatas(datas);
        listView.setAdapter(multiChecksAdapter);
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Returns a new list in adapter order. It is empty rather than null when there is no data or
     * nothing is checked.
     */
    public List<IMultiItem> getChecks() {
        List<IMultiItem> checks = new ArrayList<IMultiItem>();
        List<IMultiItem> datas = multiChecksAdapter.getDatas();
        if (datas != null && datas.size() > 0) {
            for (IMultiItem item : datas) {
                if (item.getCheckVal()) {
                    checks.add(item);
                }
            }
            return checks;
        } else {
            return checks;
        }

    }

    @Override
    public void onCheck(Boolean checkState) {
        // The flag is inverted: a true state clears every item and a false state checks every
        // item.
        if (checkState) {
            setSelectAll(false);
        } else {
            setSelectAll(true);
        }
    }

    /**
     * The same kind and viewid that are used for leaving the fragment are also given to the base
     * class here and in getViewId.
     */
    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return viewid;
    }

    /**
     * 供拥有层级多选页面设置层级树用
     *
     * @param actionNode
     */
    public void setActionNode(TreeNode actionNode) {
        this.node = actionNode;
    }
}
