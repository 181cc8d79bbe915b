/*
 * Shows each addition kind fetched from the menu service as a checkable block in a flow layout,
 * listing the additions that belong to it, with the kinds the caller passed in shown as already
 * checked. listAllKindAndAddition fetches kinds and additions in one request and stores them in
 * kindAdditionList and listAddition. It then hands the kinds to remoteFinish, which sets their
 * check flags against menuKindAdditions and rebuilds the AdditionManageItem views in initData.
 * Item views call back into kindEdit and itemEdit, which switch an editor fragment into
 * main_right. On OK the checked kinds and the count of their additions are posted on the bus
 * before returning to the menu edit view.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.vo.MenuAddition;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.layouts.FlowLayout;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AdditionManageFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, IRefreshable, RemoteCallBack, INetReConnectLisener {
    /**
     * Kinds the caller had already chosen; showKindMenuAddition matches them by id to preset each
     * fetched kind's check flag. They are written to and read back from the instance state bundle.
     */
    private List<INameItem> menuKindAdditions;
    private Button btnOk, btnCancel;
    private ImageButton btnAdd, btnDel, btnSort;
    /**
     * One view per fetched kind, in fetch order; initData clears and refills it, and getChecks and
     * getKindChecks read it.
     */
    private List<AdditionManageItem> additionManageItems = new ArrayList<>();
    private FlowLayout kindlistView;

    private RestApplication restApplication;

    private Context context;
    private String kind;
    /**
     * Passed unchanged to the sort view; kind also serves as the fragment tag used to look up and
     * switch fragments in main_right.
     */
    private String gokey;

    @Inject
    private IMenuService menuService;
    /**
     * Latest additions and kinds from the service. Each is replaced only when the response holds
     * the matching array, so a response without one keeps the previous list.
     */
    private List<MenuAddition> listAddition = new ArrayList<>();
    private List<KindMenu> kindAdditionList = new ArrayList<>();

    public AdditionManageFragment() {
    }

    /**
     * State lives in fields set by init rather than in fragment arguments, so onSaveInstanceState
     * and onCreateView carry it across recreation.
     */
    public static AdditionManageFragment getInstance(int titleName, List<INameItem> menuKindAdditions, String gokey, String kind) {
        AdditionManageFragment fragment = new AdditionManageFragment();
        fragment.init(titleName, menuKindAdditions, gokey, kind);
        return fragment;
    }

    public void init(int titleName, List<INameItem> menuKindAdditions, String gokey, String kind) {
        super.initFragment(titleName, R.layout.kind_menu_taste_manage_view_new, BtnBar.BAR_ADD_SAVE_FOOTER);
        this.menuKindAdditions = menuKindAdditions;
        this.gokey = gokey;
        this.kind = kind;
    }

    /**
     * Reuses an existing instance for new input and refetches at once, while init leaves loading
     * to loadInitdata.
     */
    public void reloadData(int titleName, List<INameItem> menuKindAdditions, String gokey, String kind) {
        this.setTitleName(titleName);
        this.menuKindAdditions = menuKindAdditions;
        this.gokey = gokey;
        this.kind = kind;
        listAllKindAndAddition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker checked in onCreateView, so that only a bundle written here is read for these
        // keys.
        outState.putString("isSaved", "T");//初始化保存标志
        outState.putString("gokey", this.gokey);
        outState.putString("kind", this.kind);
        outState.putByteArray("menuKindAdditions", SerializeToFlatByte.serializeToByte(menuKindAdditions));
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are restored from the bundle before the base class creates the view.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                this.gokey = savedInstanceState.getString("gokey");
                this.kind = savedInstanceState.getString("kind");
                this.menuKindAdditions = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuKindAdditions"));
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept for inflating item views and for the HTTP handler and error messages.
        context = view.getContext();
        btnOk = (Button) view.findViewById(R.id.btnOk);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnSort = (ImageButton) view.findViewById(R.id.btnSort);
        btnAdd = (ImageButton) view.findViewById(R.id.btnAdd);
        btnDel = (ImageButton) view.findViewById(R.id.btnDel);

        kindlistView = (FlowLayout) view.findViewById(R.id.checkList);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so the fragment gets bus events only between
        // resume and pause.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        BusProvider.register(this);
    }

    @Override
    public void onClick(View v) {
        // OK posts the checked kinds and the total number of additions under them, then goes back
        // to the KindMenuEditView tagged with kind. For example, checked kinds with 3 and 2
        // additions post a count of 5. Cancel goes back without posting.
        if (v.getId() == R.id.btnOk) {
            //保存
            //返回主界面left
            BusProvider.post(new MenuSimpleChangeEvent2(
                    "KIND_ADDITION_MANAGER", new Object[]{getKindChecks(), getChecks().size()}));
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, KindMenuEditView.class.getSimpleName());

        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, KindMenuEditView.class.getSimpleName());

        } else if (v.getId() == R.id.btnAdd) {
            //新增大类口味
            kindEdit(new KindMenu(), ActionConstants.ADD);
        } else if (v.getId() == R.id.btnSort) {
            // Reuses the sort fragment already registered under kind in main_right if there is
            // one, or else creates one. Both paths pass the current kinds converted by
            // GlobalRender.trans and this class's simple name.
            SampleSortListView_New sampleSortListView = (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(), kind, R.id.main_right, this.getFragmentManager());
            if (sampleSortListView == null) {
                sampleSortListView = SampleSortListView_New.getInstance(R.string.lbl_kind_ddition, GlobalRender.trans(kindAdditionList), this.getClass().getSimpleName(), gokey, kind, R.id.main_right);
            } else {
                sampleSortListView.reloadData(R.string.lbl_kind_ddition, GlobalRender.trans(kindAdditionList), this.getClass().getSimpleName(), gokey, kind, R.id.main_right);
            }
            ViewUtil.switchContent(this.getFragmentManager(), sampleSortListView, R.id.main_right, kind);
        }

    }

    @Override
    public void reload() {
    }

    /**
     * Any event type triggers a full refetch, while the no-argument reload does nothing.
     */
    @Override
    public void reload(String eventType) {
        listAllKindAndAddition();
    }


    /**
     * Flattens the additions of every checked kind into one list; its size is the count posted on
     * OK. For example, kinds A (checked, 3 additions), B (unchecked, 2) and C (checked, 1) give 4
     * items.
     */
    public List<IMultiItem> getChecks() {
        List<IMultiItem> datas = new ArrayList<>();
        for (AdditionManageItem additionManageItem : additionManageItems) {
            if (additionManageItem.getKindData().getCheckVal()) {
                List<IMultiItem> ItemData = additionManageItem.getDatas();
                datas.addAll(ItemData);
            }
        }
        return datas;
    }

    /**
     * Returns the KindMenu objects themselves, so the checks toggled in the item views are what is
     * read here.
     */
    public List<IMultiItem> getKindChecks() {
        List<IMultiItem> multiItems = new ArrayList<>();
        for (AdditionManageItem additionManageItem : additionManageItems) {
            KindMenu kindAddition = additionManageItem.getKindData();
            if (kindAddition.getCheckVal()) {
                multiItems.add(kindAddition);
            }
        }
        return multiItems;
    }

    @Override
    protected void loadInitdata() {
        // restApplication must be set before listAllKindAndAddition runs, because the request and
        // the JSON parsing both use it.
        restApplication = (RestApplication) this.getActivity().getApplication();
        listAllKindAndAddition();
    }

    @Override
    protected void initEvent(View view) {
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        // Delete is hidden here, and no click listener is set for it.
        btnDel.setVisibility(View.GONE);
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "product";
    }


    @SuppressWarnings({"unchecked"})
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Handles only the combined list event. Check flags are reset and preset before the views
        // are rebuilt with the stored additions.
        if ("ADDITION_KIND_ALL_LIST".equals(eventType)) {
            List<KindMenu> kindAdditionList = (List<KindMenu>) objects[0];
            kindAdditionList = showKindMenuAddition(kindAdditionList);
            this.initData(kindAdditionList, listAddition);
        }
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Called through the reconnect listener installed when a fetch fails, to retry the same
        // fetch.
        if ("KIND_ADDITION_MANAGER".equals(eventType)) {
            //执行获取列表方法
            this.listAllKindAndAddition();
        }
    }

    public void listAllKindAndAddition() {
        try {
            // Progress is shown and buttons are hidden during the request. Buttons come back on
            // finish either way, but progress is cleared only on success. A failure instead
            // installs a reconnect listener under KIND_ADDITION_MANAGER with the error message.
            this.setNetProcess(true);
            this.setBtnVisible(false);
            menuService.lisAllKindAndAddition(restApplication, context, new RestHttpResponseHandler(this, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    if (!isSuccess()) {
                        setReLoadNetConnectLisener(AdditionManageFragment.this, "KIND_ADDITION_MANAGER", GlobalRender.getErrorMessage(AdditionManageFragment.this.context, getMessage()));
                    } else {
                        setNetProcess(false);
                        // Both arrays are parsed from the same result, under the keys kindMenus
                        // and menus.
                        KindMenu[] kindAdditions = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
                        if (kindAdditions != null) {
                            kindAdditionList = ArrayUtils.arrayToList(kindAdditions);
                        }
                        MenuAddition[] additions = restApplication.fromJSON("menus", getResult(), MenuAddition[].class);
                        if (additions != null) {
                            listAddition = ArrayUtils.arrayToList(additions);
                        }
                        // The kinds go on to remoteFinish through the handler's callback, which is
                        // this fragment as passed to the handler above.
                        getRemoteCallBack().remoteFinish("ADDITION_KIND_ALL_LIST", kindAdditionList);
                    }
                }
            });
        } catch (JsonProcessingException e) {
            // A JSON error raised while building the request is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Clears each kind's check flag, then sets it if any selected kind has an equal id. For
     * example, fetched ids 1, 2, 3 with selected id 2 leave only 2 checked. Null or empty input is
     * returned as is, and each element of menuKindAdditions is cast to KindMenu.
     */
    private List<KindMenu> showKindMenuAddition(List<KindMenu> kindAdditions) {
        if (kindAdditions != null && kindAdditions.size() != 0) {
            for (KindMenu kindAddition : kindAdditions) {
                kindAddition.setCheckVal(false);
                if (menuKindAdditions != null && menuKindAdditions.size() > 0) {
                    for (INameItem item : menuKindAdditions) {
                        KindMenu menuKindAddition = (KindMenu) item;
                        if (kindAddition.getId().equals(menuKindAddition.getId())) {
                            kindAddition.setCheckVal(true);
                            break;
                        }
                    }
                }
            }
        }

        return kindAdditions;
    }

    /**
     * Rebuilds all kind blocks from scratch. listMenus is not read here; the additions come from
     * listAddition through getThisKindData.
     */
    protected void initData(List<KindMenu> kindAdditionList, List<MenuAddition> listMenus) {
        kindlistView.removeAllViews();
        additionManageItems.clear();
        for (KindMenu kindAddition : kindAdditionList) {
            AdditionManageItem additionManageItem = new AdditionManageItem(context, null, this);
            additionManageItem.loadData(kindAddition, GlobalRender.tranMultis(getThisKindData(kindAddition)));
            kindlistView.addView(additionManageItem);
            additionManageItems.add(additionManageItem);
        }
    }

    /**
     * Filters additions by kind id and writes the kind's name onto each match, which changes the
     * shared objects in listAddition.
     */
    public List<MenuAddition> getThisKindData(KindMenu kindAddition) {
        List<MenuAddition> thisKindAdditions = new ArrayList<>();
        for (MenuAddition addition : listAddition) {
            if (kindAddition.getId().equals(addition.getKindMenuId())) {
                addition.setKindMenuName(kindAddition.getName());
                thisKindAdditions.add(addition);
            }
        }
        return thisKindAdditions;
    }

    /**
     * Switches main_right to the kind editor, reusing an existing instance tagged with kind. The
     * add button calls it with ADD and an empty KindMenu, and item views call it with EDIT.
     */
    public void kindEdit(KindMenu kindAddition, Short action) {
        AdditionKindEditFragment kindUpdate = (AdditionKindEditFragment) ViewUtil.getFragment(AdditionKindEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (kindUpdate == null) {
            kindUpdate = AdditionKindEditFragment.getInstance(action, kind, kindAddition);
        } else {
            kindUpdate.reloadData(action, kind, kindAddition);
        }
        ViewUtil.switchContent(this.getFragmentManager(), kindUpdate, R.id.main_right, kind);
    }

    /**
     * Same reuse pattern for a single addition. The full kind list is passed along with it.
     */
    public void itemEdit(MenuAddition menuAddition, Short action) {
        AdditionEditFragment itemEdit = (AdditionEditFragment) ViewUtil.getFragment(AdditionEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (itemEdit == null) {
            itemEdit = AdditionEditFragment.getInstance(action, kind, menuAddition, kindAdditionList);
        } else {
            itemEdit.reloadData(action, kind, menuAddition, kindAdditionList);
        }
        ViewUtil.switchContent(this.getFragmentManager(), itemEdit, R.id.main_right, kind);
    }

}
