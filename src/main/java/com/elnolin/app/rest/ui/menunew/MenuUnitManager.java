/*
 * Fragment for managing menu units that lists the units as single-choice rows; tapping one posts a
 * MenuSimpleChangeEvent and returns to the fragment named by returnFragment. New units come from a
 * text dialog and are appended to a pipe-separated MENUUNIT preference, after which the list is
 * rebuilt from that string. The delete and sort buttons hand the current itemList to other
 * fragments in the main_right container, reusing an existing one when found. load needs the
 * adapter built in initMainView, so reloadData only works after loadInitdata has run.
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

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.dialog.InputDialogHelper;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.adaptnew.SingleChecksAdapter;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IDialogCallBack;
import com.elnolin.core.IRefreshable;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 菜品单位管理
 */
@SuppressLint("ValidFragment")
public class MenuUnitManager extends AbstractCenterMainFragment implements
        View.OnClickListener, IDialogCallBack, IRefreshable {
    private ListView listView;
    private Button btnClose;

    private ImageButton btnAdd;
    private ImageButton btnSort;
    private ImageButton btnDel;

    private SingleChecksAdapter singleChecksAdapter = null;

    private String returnFragment;
    private String gokey;
    private Short action;
    /**
     * Row index marked as selected each time the list is loaded.
     */
    private int selectValue;

    private String kind;

    private Context context;

    /**
     * Units currently shown; also the list passed on to the sort and delete views.
     */
    private List<INameItem> itemList;

    private RestApplication restApplication;

    /**
     * Builds a fragment and fills it through init before it is shown.
     */
    public static MenuUnitManager getInstance(int titleName,
                                              List<INameItem> datas, String returnFragment, String gokey,
                                              Short action, int selectValue, String kind) {
        MenuUnitManager fragement = new MenuUnitManager();
        fragement.init(titleName, datas, returnFragment, gokey, action,
                selectValue, kind);
        return fragement;
    }

    /**
     * Sets the layout and button bar through the base class and stores the arguments; the rows
     * only appear once loadInitdata runs.
     */
    public void init(int titleName, List<INameItem> datas,
                     String returnFragment, String gokey, Short action,
                     int selectValue, String kind) {
        super.initFragment(titleName, R.layout.single_add_view_new,
                BtnBar.BAR_CENTER_ALL);

        this.itemList = datas;

        this.returnFragment = returnFragment;
        this.gokey = gokey;
        this.action = action;
        this.selectValue = selectValue;
        this.kind = kind;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Marker checked in onCreateView to tell a state written here from any other bundle.
        outState.putString("isSaved", "T");

        outState.putString("returnFragment", returnFragment);
        outState.putString("gokey", gokey);
        // putShort unboxes action, so action must not be null when state is saved.
        outState.putShort("action", action);
        outState.putInt("selectValue", selectValue);
        outState.putString("kind", kind);
        // The item list is kept as a byte array and rebuilt with restoreObject when the view is
        // recreated.
        outState.putByteArray("itemList", SerializeToFlatByte
                .serializeToByte(itemList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only a bundle carrying the isSaved marker restores the fields; otherwise the values
        // given to init are kept.
        if (savedInstanceState != null
                && savedInstanceState.getString("isSaved") != null) {
            returnFragment = savedInstanceState.getString("returnFragment");
            gokey = savedInstanceState.getString("gokey");
            action = savedInstanceState.getShort("action");
            selectValue = savedInstanceState.getInt("selectValue");
            kind = savedInstanceState.getString("kind");
            itemList = (List<INameItem>) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("itemList"));
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();

        btnClose = (Button) view.findViewById(R.id.btn_close);

        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);

        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        // INVISIBLE hides the sort button while keeping its place in the layout.
        btnSort.setVisibility(View.INVISIBLE);

        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);

        listView = (ListView) view.findViewById(R.id.checkList);

        return view;
    }

    /**
     * Updates an existing instance in place and redraws the list at once, so it must follow
     * loadInitdata.
     */
    public void reloadData(int titleName, List<INameItem> datas,
                           String returnFragment, String gokey, Short action,
                           int selectValue, String kind) {
        this.setTitleName(titleName);
        this.itemList = datas;
        this.returnFragment = returnFragment;
        this.gokey = gokey;
        this.action = action;
        this.selectValue = selectValue;
        this.kind = kind;
        load(datas, selectValue);
    }

    private void initMainView() {
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        singleChecksAdapter = new SingleChecksAdapter(context, null,
                R.layout.single_check_item_new);
        listView.setAdapter(singleChecksAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind,
                    returnFragment);
        } else if (v.getId() == R.id.btn_add) {
            // Opens a text dialog tagged MENU_UNIT_EDIT with an empty starting value; this
            // fragment is the callback, so confirming leads to dialogCallBack and then
            // addMenuUnit.
            InputDialogHelper.showStringDialog(context,
                    "MENU_UNIT_EDIT",
                    getString(R.string.title_menu_uint_add), "", 50, false,
                    this).show();
        } else if (v.getId() == R.id.btn_sort) {
            // Looks up an already added sort view by class name and kind and reloads it with the
            // current list instead of creating another; this class's simple name is passed as the
            // fragment to return to.
            SampleSortListView_New sortView = (SampleSortListView_New) ViewUtil
                    .getFragment(
                            SampleSortListView_New.class.getSimpleName(), kind,
                            R.id.main_right, getFragmentManager());
            if (sortView == null) {
                sortView = SampleSortListView_New.getInstance(
                        R.string.title_menu_unit, itemList, getClass()
                                .getSimpleName(), gokey, kind, R.id.main_right);
            } else {
                sortView.reloadData(R.string.title_menu_unit, itemList,
                        getClass().getSimpleName(), gokey, kind, R.id.main_right);
            }

            ViewUtil.switchContent(getFragmentManager(), sortView, R.id.main_right,
                    kind);
        } else if (v.getId() == R.id.btn_delete) {
            // Same reuse pattern as sorting, applied to the delete view.
            SampleDelLeftListView_New delView = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(
                            SampleDelLeftListView_New.class.getSimpleName(),
                            kind, R.id.main_right, getFragmentManager());
            if (delView == null) {
                delView = SampleDelLeftListView_New.getInstance(
                        R.string.title_menu_unit, itemList, getClass()
                                .getSimpleName(), gokey, kind, R.id.main_right);
            } else {
                delView.reloadData(R.string.title_menu_unit, itemList,
                        getClass().getSimpleName(), gokey, kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), delView, R.id.main_right,
                    kind);
        }
    }

    /**
     * Sets the rows, reattaches the adapter, resizes the ListView to fit its children, then marks
     * selectCheck and redraws.
     */
    public void load(List<INameItem> checks, int selectCheck) {
        singleChecksAdapter.setChecks(checks);
        listView.setAdapter(singleChecksAdapter);
        setListViewHeightBasedOnChildren(listView);

        singleChecksAdapter.setSelectItem(selectCheck);
        singleChecksAdapter.notifyDataSetInvalidated();
    }

    @Override
    protected void loadInitdata() {
        // The application instance is kept here because addMenuUnit and reload read and write
        // preferences through it.
        restApplication = RestApplication.getInstance();
        initMainView();

        load(itemList, selectValue);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void dialogCallBack(String eventType, Object... params) {
        // A null value becomes an empty string, which addMenuUnit ignores; the event type is not
        // checked, so any confirmed dialog adds a unit.
        Object val = params[0];
        addMenuUnit(val == null ? "" : val.toString());
    }

    @Override
    public void dialogCancelCallBack(String eventType, Object... params) {

    }

    private void addMenuUnit(String val) {
        if (val == null || val.length() == 0) {
            return;
        }
        String units = restApplication.preferences
                .get("MENUUNIT");
        if (!StringUtils.isEmpty(units)) {
            // Limit -1 keeps trailing empty entries. With units "kg|box", adding "box" returns
            // early as a duplicate, while adding "cup" stores "kg|box|cup".
            String[] menuUnit = units.split("\\|", -1);
            List<String> unitList = Arrays.asList(menuUnit);
            if (unitList.contains(val)) {
                return;
            }
            units = String.format("%s|%s", units, val);
        } else {
            units = val;
        }

        // The value is put in the in-memory preferences and also written out, so reload and later
        // adds see it.
        restApplication.preferences.put("MENUUNIT", units);
        restApplication.writePreferences("MENUUNIT", units);

        List<NameItemVO> menuUnitList = MenuRender.listMenuUnit(units);
        // The list is redrawn from the parsed string, keeping the previous selection index.
        load(GlobalRender.trans(menuUnitList), selectValue);

        // itemList is refreshed so the sort and delete views receive the new unit.
        itemList = GlobalRender.trans(menuUnitList);
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressWarnings("unchecked")
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ListView listView = (ListView) parent;
            INameItem nItem = (INameItem) listView.getItemAtPosition(position);
            // Subscribers get the chosen item with the MENU_UNIT_MANAGER source tag and the action
            // given at setup; then this fragment exits to returnFragment.
            BusProvider.post(new MenuSimpleChangeEvent(nItem,
                    "MENU_UNIT_MANAGER", action));
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind,
                    returnFragment);

            // The tapped row is marked so the adapter shows it as selected.
            singleChecksAdapter.setSelectItem(position);
            singleChecksAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void reload() {
    }

    /**
     * Rebuilds the rows from the stored MENUUNIT string; the kind argument is not used, and an
     * empty stored string leaves the list as it is.
     */
    @Override
    public void reload(String kind) {
        String units = restApplication.preferences
                .get("MENUUNIT");
        if (!StringUtils.isEmpty(units)) {
            load(GlobalRender.trans(MenuRender.listMenuUnit(units)),
                    selectValue);
        }
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
