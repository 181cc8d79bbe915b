/*
 * Shows a list of role items with one current value inside main_right and reports the chosen item
 * on the event bus. Picking a row posts a SingleChangeByTypeEvent carrying gokey and then goes
 * back to returnFragment. The add button opens RoleListView in main_left with addReturnLeft.
 * gokey, returnFragment and addReturnLeft are set only through setBtnData or the restored Bundle,
 * and every field is written to the saved state, the item list as serialized bytes. A
 * RoleListChangeEvent refreshes the rows in place.
 */
package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.ui.event.RoleListChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class WorkerRoleCheckView extends AbstractCenterMainFragment implements View.OnClickListener{

    private Context context;

    private Button btnClose, btnAdd;

    private ListView listView;

    private List<INameItem> itemList;

    /**
     * Value the adapter marks as selected; passed to initWithData together with the items.
     */
    private String selectValue;

    /**
     * Kind tag used when leaving or switching content; getKindType still returns "employUser".
     */
    private String kind;

    /**
     * First argument of the SingleChangeByTypeEvent posted when a row is picked.
     */
    private String gokey;

    /**
     * Name of the fragment that goExitsFragment returns to after a pick or a close.
     */
    private String returnFragment;

    /**
     * Add view name handed to RoleListView when the add button is pressed.
     */
    private String addReturnLeft;

    public static WorkerRoleCheckView getInstance(List<INameItem> itemList, String selectValue, String kind) {
        WorkerRoleCheckView workerRoleCheckView = new WorkerRoleCheckView();
        workerRoleCheckView.init(itemList, selectValue, kind);
        return workerRoleCheckView;
    }

    /**
     * Only stores the data; the list itself is filled in loadInitdata.
     */
    public void init(List<INameItem> itemList, String selectValue, String kind) {
        super.initFragment(R.string.title_role, R.layout.single_check_view_new, BtnBar.BAR_CENTER_ADD_CLOSE);
        this.itemList = itemList;
        this.selectValue = selectValue;
        this.kind = kind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "isSaved" marker tells a recreated fragment to take its data from the Bundle,
        // because getInstance and init do not run again on recreation.
        if(savedInstanceState != null && savedInstanceState.getString("isSaved") != null){
            itemList = (List<INameItem>)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("itemList"));
            selectValue = savedInstanceState.getString("selectValue");
            kind = savedInstanceState.getString("kind");
            gokey = savedInstanceState.getString("gokey");
            returnFragment = savedInstanceState.getString("returnFragment");
            addReturnLeft = savedInstanceState.getString("addReturnLeft");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        listView = (ListView) view.findViewById(R.id.checkList);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        // itemList is stored as bytes, so its items must survive SerializeToFlatByte.
        outState.putByteArray("itemList", SerializeToFlatByte.serializeToByte(itemList));
        outState.putString("selectValue", selectValue);
        outState.putString("kind", kind);
        outState.putString("gokey", gokey);
        outState.putString("returnFragment", returnFragment);
        outState.putString("addReturnLeft", addReturnLeft);
    }

    /**
     * Updates the data and refills the existing adapter through loadInitdata.
     */
    public void reloadDate(String selectValue, List<INameItem> itemList, String kind) {
        this.selectValue = selectValue;
        this.itemList = itemList;
        this.kind = kind;
        loadInitdata();
    }
    /**
     * Created once in loadInitdata; later calls only reinitialize it.
     */
    private IWorkerRoleCheckAdapter workerRoleCheckAdapter;

    @Override
    protected void loadInitdata() {
        // Both branches end with notifyDataSetChanged and a height recompute, so the list matches
        // the new items.
        if (workerRoleCheckAdapter == null) {
            workerRoleCheckAdapter = new IWorkerRoleCheckAdapter(context, itemList, R.layout.single_check_item_new);
            workerRoleCheckAdapter.initWithData(itemList, selectValue);
            listView.setAdapter(workerRoleCheckAdapter);
            workerRoleCheckAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(listView);
        } else {
            workerRoleCheckAdapter.initWithData(itemList, selectValue);
            workerRoleCheckAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(listView);
        }
    }

    @Override
    protected void initEvent(View view) {
        btnAdd.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        // Sets the adapter field again, together with the row click listener.
        listView.setAdapter(workerRoleCheckAdapter);
        setListViewHeightBasedOnChildren(listView);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Subscribe
    public void onRoleListChangeEvent(RoleListChangeEvent event) {
        if (event.getKey().equals("WorkerRoleChangeSelect")) {
            List<Role> roleList = event.getRoleList();
            // An empty or null list leaves the current rows as they are.
            if(roleList == null || roleList.size() == 0){
                return;
            }
            itemList = GlobalRender.trans(roleList);
            loadInitdata();
        }
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
            // Posts gokey, the full item list and the chosen row, then leaves to returnFragment.
            BusProvider.post(new SingleChangeByTypeEvent(gokey, "Select", itemList, (INameItem) adpterView.getItemAtPosition(position)));
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, returnFragment);
        }

    }


    /**
     * Replaces itemList with the converted roles, overriding the list given to init.
     */
    public void setBtnData(String gokey, List<Role> roleList, String returnFragment, String addReturnLeft) {
        this.gokey = gokey;
        this.itemList = GlobalRender.trans(roleList);
        this.returnFragment = returnFragment;
        this.addReturnLeft = addReturnLeft;
    }

    @Override
    protected String getKindType() {
        return "employUser";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            // Close leaves without posting any event.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, returnFragment);
        }else if (v.getId() == R.id.btn_add) {
            // main_right gets null content first, then main_left switches to the role list.
            ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
            ViewUtil.switchContent(getFragmentManager(), getAddFragment(), R.id.main_left, kind);
        }
    }

    /**
     * Reuses a RoleListView already registered under "employUser" in main_left and reloads it, or
     * creates one if none exists. This class's name is passed as the view to return to.
     */
    private Fragment getAddFragment() {
        RoleListView roleListView = (RoleListView) ViewUtil.getFragment(RoleListView.class.getSimpleName(), "employUser", R.id.main_left, getFragmentManager());
        if (roleListView == null) {
            roleListView = RoleListView.getInstance(addReturnLeft, WorkerRoleCheckView.class.getSimpleName());
        } else {
            roleListView.reloadData(addReturnLeft, WorkerRoleCheckView.class.getSimpleName());
        }
        return roleListView;
    }
}
