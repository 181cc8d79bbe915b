/*
 * Left-panel fragment that lists kind menus as a flattened tree and sends its buttons to the
 * add/edit, sort and delete screens. The tree arrives through getInstance/init or reloadDate, or
 * is fetched by loadKindMenus when reload(String) or a reconnect fires. Either way it is flattened
 * with TreeNodeUtils.convertAllNode and GlobalRender.trans and handed to load, which fills the
 * adapter and keeps the result in itemList. treeNodes and itemList are the shared state: treeNodes
 * goes to the sort screen and survives recreation through onSaveInstanceState, while itemList goes
 * to the delete screen. loadInitdata and initEvent use the views found in onCreateView, so they
 * must run after it.
 */
package com.elnolin.app.rest.ui.menunew;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.TreeNodeSortView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class KindMenuListView extends AbstractCenterMainFragment
        implements View.OnClickListener, IRefreshable, RemoteCallBack ,INetReConnectLisener {
    /**
     * Recreated by initMainView on every loadInitdata call, so the previous adapter and its
     * selected row are dropped each time.
     */
    private SampleListAdapt sampleListAdapt = null;
    /**
     * Passed as the kind argument to every ViewUtil call here and returned by getKindType, so all
     * those lookups and switches use this same value.
     */
    private String kind = "product";
    /**
     * Filled only after a successful fetch in loadKindMenus; it stays an empty list when fromJSON
     * returns null.
     */
    private List<KindMenu> kindMenuList;

    /**
     * Factory that builds the fragment with the given tree and the return key that the close
     * button later hands to ViewUtil.
     */
    public static KindMenuListView getInstance(List<TreeNode> datas, String retrunkeyLeft) {
        KindMenuListView kindMenuListView = new KindMenuListView();
        kindMenuListView.init(datas, retrunkeyLeft);
        return kindMenuListView;
    }

    /**
     * Sets the title string, layout and BtnBar.BAR_CENTER_ALL bar through initFragment, then
     * stores the tree and return key; nothing is rendered until loadInitdata runs.
     */
    public void init(List<TreeNode> datas, String retrunkeyLeft) {
        super.initFragment(R.string.lbl_kindmenu_name, R.layout.kind_menu_list_new,
                BtnBar.BAR_CENTER_ALL);
        treeNodes = datas;
        this.retrunkeyLeft = retrunkeyLeft;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The isSaved marker lets onCreateView tell its own saved state apart from a bundle that
        // lacks these keys.
        outState.putString("isSaved", "T");
        outState.putString("retrunkeyLeft", retrunkeyLeft);
        // The tree is turned into bytes with SerializeToFlatByte so it can be stored in the
        // Bundle; onCreateView turns it back with restoreObject.
        byte[] dataByte = SerializeToFlatByte.serializeToByte(treeNodes);
        outState.putByteArray("treeNodes", dataByte);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores only when the marker exists, so a bundle without these keys leaves the values
        // set by init untouched.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            retrunkeyLeft = savedInstanceState.getString("retrunkeyLeft");
            treeNodes = (List<TreeNode>) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("treeNodes"));
        }

        // The base class inflates the layout, and the views looked up below are used later by
        // initEvent and loadInitdata.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();

        listView = (ListView) view.findViewById(R.id.checkList);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);

        return view;
    }


    /**
     * Swaps in a new tree and return key on an existing instance and rebuilds the list at once
     * through loadInitdata.
     */
    public void reloadDate(List<TreeNode> datas, String retrunkeyLeft) {
        treeNodes = datas;
        this.retrunkeyLeft = retrunkeyLeft;
        loadInitdata();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so bus events reach this fragment only while
        // it is resumed.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    public void onClick(View v) {

        if (v.getId() == R.id.btn_close) {

            // Close passes retrunkeyLeft to goExitsFragment for the left panel, then asks
            // MenuListView_New on the right panel to refresh with the KIND_MENU_MANAGER_REFRESH
            // event.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, kind, retrunkeyLeft);

            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind,
                    MenuListView_New.class.getSimpleName(), "KIND_MENU_MANAGER_REFRESH");

        } else if (v.getId() == R.id.btn_add) {
            // A blank kind menu whose deduct kind starts as Menu.DEDUCTKIND_NOSET is the starting
            // record for ADD mode.
            KindMenu kindMenu = new KindMenu();
            kindMenu.setDeductKind(Menu.DEDUCTKIND_NOSET);
            KindMenuEditView kindMenuEditView = (KindMenuEditView) ViewUtil.getFragment(
                    KindMenuEditView.class.getSimpleName(), kind, R.id.main_right,
                    getFragmentManager());

            // An edit fragment already present for this kind in the right panel is re-initialized
            // and reused rather than created again.
            if (kindMenuEditView == null) {
                kindMenuEditView = KindMenuEditView
                        .getInstance(ActionConstants.ADD, kind, kindMenu);
            } else {
                kindMenuEditView.setInitData(ActionConstants.ADD, kind, kindMenu);
            }
            ViewUtil.switchContent(getFragmentManager(), kindMenuEditView, R.id.main_right, kind);

        } else if (v.getId() == R.id.btn_sort) {

            TreeNodeSortView_New treeNodeSortView = (TreeNodeSortView_New) ViewUtil
                    .getFragment(TreeNodeSortView_New.class.getSimpleName(), kind, R.id.main_left,
                            getFragmentManager());

            // Same reuse-or-create pattern; the sort screen gets the tree itself, this class's
            // simple name and the KIND_MENU_MANAGER event name.
            if (treeNodeSortView == null) {
                treeNodeSortView = TreeNodeSortView_New
                        .getInstance(R.string.lbl_kindmenu_name, treeNodes,
                                this.getClass().getSimpleName(), "KIND_MENU_MANAGER", kind, R.id.main_left);
            } else {
                treeNodeSortView.reloadData(R.string.lbl_kindmenu_name, treeNodes,
                        this.getClass().getSimpleName(),
                        "KIND_MENU_MANAGER", kind, R.id.main_left);
            }
            ViewUtil.switchContent(getFragmentManager(), treeNodeSortView, R.id.main_left, kind);

        } else if (v.getId() == R.id.btn_delete) {

            SampleDelLeftListView_New equipmentsDelLeftListView = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind,
                            R.id.main_left, getFragmentManager());

            // The delete screen gets the flattened itemList rather than the tree.
            if (equipmentsDelLeftListView == null) {
                equipmentsDelLeftListView = SampleDelLeftListView_New
                        .getInstance(R.string.lbl_kindmenu_name, itemList, this.getClass()
                                .getSimpleName(), "KIND_MENU_MANAGER", kind, R.id.main_left);
            } else {
                equipmentsDelLeftListView.reloadData(R.string.lbl_kindmenu_name, itemList, this
                        .getClass().getSimpleName(), "KIND_MENU_MANAGER", kind, R.id.main_left);
            }
            ViewUtil.switchContent(getFragmentManager(), equipmentsDelLeftListView, R.id.main_left,
                    kind);

            // The right panel is hidden while the delete list occupies the left panel.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
        }
    }

    @Inject
    private IMenuService menuService;

    /**
     * Set in loadInitdata from the activity; loadKindMenus uses it both as a service argument and
     * to parse JSON, so loadInitdata must run before any fetch.
     */
    private RestApplication restApplication;
    private Context context;

    private Button btnClose;
    private ListView listView;
    private ImageButton btnAdd;
    private ImageButton btnSort;
    private ImageButton btnDel;

    /**
     * Key handed to ViewUtil.goExitsFragment on close; set by init or reloadDate and restored from
     * saved state.
     */
    private String retrunkeyLeft;
    /**
     * Flattened, renderable form of treeNodes, kept by load and passed to the delete screen.
     */
    private List<INameItem> itemList;
    private List<TreeNode> treeNodes;

    /**
     * Builds an empty adapter and the row click handler; load supplies the data later.
     */
    private void initMainView() {
        listView.setOnItemClickListener(new ItemClickListener());
        sampleListAdapt = new SampleListAdapt(context, null, R.layout.globle_sample_list_item_new);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the clicked item for editing, then marks its row selected;
            // notifyDataSetInvalidated makes the rows redraw with the new highlight.
            ListView listView = (ListView) parent;
            INameItem check = (INameItem) listView.getItemAtPosition(position);
            goEdit(check);
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    /**
     * Expects check to be a TreeNode whose getOrign is a KindMenu, otherwise the casts throw
     * ClassCastException; the edit view gets the cloneBind() result in EDIT mode.
     */
    public void goEdit(INameItem check) {
        KindMenu kindMenu = new KindMenu();
        kindMenu = (KindMenu) ((TreeNode) check).getOrign();
        // Has-children is the opposite of the node's leaf flag and is written on the node's own
        // KindMenu object before cloneBind is called.
        kindMenu.setHasChildren(!((TreeNode) check).isLeaf());
        KindMenuEditView kindMenuEditView = (KindMenuEditView) ViewUtil.getFragment(
                KindMenuEditView.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());

        if (kindMenuEditView == null) {
            kindMenuEditView = KindMenuEditView.getInstance(ActionConstants.EDIT, kind,
                    (KindMenu) kindMenu.cloneBind());
        } else {
            kindMenuEditView.setInitData(ActionConstants.EDIT, kind,
                    (KindMenu) kindMenu.cloneBind());
        }
        ViewUtil.switchContent(getFragmentManager(), kindMenuEditView, R.id.main_right, kind);
    }

    /**
     * Stores the list, gives it to the adapter and re-attaches the adapter, then sizes the
     * ListView to its rows with setListViewHeightBasedOnChildren.
     */
    public void load(List<INameItem> checks) {
        itemList = checks;
        sampleListAdapt.setDatas(checks);
        listView.setAdapter(sampleListAdapt);
        setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void loadInitdata() {
        // restApplication has to be set here before any loadKindMenus call uses it.
        restApplication = (RestApplication) getActivity().getApplication();
        initMainView();

        try {
            itemList = GlobalRender.trans(TreeNodeUtils.convertAllNode(treeNodes));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        load(itemList);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        // The four buttons share onClick, which tells them apart by view id.
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        // Any event type triggers a full fetch from the server.
        loadKindMenus();
    }

    private void loadKindMenus() {
        // Shows the progress state and hides the buttons while listKindMenus runs; onFinish shows
        // the buttons again whatever the outcome.
        setNetProcess(true);
        setBtnVisible(false);
        menuService.listKindMenus(restApplication, getActivity(), 0,
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            // On failure the progress state stays on and this fragment is
                            // registered for reconnect under KIND_MENU_MANAGER, the event
                            // reConnect checks before it retries the fetch.
                            setReLoadNetConnectLisener(KindMenuListView.this,
                                    "KIND_MENU_MANAGER",GlobalRender.getErrorMessage(context,getMessage()));
                        } else {
                            setNetProcess(false);
                            KindMenu[] kindMenuArray = restApplication.fromJSON("kindMenus",
                                    getResult(), KindMenu[].class);
                            kindMenuList = new ArrayList<KindMenu>();
                            // A null array from fromJSON leaves an empty list, so buildTree still
                            // gets a non-null list.
                            if (kindMenuArray != null) {
                                kindMenuList = ArrayUtils.arrayToList(kindMenuArray);
                            }
                            // The rebuilt tree replaces treeNodes, so later sort screens and saved
                            // state use the server data.
                            treeNodes = TreeBuilder.buildTree(kindMenuList);
                            try {
                                // load also replaces itemList with this converted list.
                                load(GlobalRender.trans(TreeNodeUtils.convertAllNode(treeNodes)));
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    protected int getViewId() {
        // Places this fragment in the left panel.
        return R.id.main_left;
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void reConnect(String eventType, List params) {
        // Only the event registered in loadKindMenus triggers a retry.
        if("KIND_MENU_MANAGER".equals(eventType)){
            loadKindMenus();
        }
    }
}
