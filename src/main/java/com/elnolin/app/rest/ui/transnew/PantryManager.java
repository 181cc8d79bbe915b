/*
 * Lists the pantries in the left panel and is the entry point to the screens that edit them.
 * loadInitdata fetches the list through ITransService.listPantry, parses the "pantrys" field into
 * Pantry objects, and hands them to PantryManagerListViewAdapter. Tapping a row opens
 * PantryEditView for that pantry. The add and delete buttons open PantryAddView and a delete list
 * built from the current pantries. The close button, relabelled with the no-print-dish title,
 * opens NoPrintMenuEditView on the left and SelectTransMenuListView on the right. Each navigation
 * reuses a fragment already registered under its class simple name in the "trans" group and
 * reloads it, or creates a new one. A failed fetch registers a reconnect handler, and reload also
 * fetches again.
 */
package com.elnolin.app.rest.ui.transnew;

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
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.kitchen.bo.Pantry;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 出品间管理界面.
 */
public class PantryManager extends AbstractCenterMainFragment implements View.OnClickListener, INetReConnectLisener,
        IRefreshable {

    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ImageButton btnSort;
    private Button btnClose;

    /**
     * Holds the result of the latest successful fetch; it is handed to the delete screen.
     */
    private List<Pantry> pantryList;

    private Context context;

    private ListView listView;
    private PantryManagerListViewAdapter sampleListAdapt = null;
    @Inject
    private ITransService transService;

    private RestApplication restApplication;
    {
        restApplication = RestApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        // The sort button is hidden and gets no click listener.
        btnSort.setVisibility(View.INVISIBLE);
        // Despite its id, this button opens the no-print-dish screens instead of closing anything.
        btnClose.setText(R.string.title_no_print_menu);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        // The adapter starts with no data; loadPantry fills it after the fetch.
        sampleListAdapt = new PantryManagerListViewAdapter(context, null);
        listView.setAdapter(this.sampleListAdapt);
        listView.setDivider(null);
        return view;
    }

    public static PantryManager getInstance() {
        PantryManager frag = new PantryManager();
        frag.init();
        return frag;
    }

    /**
     * 初始化控件.
     */
    public void init() {
        super.initFragment(R.string.title_pantry_name, R.layout.trans_manager_new, BtnBar.BAR_CENTER_ALL);
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected String getKindType() {
        return "trans";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            // The fragment is looked up by class simple name, "trans" and panel id; an existing
            // one is reloaded rather than created again.
            NoPrintMenuEditView noPrintMenuEditView = (NoPrintMenuEditView) ViewUtil.getFragment(NoPrintMenuEditView.class.getSimpleName(), "trans", R.id.main_left, getFragmentManager());
            if (noPrintMenuEditView == null) {
                noPrintMenuEditView = NoPrintMenuEditView.getInstance();
            } else {
                noPrintMenuEditView.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), noPrintMenuEditView, R.id.main_left, "trans");
            SelectTransMenuListView selectTransMenuListView = (SelectTransMenuListView) ViewUtil.getFragment(SelectTransMenuListView.class.getSimpleName(), "trans", R.id.main_right, getFragmentManager());
            if (selectTransMenuListView == null) {
                // The same "NOT_PRINT_MANAGER" mode string is passed on both the create path and
                // the reload path.
                selectTransMenuListView = SelectTransMenuListView.getInstance("NOT_PRINT_MANAGER");
            } else {
                selectTransMenuListView.reloadData("NOT_PRINT_MANAGER");
            }
            ViewUtil.switchContent(getFragmentManager(), selectTransMenuListView, R.id.main_right, "trans");
            // Posts false here, while the multi-check panel posts true when it closes.
            BusProvider.post(new SettingFunctionListEvent(false));
        } else if (v.getId() == R.id.btn_add) {
            PantryAddView pantryAddView = (PantryAddView) ViewUtil.getFragment(PantryAddView.class.getSimpleName(), "trans", R.id.main_left, getFragmentManager());
            if (pantryAddView == null) {
                pantryAddView = PantryAddView.getInstance();
            } else {
                pantryAddView.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), pantryAddView, R.id.main_left, "trans");
        } else if (v.getId() == R.id.btn_delete) {
            SampleDelLeftListView_New sampleDelLeftListView = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), "trans", R.id.main_left, getFragmentManager());

            if (sampleDelLeftListView == null) {
                // The delete screen gets the current list converted by GlobalRender.trans, plus
                // this class's simple name and the "PANTRY_MANAGER" tag, on both the create path
                // and the reload path.
                sampleDelLeftListView = SampleDelLeftListView_New.getInstance(R.string.title_pantry_name, GlobalRender.trans(pantryList), getClass().getSimpleName(),
                        "PANTRY_MANAGER",
                        "trans", R.id.main_left);
            } else {
                sampleDelLeftListView.reloadData(R.string.title_pantry_name, GlobalRender.trans(pantryList), getClass().getSimpleName(), "PANTRY_MANAGER", "trans", R.id.main_left);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleDelLeftListView, R.id.main_left, "trans");
        }
    }

    @Override
    protected void loadInitdata() {
        this.loadPantry();
    }

    private void loadPantry() {
        setNetProcess(true);
        setBtnVisible(false);
        transService.listPantry(restApplication, getActivity(),
                new RestHttpResponseHandler(null, getActivity()) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        super.onFinish();
                        if (!isSuccess()) {
                            // On failure the reconnect handler is registered with
                            // "RELOAD_EVENT_TYPE_1", the only type that reConnect acts on.
                            setReLoadNetConnectLisener(PantryManager.this, "RELOAD_EVENT_TYPE_1", getMessage());
                        } else {
                            PantryManager.this.setNetProcess(false);
                            System.out.println(getResult());
                            Pantry[] pantrys = restApplication.fromJSON("pantrys", getResult(),
                                    Pantry[].class);
                            // A fresh empty list is used when the response has no pantrys, so the
                            // adapter never gets null after a successful fetch.
                            pantryList = new ArrayList<>();
                            if (pantrys != null) {
                                pantryList = ArrayUtils.arrayToList(pantrys);
                            }
                            sampleListAdapt.setDatas(pantryList);
                            sampleListAdapt.notifyDataSetChanged();
                            // The list's height is recalculated after the data changes.
                            setListViewHeightBasedOnChildren(listView);
                        }
                    }
                });
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void reConnect(String eventType, List obj) {
        // Other event types are ignored.
        if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
            this.loadPantry();
        }
    }

    /**
     * ItemClickListener.
     */
    private final class ItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
            ListView listView = (ListView) parent;
            Pantry pantry = (Pantry) listView.getItemAtPosition(position);
            PantryEditView pantryEditView = (PantryEditView) ViewUtil.getFragment(PantryEditView.class.getSimpleName(), "trans", R.id.main_left, getFragmentManager());
            if (pantryEditView == null) {
                pantryEditView = PantryEditView.getInstance(pantry);
            } else {
                pantryEditView.reloadData(pantry);
            }

            // Marks the tapped row as selected before switching the left panel to the editor.
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetChanged();
            ViewUtil.switchContent(getFragmentManager(), pantryEditView, R.id.main_left, "trans");
        }
    }

    @Override
    public void reload() {
        this.loadPantry();
    }

    /**
     * The event type is ignored; any reload request fetches the list again.
     */
    @Override
    public void reload(String eventType) {
        this.reload();
    }

}
