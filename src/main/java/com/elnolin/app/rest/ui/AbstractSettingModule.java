/*
 * Base fragment for a settings screen. It looks up a list of setting items, routes each item's
 * clicks to itself, and keeps the highlighted item in currentItem. Subclasses fill items in
 * initActions and react in doAction. On a fresh start the first item is highlighted and its action
 * runs. After a restore, the saved id only re-highlights an item and the saved flag decides
 * whether the list is shown. The list view sits in a static field, so every instance of every
 * subclass shares it.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.settingnew.SettingItem;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSettingModule extends Fragment implements OnSampleItemClickListener {
    protected RestApplication restApplication;
    protected FragmentManager fragmentManager = null;
    protected List<SettingItem> items;
    protected SettingItem currentItem;
    /**
     * Static, so each new onCreateView overwrites it for all instances; onDestroyView clears it
     * only while it still belongs to the view being destroyed.
     */
    protected static RelativeLayout main_functionList;
    protected SettingItem menuSystemSetItem;
    protected SettingItem menuBusinessTimeItem;
    protected SettingItem menuTimeArrangeItem;
    protected SettingItem menuKindPayItem;
    protected SettingItem menuLinkManItem;
    protected SettingItem menuPrinterItem;
    protected SettingItem menuAccountZeroItem;
    protected SettingItem menuCashPrintBillItem;
    protected SettingItem menuCustomerMemoItem;
    protected SettingItem menuReasonItem;
    protected SettingItem menuDataClearItem;
    protected SettingItem menuFeePlanItem;
    protected SettingItem menuDiscountPlanItem;
    protected SettingItem menuShopItem;
    protected SettingItem menuChangeCashItem;
    protected SettingItem menuChangeQueueItem;
    protected SettingItem menuSignBillPersonItem;
    protected SettingItem menuMenuStyleItem;
    protected SettingItem seatTypeItem;
    protected String kind = "setting";

    /**
     * True on a fresh start and false after a restore; onActivityCreated sets it before init reads
     * it.
     */
    private boolean loadAllFlag = true;
    /**
     * Decides list visibility after a restore. It defaults to true and is saved and restored with
     * the instance state.
     */
    protected Boolean flag = true;
    /**
     * Id of the item highlighted before the restore; getInt yields 0 when the bundle holds no id.
     */
    private int currentselectID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Taken from the hosting activity, which is attached by the time onCreateView runs.
        fragmentManager = getActivity().getSupportFragmentManager();
        View view = inflater.inflate(R.layout.module_setting_new, null);
        restApplication = RestApplication.getInstance();

        // Each lookup is cast to SettingItem, so each id must name a SettingItem in
        // module_setting_new. A wrong type fails the cast, and a missing view leaves null for
        // initButtonEvent.
        main_functionList = (RelativeLayout) view.findViewById(R.id.main_fuctionlist);
        menuSystemSetItem = (SettingItem) view.findViewById(R.id.menuSystemSetItem);
        menuBusinessTimeItem = (SettingItem) view.findViewById(R.id.menuBusinessTimeItem);
        menuTimeArrangeItem = (SettingItem) view.findViewById(R.id.menuTimeArrangeItem);
        menuKindPayItem = (SettingItem) view.findViewById(R.id.menuKindPayItem);
        menuLinkManItem = (SettingItem) view.findViewById(R.id.menuLinkManItem);
        menuPrinterItem = (SettingItem) view.findViewById(R.id.menuPrinterItem);
        menuAccountZeroItem = (SettingItem) view.findViewById(R.id.menuAccountZeroItem);
        menuCashPrintBillItem = (SettingItem) view.findViewById(R.id.menuCashPrintBillItem);
        menuCustomerMemoItem = (SettingItem) view.findViewById(R.id.menuCustomerMemoItem);
        menuReasonItem = (SettingItem) view.findViewById(R.id.menuReasonItem);
        menuDataClearItem = (SettingItem) view.findViewById(R.id.menuDataClearItem);
        menuSignBillPersonItem = (SettingItem) view.findViewById(R.id.menuSignBillPersonItem);
        menuMenuStyleItem = (SettingItem) view.findViewById(R.id.menuMenuStyleItem);
        menuFeePlanItem = (SettingItem) view.findViewById(R.id.menuFeePlanItem);
        menuDiscountPlanItem = (SettingItem) view.findViewById(R.id.menuDiscountPlanItem);
        menuShopItem = (SettingItem) view.findViewById(R.id.menuShopItem);
        menuChangeCashItem = (SettingItem) view.findViewById(R.id.menuChangeCashItem);
        menuChangeQueueItem = (SettingItem) view.findViewById(R.id.menuChangeQueueItem);
        seatTypeItem = (SettingItem) view.findViewById(R.id.seatTypeItem);
        return view;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // The identity check keeps this instance from nulling a list that a newer instance has
        // since stored in the shared static field.
        if (view != null && main_functionList != null
                && view.findViewById(R.id.main_fuctionlist) == main_functionList) {
            main_functionList = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onActivityCreated tests this marker to tell a restore from a fresh start.
        outState.putString("isSaved", "T");
        // Saved only when currentItem is set. It is assigned only in init when initActions added items
        // and one matched, or on a click.
        if (currentItem != null) {
            outState.putInt("currentselect", currentItem.getId());
        }
        outState.putBoolean("flag", flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A bundle without the marker counts as a fresh start, the same as a null bundle.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            loadAllFlag = false;
            currentselectID = savedInstanceState.getInt("currentselect");
            flag = savedInstanceState.getBoolean("flag");
        } else {
            loadAllFlag = true;
        }
        // Runs after onCreateView, so every item field is set. Listeners are attached before init
        // highlights an item and may run its action.
        initButtonEvent();
        init();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        // A fresh start always shows the list; after a restore the saved flag picks VISIBLE or
        // GONE.
        if (loadAllFlag) {
            main_functionList.setVisibility(View.VISIBLE);
        } else {
            main_functionList.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        // A new list on each call drops items from an earlier init, so initActions starts from
        // empty. If it adds nothing, no item is selected.
        items = new ArrayList<SettingItem>();
        initActions();
        // Removes the highlight from an item chosen before this init, for example by a click. The
        // field keeps its value until it is replaced below.
        if (currentItem != null) {
            currentItem.setSelect(false);
        }
        if (items.size() != 0) {
            // Example: initActions adds three items; on a fresh start the first is highlighted and
            // its doAction runs at once.
            if (loadAllFlag) {
                currentItem = items.get(0);
                currentItem.setSelect(true);
                doAction(currentItem);
            } else {
                // After a restore no doAction runs, and the loop only re-highlights. It has no
                // break, so if two items had the saved id, both would be highlighted and the later
                // one kept. If none matches, currentItem keeps its old, unhighlighted value.
                for (SettingItem settingItem : items) {
                    if (settingItem.getId() == currentselectID) {
                        currentItem = settingItem;
                        currentItem.setSelect(true);
                    }
                }
            }
        }
    }

    private void initButtonEvent() {
        // Only these nineteen items report clicks to onSampleItemClick; an item added to the
        // layout needs its own line here.
        menuShopItem.setSampleItemClickListener(this);
        menuSystemSetItem.setSampleItemClickListener(this);
        menuBusinessTimeItem.setSampleItemClickListener(this);
        menuTimeArrangeItem.setSampleItemClickListener(this);
        menuKindPayItem.setSampleItemClickListener(this);
        menuLinkManItem.setSampleItemClickListener(this);
        menuPrinterItem.setSampleItemClickListener(this);
        menuAccountZeroItem.setSampleItemClickListener(this);
        menuCashPrintBillItem.setSampleItemClickListener(this);
        menuCustomerMemoItem.setSampleItemClickListener(this);
        menuReasonItem.setSampleItemClickListener(this);
        menuDataClearItem.setSampleItemClickListener(this);
        menuFeePlanItem.setSampleItemClickListener(this);
        menuDiscountPlanItem.setSampleItemClickListener(this);
        menuChangeCashItem.setSampleItemClickListener(this);
        menuChangeQueueItem.setSampleItemClickListener(this);
        menuSignBillPersonItem.setSampleItemClickListener(this);
        menuMenuStyleItem.setSampleItemClickListener(this);
        seatTypeItem.setSampleItemClickListener(this);
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        // Moves the highlight from the previous item to the clicked one, then runs its action;
        // eventType and obj are ignored. The cast holds for the items wired in initButtonEvent.
        if (currentItem != null)
            currentItem.setSelect(false);
        currentItem = (SettingItem) view;
        currentItem.setSelect(true);
        System.out.println("itemId:" + view.getId());
        doAction((SettingItem) view);
    }

    /**
     * 初始化操作
     */
    protected void initActions() {
    }

    /**
     * 执行操作
     */
    protected void doAction(SettingItem view) {
    }
}
