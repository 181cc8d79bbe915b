/*
 * Shows a single-choice list of areas in the right-hand panel and reports the chosen item back
 * over the event bus. A caller builds it with getInstance, or refreshes a reused instance with
 * reloadDate. It then calls setBtnData to supply the add-button label, the area list, the event
 * type and the fragment names used when leaving. loadInitdata feeds itemList and selectValue into
 * the list adapter. Tapping a row posts a SingleChangeByTypeEvent carrying gokey and eventType and
 * closes the panel, while the add button swaps AreaListFragment into the left panel; the fragment
 * listens on the bus only between onResume and onPause.
 */
package com.elnolin.app.rest.ui.areanew;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.eventnew.SimpleChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class AreaManagerFragment extends AbstractCenterMainFragment implements View.OnClickListener {
    private Context              context        = null;
    /**
     * Display items for the list, normally the areas converted through GlobalRender.trans; handed
     * to the adapter and included in every selection event.
     */
    private List<INameItem>      itemList       = null;
    /**
     * Sent as part of each selection event so the receiving fragment can tell which picker
     * answered.
     */
    private String               gokey          = null;
    /**
     * Item id the adapter marks as selected when it is filled.
     */
    private String               selectValue    = null;
    /**
     * Fragment group tag passed to every ViewUtil navigation call made here.
     */
    private String               kind           = null;
    private Button               btnClose       = null;

    private Button               btnAdd         = null;
    /**
     * Set by setBtnData. onAreaChangedEvent refills it in place (clear then addAll) instead of
     * replacing it, so any other holder of the same reference, such as SeatAddFragment_New, sees
     * the new areas too.
     */
    private List<Area>           areaList       = null;
    /**
     * String resource id shown on the add button by loadInitdata; it stays 0 until setBtnData or a
     * restored state sets it.
     */
    private int                  addString      = 0;
    /**
     * Name handed to AreaListFragment when the add button opens it.
     */
    private String               addReturnLeft  = null;
    private String               eventType      = null;
    /**
     * Name of the fragment to go back to whenever this panel closes, by the close button or by a
     * row tap.
     */
    private String               returnFragment = null;

    private ListView             listView       = null;
    private AreaManagerListAdapter singleChecksAdapter;

    public static AreaManagerFragment getInstance(int titleResource, List<INameItem> items, String gokey, String selectValue, String kind) {
        AreaManagerFragment areaManagerFragment = new AreaManagerFragment();
        areaManagerFragment.init(titleResource, items, gokey, selectValue, kind);
        return areaManagerFragment;
    }

    public void init(int titleName, List<INameItem> items, String gokey, String selectValue, String kind) {
        // Layout and the add/close button bar are fixed; only the title comes from the caller.
        super.initFragment(titleName, R.layout.single_check_view_new, BtnBar.BAR_CENTER_ADD_CLOSE);
        this.itemList = items;
        this.gokey = gokey;
        this.selectValue = selectValue;
        this.kind = kind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "isSaved" marker is written only by onSaveInstanceState, so its presence means every
        // field below was stored in this bundle.
        if (savedInstanceState != null
                && savedInstanceState.getString("isSaved") != null) {
            gokey = savedInstanceState.getString("gokey");
            selectValue = savedInstanceState.getString("selectValue");
            kind = savedInstanceState.getString("kind");
            addString = savedInstanceState.getInt("addString");
            addReturnLeft = savedInstanceState.getString("addReturnLeft");
            eventType = savedInstanceState.getString("eventType");
            returnFragment = savedInstanceState.getString("returnFragment");
            // Both lists travel as byte arrays made by SerializeToFlatByte and are cast back
            // unchecked.
            areaList = ((List<Area>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("areaList")));
            itemList = ((List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("itemList")));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        listView = (ListView) view.findViewById(R.id.checkList);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        return view;
    }

    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("gokey", gokey);
        outState.putString("selectValue", selectValue);
        outState.putString("kind", kind);
        outState.putInt("addString", addString);
        outState.putString("addReturnLeft", addReturnLeft);
        outState.putString("eventType", eventType);
        outState.putString("returnFragment", returnFragment);
        outState.putByteArray("areaList", SerializeToFlatByte.serializeToByte(areaList));
        outState.putByteArray("itemList", SerializeToFlatByte.serializeToByte(itemList));
    }

    /**
     * Supplies the values that loadInitdata and the click handlers read: the add label, the list
     * the add screen edits, the return target, the name passed on to AreaListFragment and the
     * event type.
     */
    public void setBtnData(int addString, List<Area> areaList, String returnFragment, String addReturnLeft, String eventType) {
        this.addString = addString;
        this.areaList = areaList;
        this.returnFragment = returnFragment;
        this.addReturnLeft = addReturnLeft;
        this.eventType = eventType;
    }

    /**
     * Re-targets a reused instance for a new caller and refreshes the list at once; the values
     * from setBtnData are left as they were.
     */
    public void reloadDate(String gokey, int titleName, String selectValue, List<INameItem> items) {
        this.gokey = gokey;
        this.selectValue = selectValue;
        this.itemList = items;
        this.setTitleName(titleName);
        loadInitdata();
    }

    @Subscribe
    public void onAreaChangedEvent(SimpleChangeEvent event) {
        // Only the "AREA_MANAGER" key is handled. objects[0] is expected to hold the new
        // List<Area>, which becomes both the display items and the new contents of areaList.
        if (event.getKey().equals("AREA_MANAGER")) {
            Object[] objects = event.getObjects();
            itemList = GlobalRender.trans((List<Area>) objects[0]);
            areaList.clear();
            areaList.addAll((List<Area>) objects[0]);
            loadInitdata();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMainView();
    }

    @Override
    protected void loadInitdata() {
        // The adapter is created on the first load and reused afterwards, so later reloads only
        // refill it with initWithData and notify the list.
        if (singleChecksAdapter == null) {
            singleChecksAdapter = new AreaManagerListAdapter(context, itemList);
            singleChecksAdapter.initWithData(itemList, selectValue);
            listView.setAdapter(singleChecksAdapter);
            singleChecksAdapter.notifyDataSetChanged();
        } else {
            singleChecksAdapter.initWithData(itemList, selectValue);
            singleChecksAdapter.notifyDataSetChanged();
        }
        // Reapplied on every load because setBtnData may have changed the label since the last
        // one.
        btnAdd.setText(addString);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so bus events reach this fragment only while it is
        // resumed.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    private void initMainView() {
        btnAdd.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        // 绑定浏览事件
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        // singleChecksAdapter is still null here until loadInitdata creates it; loadInitdata
        // attaches it to the list itself in that case.
        listView.setAdapter(singleChecksAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, returnFragment);
        } else if (v.getId() == R.id.btn_add) {
            // Add first empties the right panel, then shows the area editor in the left panel.
            ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
            ViewUtil.switchContent(getFragmentManager(), getAddFragment(), R.id.main_left, kind);
        }
    }

    private Fragment getAddFragment() {
        // An AreaListFragment already held in the left panel for this kind is refreshed and reused
        // instead of creating a second one.
        AreaListFragment areaListFragment = (AreaListFragment) ViewUtil.getFragment(AreaListFragment.class.getSimpleName(), kind, R.id.main_left, getFragmentManager());
        if (areaListFragment == null) {
            areaListFragment = AreaListFragment.getInstance(areaList, addReturnLeft, this.getClass().getSimpleName());
        } else {
            areaListFragment.reloadDatas(areaList, addReturnLeft, this.getClass().getSimpleName());
        }
        return areaListFragment;
    }

    @Override
    protected void initEvent(final View view) {
        // 设置Fragment左右宽度
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    protected String getKindType() {
        // Returned to the base class together with getViewId: the "seat" panel group and the
        // right-hand container.
        return "seat";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Turns a row tap into a selection event followed by closing the panel.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
            // Sends gokey and eventType with the whole list and the tapped item.
            // SeatAddFragment_New opens this panel with "SELECT_AREA_MANAGER" and
            // "SEAT_ADD_SELECT_AREA", the same pair its area handler checks.
            BusProvider.post(new SingleChangeByTypeEvent(gokey, eventType, itemList,
                    (INameItem) adpterView.getItemAtPosition(position)));
            // 返回
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, returnFragment);
        }
    }

}
