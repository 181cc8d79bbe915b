/*
 * Screen that lists every make fetched from the menu service and lets the user tick which ones
 * apply, then hands the ticked set back over the event bus. A caller builds it with getInstance,
 * or reuses it with setInitData, passing the items already chosen. findAllMakes fetches the makes
 * and passes them on under the key MENU_MAKE_MANAGER. On that key, remoteFinish calls
 * showMenuMakes, which merges them with items and rebuilds MakeManagerListAdapt through load.
 * Check toggles in the adapter write back into items via setItems, and edits coming back from
 * MenuMakeEditView arrive as MENU_MAKE_EDIT_BACK bus events. OK posts the checked rows as a
 * MenuSimpleChangeEvent, and both OK and Cancel return to returnFragment.
 */
package com.elnolin.app.rest.ui.menunew;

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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MakeManager extends AbstractCenterMainFragment implements
        View.OnClickListener, RemoteCallBack, INetReConnectLisener, IRefreshable {

    /**
     * Makes currently chosen; showMenuMakes merges against this after each fetch, and setItems
     * refreshes it from the adapter's checks.
     */
    private List<INameValueItem> items = null;

    private Button btnCancel;

    private Button btnOk;

    private ImageButton btnSort;

    private ImageButton btnDel;

    private ImageButton btnAdd;

    private TextView lblHeadName;

    private TextView lblHeadValue;

    private Context context;

    private ListView listView;

    /**
     * Tag passed to ViewUtil for finding and switching child fragments in the main_right
     * container.
     */
    private String kind;

    private MakeManagerListAdapt adapter = null;

    /**
     * Only the value MENU_MAKE_MANAGER enables fetching, add, delete, sort, the column headers and
     * editing from the adapter.
     */
    private String itemEventType;

    private RestApplication restApplication;

    /**
     * Fragment tag that both OK and Cancel navigate back to.
     */
    private String returnFragment;

    /**
     * Carried through unchanged into the MenuSimpleChangeEvent posted by save, and kept across
     * state saves.
     */
    private Short action;

    /**
     * Every make from the last fetch, plus any appended after an ADD edit; doDel offers this whole
     * list.
     */
    private List<Make> makeList;

    /**
     * Working copy of the checked rows, built while handling an edit result.
     */
    private List<INameValueItem> makeItems;


    @Inject
    private IMenuService menuService;

    public static MakeManager getInstance(int titleName, List<INameValueItem> datas,
                                          String itemEventType, Short action, String kind, String returnFragment) {
        MakeManager s = new MakeManager();
        // init only stores the arguments; nothing is fetched until loadInitdata runs.
        s.init(titleName, datas, itemEventType, action, kind, returnFragment);
        return s;
    }

    public void init(int titleName, List<INameValueItem> datas, String itemEventType, Short action, String kind,
                     String returnFragment) {
        // Base class gets the title, the make_spec_manage_new layout and the add/save footer bar.
        super.initFragment(titleName, R.layout.make_spec_manage_new,
                BtnBar.BAR_ADD_SAVE_FOOTER);
        this.items = datas;
        this.itemEventType = itemEventType;
        this.action = action;
        this.kind = kind;
        this.returnFragment = returnFragment;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that onCreateView checks, so a restore happens only for bundles written here.
        outState.putString("isSaved", "T");
        outState.putString("itemEventType", itemEventType);
        outState.putShort("action", action);
        outState.putString("kind", kind);
        outState.putString("returnFragment", returnFragment);
        // items is stored as a byte array produced by SerializeToFlatByte and read back with
        // restoreObject in onCreateView.
        outState.putByteArray("items", SerializeToFlatByte.serializeToByte(items));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Restored fields must be set before onViewCreated builds the adapter and headers from
        // itemEventType and kind.
        if (savedInstanceState != null
                && savedInstanceState.getString("isSaved") != null) {
            itemEventType = savedInstanceState.getString("itemEventType");
            action = savedInstanceState.getShort("action");
            kind = savedInstanceState.getString("kind");
            returnFragment = savedInstanceState.getString("returnFragment");
            items = (List<INameValueItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("items"));
        }
        View v = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) v.findViewById(R.id.listView);
        btnDel = (ImageButton) v.findViewById(R.id.btnDel);
        btnSort = (ImageButton) v.findViewById(R.id.btnSort);
        btnAdd = (ImageButton) v.findViewById(R.id.btnAdd);
        btnOk = (Button) v.findViewById(R.id.btnOk);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        lblHeadName = (TextView) v.findViewById(R.id.lblHeadName);
        lblHeadValue = (TextView) v.findViewById(R.id.lblHeadValue);
        // This context is shared by the adapters and the fetch in findAllMakes.
        context = v.getContext();
        return v;
    }

    @Override
    protected String getKindType() {
        return "product";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Reinitialises an existing instance with new arguments and, unlike init, refetches at once
     * through loadInitdata.
     */
    public void setInitData(int titleName, List<INameValueItem> datas,
                            String itemEventType, Short action, String kind,
                            String returnFragment) {
        this.setTitleName(titleName);
        this.items = datas;
        this.itemEventType = itemEventType;
        this.action = action;
        this.kind = kind;
        this.returnFragment = returnFragment;
        loadInitdata();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMainView();
        // The header text depends on itemEventType, so this runs after any restore done in
        // onCreateView.
        setColumnHead("", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus subscription exists only while resumed, so MENU_MAKE_EDIT_BACK events posted
        // while paused never reach onItemEditChangedEvent.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    protected void loadInitdata() {
        // restApplication must be set before findAllMakes, which passes it to the service and uses
        // it to parse the response.
        restApplication = (RestApplication) getActivity().getApplication();
        if ("MENU_MAKE_MANAGER".equals(this.itemEventType)) {
            findAllMakes();
        }
    }


    /**
     * Handles the result of MenuMakeEditView: objects[0] is the Short action, objects[1] the
     * edited MenuMake, and for ADD objects[2] is the new Make.
     */
    @Subscribe
    public void onItemEditChangedEvent(MenuSimpleChangeEvent2 event) {
        String key = event.getKey();
        if (key.equals("MENU_MAKE_EDIT_BACK")) {
            Object[] objects = event.getObjects();
            Short action = (Short) objects[0];
            MenuMake editMake = (MenuMake) objects[1];
            // Snapshot of the rows checked right now; the edit result is merged into this rather
            // than into items.
            makeItems = getChecks();

            if (makeItems == null) {
                makeItems = new ArrayList<>();
            } else {
                // Removes any older copy with the same make id, so the edited make appears only
                // once.
                int pos = getMenuMakePos(makeItems, editMake.getMakeId());
                if (pos != -1) {
                    makeItems.remove(pos);
                }
            }

            // the edited make goes to the top of the checked list
            makeItems.add(0, editMake);
            // Only an ADD carries a new Make. It is appended so the merge below can match the new
            // MenuMake's make id and show it as checked.
            if (action.equals(ActionConstants.ADD)) {
                makeList = makeList == null ? new ArrayList<Make>() : makeList;
                Make newMake = (Make) objects[2];
                makeList.add(newMake);
            }

            // Rebuilds the rows from makeList with these checks, then copies the resulting checks
            // back into items.
            showMenuMakes(makeList, makeItems);
            setItems();

        }
    }

    /**
     * Linear search by make id; returns -1 for a null or empty list, a null id, or no match. Every
     * element is cast to MenuMake.
     */
    private int getMenuMakePos(List<INameValueItem> makeItems, String editMakeId) {
        if (makeItems == null || makeItems.size() == 0 || editMakeId == null) {
            return -1;
        } else {
            int size = makeItems.size();
            for (int i = 0; i < size; i++) {
                MenuMake menuMake = (MenuMake) makeItems.get(i);
                if (menuMake.getMakeId().equals(editMakeId)) {
                    return i;
                }
            }
            return -1;
        }
    }


    public void findAllMakes() {
        // Shows progress and hides the buttons while the request is in flight.
        this.setNetProcess(true);
        this.setBtnVisible(false);
        menuService.listMakes(restApplication, context,
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Buttons come back on both success and failure.
                        MakeManager.this.setBtnVisible(true);
                        if (isSuccess()) {
                            MakeManager.this.setNetProcess(false);
                            // Parses the makes field of the JSON result into an array.
                            Make[] makes = MakeManager.this.restApplication.fromJSON("makes", this.getResult(), Make[].class);
                            MakeManager.this.makeList = new ArrayList<>();
                            // If makes is null, makeList stays an empty list and the screen ends
                            // up with no rows.
                            if (makes != null) {
                                MakeManager.this.makeList = ArrayUtils.arrayToList(makes);
                            }
                            getRemoteCallBack().remoteFinish("MENU_MAKE_MANAGER", MakeManager.this.makeList);
                        } else {
                            // On failure, registers this as the reconnect listener with the error
                            // text; reConnect then calls findAllMakes again.
                            MakeManager.this.setReLoadNetConnectLisener(MakeManager.this,
                                    "MENU_MAKE_MANAGER",
                                    GlobalRender.getErrorMessage(MakeManager.this.context, getMessage()));
                        }
                    }
                });
    }

    @Override
    protected void initEvent(View view) {
        // Wires the five buttons to onClick.
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        this.btnOk.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
        this.btnAdd.setOnClickListener(this);
        this.btnSort.setOnClickListener(this);
        this.btnDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // save runs first, so the change event is posted before this screen is left.
            save();
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "product", returnFragment);
        } else if (v.getId() == R.id.btnCancel) {

            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "product", returnFragment);
        } else if (v.getId() == R.id.btnAdd) {
            doAdd();
        } else if (v.getId() == R.id.btnSort) {
            doSort();
        } else if (v.getId() == R.id.btnDel) {
            doDel();
        }
    }

    private void save() {
        List<INameValueItem> newList = getChecks();
        // Posts only the checked rows. Unchecked makes are left out, so the receiver gets the
        // complete new selection.
        BusProvider.post(new MenuSimpleChangeEvent(newList, this.itemEventType, this.action));
    }

    public void doAdd() {
        if ("MENU_MAKE_MANAGER".equals(this.itemEventType)) {
            // Reuses a MenuMakeEditView found under this kind, or creates one. Either way it gets
            // ADD and an empty MenuMake.
            MenuMakeEditView childFragment = (MenuMakeEditView) ViewUtil.getFragment(
                    MenuMakeEditView.class.getSimpleName(),
                    kind,
                    R.id.main_right,
                    getFragmentManager());
            if (childFragment == null) {
                childFragment = MenuMakeEditView.getInstance(ActionConstants.ADD, kind, new MenuMake());
            } else {
                childFragment.reloadData(ActionConstants.ADD, kind, new MenuMake());
            }
            ViewUtil.switchContent(getFragmentManager(), childFragment, R.id.main_right, kind);
        }
    }

    public void doDel() {
        SampleDelLeftListView_New delListFragment = (SampleDelLeftListView_New) ViewUtil.getFragment(
                SampleDelLeftListView_New.class.getSimpleName(),
                kind,
                R.id.main_right,
                getFragmentManager());
        if ("MENU_MAKE_MANAGER".equals(this.itemEventType)) {
            if (delListFragment == null) {
                // The delete screen is given every fetched make, checked or not.
                delListFragment = SampleDelLeftListView_New.getInstance(
                        R.string.lbl_menu_make, GlobalRender.trans(makeList), this.getClass().getSimpleName(),
                        itemEventType, kind, R.id.main_right);
            } else {
                delListFragment.reloadData(R.string.lbl_menu_make, GlobalRender.trans(makeList), this.getClass().getSimpleName(),
                        itemEventType, kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), delListFragment, R.id.main_right, kind);
        }

    }

    public void doSort() {
        SampleSortListView_New sortListFragment = (SampleSortListView_New) ViewUtil.getFragment(
                SampleSortListView_New.class.getSimpleName(),
                kind,
                R.id.main_right,
                getFragmentManager());
        if ("MENU_MAKE_MANAGER".equals(this.itemEventType)) {
            if (sortListFragment == null) {
                // The sort screen is given only the checked rows, through getChecks2.
                sortListFragment = SampleSortListView_New.getInstance(R.string.lbl_menu_make, getChecks2(),
                        this.getClass().getSimpleName(), itemEventType, kind, R.id.main_right);
            } else {
                sortListFragment.reloadData(R.string.lbl_menu_make, getChecks2(), this.getClass().getSimpleName(),
                        itemEventType, kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sortListFragment, R.id.main_right, kind);
        }

    }

    private void initMainView() {
        listView.setOnItemClickListener(new ItemClickListener());
        // Starts with null data, so the list shows zero rows until a fetch completes.
        adapter = new MakeManagerListAdapt(context, null, R.layout.select_name_value_manager_item_new);
        adapter.setReturnData(itemEventType, getFragmentManager(), kind, this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }


    /**
     * Selecting a row redraws the list so that row is highlighted and shows its edit button.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            adapter.setSelectItem(pos);
            adapter.notifyDataSetInvalidated();
            // After 2 seconds, the adapter hides the edit button again and shows the value.
            adapter.setBtnVisibal();
        }
    }

    public void load(List<INameValueItem> list) {
        load(list, true);
    }

    /**
     * Builds a fresh adapter on every call, so selection resets to row 0 and the old adapter is
     * dropped. sortVisibal does not affect the result.
     */
    public void load(List<INameValueItem> list, Boolean sortVisibal) {
        adapter = new MakeManagerListAdapt(context, null, R.layout.select_name_value_manager_item_new);
        adapter.setReturnData(itemEventType, getFragmentManager(), kind, this);
        adapter.setDatas(list);
        adapter.setBtnVisibal();
        listView.setAdapter(adapter);
    }

    public void setColumnHead(String colHeadName, String colHeadValue) {
        // Headers come from string resources only for MENU_MAKE_MANAGER. For other event types
        // they are left unchanged.
        if ("MENU_MAKE_MANAGER".equals(itemEventType)) {
            this.lblHeadName.setText(this.getString(R.string.head_menu_make_col_name));
            this.lblHeadValue.setText(this.getString(R.string.head_menu_make_col_price));
        }
    }


    public List<INameValueItem> getItems() {
        return items;
    }

    /**
     * Returns adapter rows that implement IMultiItem and are checked. It never returns null: with
     * no data the result is an empty list. Example: rows A (checked), B (unchecked), C (checked)
     * give [A, C].
     */
    public List<INameValueItem> getChecks() {
        List<INameValueItem> items = new ArrayList<>();
        List<INameValueItem> datas = adapter.getDatas();
        if (datas != null && datas.size() > 0) {
            IMultiItem multi;
            for (INameValueItem item : datas) {
                if (item instanceof IMultiItem) {
                    multi = (IMultiItem) item;
                    if (multi.getCheckVal()) {
                        items.add(item);
                    }
                }
            }
            return items;
        }
        return items;
    }


    /**
     * Same filter as getChecks, typed as INameItem for SampleSortListView_New.
     */
    public List<INameItem> getChecks2() {
        List<INameItem> items = new ArrayList<>();
        List<INameValueItem> datas = adapter.getDatas();
        if (datas != null && datas.size() > 0) {
            IMultiItem multi;
            for (INameValueItem item : datas) {
                if (item instanceof IMultiItem) {
                    multi = (IMultiItem) item;
                    if (multi.getCheckVal()) {
                        items.add(item);
                    }
                }
            }
            return items;
        }
        return items;
    }

    @Override
    public void remoteFinish(String event, Object... data) {
        // Merges the fetched makes with items, the baseline saved by setItems or passed in by the
        // caller.
        if (event.equals("MENU_MAKE_MANAGER")) {
            List<Make> makes = (List<Make>) data[0];
            showMenuMakes(makes, items);
        }

    }

    // checked makes come first, the rest follow unchecked
    private void showMenuMakes(List<Make> makes, List<INameValueItem> makeItemsOld) {
        // Example: makes [A, B, C] and old items [C] give [C checked, A unchecked, B unchecked].
        // Checked rows follow the order of makes, and old items whose id matches no make are
        // dropped.
        if (makes != null && makes.size() != 0) {
            List<MenuMake> newMenuMakes = new ArrayList<>();
            HashMap<String, MenuMake> menuMakeMap = new HashMap<>();
            List<MenuMake> makeTemp = new ArrayList<>();
            MenuMake menuMake = null;
            for (Make make : makes) {
                boolean isExist = false;

                if (makeItemsOld != null && makeItemsOld.size() > 0) {
                    for (INameValueItem item : makeItemsOld) {
                        menuMake = (MenuMake) item;
                        if (make.getId().equals(menuMake.getMakeId())) {
                            // The object from the old list is reused and marked checked, so its
                            // edited values survive the rebuild.
                            menuMake.setCheckVal(true);
                            isExist = true;
                            break;
                        }
                    }
                }


                if (isExist) {
                    menuMakeMap.put(make.getId(), menuMake);
                    newMenuMakes.add(menuMake);
                } else {
                    // A make with no old entry gets a new MenuMake from MakeRender, shown
                    // unchecked.
                    MenuMake newMake = MakeRender.convertMake(make);
                    newMake.setCheckVal(false);
                    makeTemp.add(newMake);
                }
            }

            newMenuMakes.addAll(makeTemp);

            List<INameValueItem> nameValueItems = GlobalRender.trans2(newMenuMakes);
            load(nameValueItems);
        } else {
            // No makes gives an adapter with null data, so the list shows no rows.
            load(null);
        }
    }

    @Override
    public void reload() {
    }

    /**
     * Refetches whatever eventType is passed; the rows checked now stay checked.
     */
    @Override
    public void reload(String eventType) {
        // Captures the current checks first, so the merge after the refetch keeps them checked.
        setItems();
        findAllMakes();
    }

    @Override
    public void reConnect(String eventType, List params) {

        // Unlike reload(String), items is not refreshed from the adapter first, so the merge uses
        // whatever items last held.
        findAllMakes();
    }

    /**
     * Called by the adapter after every check-icon tap, keeping items in step with the visible
     * checks.
     */
    public void setItems() {
        this.items = getChecks();
    }
}
