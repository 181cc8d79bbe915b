/*
 * A drag-to-reorder list screen: it shows a list of named items, lets the user drag rows into a
 * new order, and on OK sends the item ids in that order to a server sort call. The eventType
 * string chooses which sort call is made. getInstance and init store the list and the navigation
 * values; onCreateView restores them after recreation and finds the views; initEvent wires the
 * buttons and the drop listener; loadInitdata builds the adapter. Drops rearrange the adapter's
 * items in place. After a successful save the screen leaves for the return fragment with a refresh
 * request; Cancel leaves without saving.
 */
package com.elnolin.app.rest.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.menunew.MenuListView_New;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;
import com.elnolin.widget.sortlist.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点餐 排序列表
 */
public class SampleSortListView_New extends AbstractCenterMainFragment implements View.OnClickListener, RemoteCallBack {

    /**
     * Field-injected by Guice; it serves the menu, spec, make, taste and addition sort branches of
     * saveSort.
     */
    @Inject
    private IMenuService menuService;
    @Inject
    IAreaSeatService areaSeatService;
    /**
     * Items to display. This list is written to the saved-state bundle and read back from it, and
     * loadData hands it to the adapter.
     */
    private List<INameItem> itemList;

    /**
     * Name of the fragment that ViewUtil returns to after Cancel or after a successful save. The
     * MENU_SORT branch does not use it.
     */
    private String returnFragment;
    /**
     * Selects the sort branch in saveSort and, for MENU_SPEC_MANAGER, how ids are read from each
     * row.
     */
    private String eventType;
    private NameItemAdapter adapter;
    /**
     * Returned by getViewId and passed, together with kind, to every ViewUtil navigation call.
     */
    private int viewid;

    private DragSortListView listView;
    private String kind;
    private Button btnCancel;


    private Button btnOk;


    public int dragStartMode = 0;

    /**
     * Builds the fragment from a title given as a string resource id; the overload below takes the
     * title as text. No view exists yet at this point.
     */
    public static SampleSortListView_New getInstance(int titleName, List<INameItem> itemList, String returnFragment
            , String eventType, String kind, int viewid) {
        SampleSortListView_New fragment = new SampleSortListView_New();
        fragment.init(titleName, itemList, returnFragment, eventType, kind, viewid);
        return fragment;
    }

    public static SampleSortListView_New getInstance(String titleName, List<INameItem> itemList, String returnFragment
            , String eventType, String kind, int viewid) {
        SampleSortListView_New fragment = new SampleSortListView_New();
        fragment.init(titleName, itemList, returnFragment, eventType, kind, viewid);
        return fragment;
    }

    /**
     * Only stores values, so it is safe to call before the view exists. This differs from
     * reloadData, which also rebuilds the adapter.
     */
    public void init(int titleName, List<INameItem> itemList, String returnFragment
            , String eventType, String kind, int viewid) {

        // Sets the layout that holds checkList, btn_ok and btnCancel, plus the button bar style.
        super.initFragment(titleName, R.layout.global_sort_list_new, BtnBar.BAR_CENTER_CANCEL_ADD);

        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;

    }

    public void init(String titleName, List<INameItem> itemList, String returnFragment
            , String eventType, String kind, int viewid) {
        super.initFragment(titleName, R.layout.global_sort_list_new, BtnBar.BAR_CENTER_CANCEL_ADD);

        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Values are restored only when the "isSaved" marker that onSaveInstanceState writes is
        // present. Otherwise the values set by init are kept.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                returnFragment = savedInstanceState.getString("returnFragment");
                eventType = savedInstanceState.getString("eventType");
                kind = savedInstanceState.getString("kind");
                viewid = savedInstanceState.getInt("viewid");
                // itemList travels as a byte array produced by SerializeToFlatByte.serializeToByte
                // in onSaveInstanceState, so both sides must use the same serializer.
                itemList = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("itemList"));
            }
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // These view fields are filled here, and loadData and initEvent depend on them, so those
        // methods need the view to be created first.
        listView = (DragSortListView) view.findViewById(R.id.checkList);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that onCreateView checks before trusting the other keys.
        outState.putString("isSaved", "T");
        outState.putString("returnFragment", returnFragment);
        outState.putString("eventType", eventType);
        outState.putString("kind", kind);
        outState.putInt("viewid", viewid);
        outState.putByteArray("itemList", SerializeToFlatByte.serializeToByte(itemList));
    }

    /**
     * Converts the title resource id to text and delegates, so both overloads behave the same.
     */
    public void reloadData(int titleName, List<INameItem> itemList, String returnFragment
            , String eventType, String kind, int viewid) {
        this.reloadData(getString(titleName), itemList, returnFragment, eventType, kind, viewid);

    }

    public void reloadData(String titleName, List<INameItem> itemList, String returnFragment
            , String eventType, String kind, int viewid) {

        // Unlike init, this runs loadInitdata right away, so the view must already exist, because
        // loadData uses listView and btnOk.
        this.setTitleName(titleName);
        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
        this.loadInitdata();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus registration is held only while the fragment is resumed, paired with register in
        // onResume.
        BusProvider.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }


    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return viewid;
    }


    /**
     * Copies the adapter's items, in the order currently on screen, into a new list, so drag
     * changes show up here. With no rows the result is an empty list. It needs loadData to have
     * set adapter.
     */
    public List<INameItem> getObj() {
        List<INameItem> nameItems = new ArrayList<INameItem>();
        if (adapter.getCount() != 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                INameItem obj = adapter.getItem(i);
                nameItems.add(obj);
            }
            return nameItems;

        }
        return nameItems;
    }



    /**
     * Left empty. The spec and make branches of saveSort pass this fragment as the callback; all
     * other branches pass null.
     */
    @Override
    public void remoteFinish(String eventType, Object... objs) {
    }


    @Override
    public void onClick(View v) {
        // Disabling OK blocks repeated saves. It is re-enabled in each response handler's
        // onFinish, or at once in saveSort when the event type matches no branch.
        if (v.getId() == R.id.btn_ok) {
            //保存排序
            btnOk.setEnabled(false);
            // Rebuilt on every OK click, so ids from an earlier attempt are not kept.
            idList = new ArrayList<String>();
            if (adapter.getCount() != 0) {
                int count = adapter.getCount();

                for (int i = 0; i < count; i++) {
                    // In this mode every row must be a MenuSpecDetail, or the cast fails. Example:
                    // rows [S2, S1] after a drag send [S2's specItemId, S1's specItemId].
                    if ("MENU_SPEC_MANAGER".equals(eventType)) {// 点餐菜品分类下属的含规格菜品进行编辑
                        idList.add(((MenuSpecDetail) adapter.getItem(i)).getSpecItemId());
                    } else {
                        idList.add(adapter.getItem(i).getItemId());

                    }
                }
            }
            saveSort(idList.toArray(new String[idList.size()]));

        } else if (v.getId() == R.id.btnCancel) {
            // Leaves without saving; the order shown on screen is not sent.
            ViewUtil.goExitsFragment(getFragmentManager(), viewid, kind, returnFragment);
        }
    }


    /**
     * Each branch follows one pattern: turn on the progress state, hide the buttons, send the ids
     * to a sort service, and in onFinish restore the progress state, the buttons and OK whatever
     * the result. It navigates back with a refresh only when isSuccess() holds. The array order is
     * the order on screen.
     */
    public void saveSort(String[] idList) {

        if ("MENU_SPEC_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);

                // The handler is created with this fragment as the RemoteCallBack, while most
                // other branches pass null.
                menuService.sortSpec(restApplication, getActivity(), idList, new RestHttpResponseHandler(this, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "MENU_SPEC_MANAGER");

                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_MAKE_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Make items are sorted through the menu service and return with the
                // "MENU_MAKE_MANAGER" refresh marker.
                menuService.sortMake(restApplication, getActivity(), idList, new RestHttpResponseHandler(this, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "MENU_MAKE_MANAGER");

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_SORT".equals(eventType)) {
            //主菜种类排序
            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuService.sortMenu(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            // This branch ignores returnFragment and always returns to
                            // MenuListView_New by its simple class name.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, MenuListView_New.class.getSimpleName(), "MENU_SORT");

                        }
                    }
                });


            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("SEAT_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // The seat order goes to the area/seat service, and the refresh marker "SEAT_SORT"
                // differs from the event type.
                areaSeatService.sortSeats(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "SEAT_SORT");

                        }
                    }
                });


            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("KIND_TASTE_MANAGER".equals(eventType)) {
            //菜品口味分类

            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuService.sortKindTaste(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            // The marker sent back is "KIND_TASTE_SORT", not the event type, so
                            // the receiving screen must check for this name.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "KIND_TASTE_SORT");
                        }
                    }
                });


            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("KIND_ADDITION_MANAGER".equals(eventType)) {
            //菜品属性分类

            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuService.sortKindAddition(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            // The addition branch returns the marker "ADDITION_KIND_SORT".
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "ADDITION_KIND_SORT");
                        }
                    }
                });


            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType) || "SIGN_BILL_PERSON_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.sortKindPayDetailOptions(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, eventType);

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("SUIT_MENU_SORT".equals(eventType)) {

            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Calls the same sortMenu as MENU_SORT, but returns to returnFragment instead of
                // the menu list.
                menuService.sortMenu(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "SUIT_MENU_SORT");

                        }
                    }
                });


            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("AREA_SORT".equals(eventType)) {

            //区域排序

            try {
                setNetProcess(true);
                setBtnVisible(false);
                areaSeatService.sortArea(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment, "AREA_SORT");

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("DISCOUNT_PLAN_MANAGER".equals(eventType)) {
            //优惠策略

            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.sortDiscountPlans(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            // This uses the overload without a refresh marker, as do the memo, pay
                            // and special-reason branches below.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment);

                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("CUSTOMER_MEMO_MANAGER".equals(eventType)) {

            //备注信息
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Customer memos and special reasons (below) are both ordered through sortDicItem.
                settingService.sortDicItem(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment);

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }


        } else if ("KIND_PAY_MANAGER".equals(eventType)) {
            //支付方式

            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.sortKindPays(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment);

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("SPECIAL_REASON_MANAGER".equals(eventType)) {
            //特殊理由
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.sortDicItem(restApplication, getActivity(), idList, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        btnOk.setEnabled(true);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment);

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else {
            // An event type that matches no branch sends nothing; OK is only re-enabled so the
            // user is not left with a dead button.
            btnOk.setEnabled(true);
        }
    }

    /**
     * Adapter for the row layout globle_sort_item_new. getView overwrites the label with
     * getItemName(), so the text shown does not depend on the items' toString().
     */
    private class NameItemAdapter extends ArrayAdapter<INameItem> {

        public NameItemAdapter(Context context, List<INameItem> objs) {
            super(context, R.layout.globle_sort_item_new, R.id.txtLabel, objs);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ViewHolder holder = null;
            // ArrayAdapter hands back convertView when it is recycled, so a different non-null
            // view is new and gets a holder. A recycled view already carries its holder in the
            // tag.
            if (v != convertView && v != null) {
                holder = new ViewHolder();
                TextView tv = (TextView) v.findViewById(R.id.txtLabel);
                holder.name = tv;
                v.setTag(holder);
            }
            holder = (ViewHolder) v.getTag();
            String namelbl = getItem(position).getItemName();

            holder.name.setText(namelbl);
            return v;
        }
    }


    /**
     * Caches the label TextView so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView name;
    }


    /**
     * Without the drop listener, drags would not change the adapter order, and OK would send the
     * old order.
     */
    private void initMainView() {
        listView.setDropListener(onDrop);
        listView.setDragEnabled(true);
        listView.setDivider(null);
    }


    /**
     * Ids collected by onClick in on-screen order. The saveSort parameter of the same name hides
     * this field inside that method.
     */
    private List<String> idList;

    /**
     * A null list is replaced with an empty one, so the adapter and the later getCount calls work
     * with zero rows. ArrayAdapter keeps the list it is given, so later reorders change that list
     * as well.
     */
    public void loadData(List<INameItem> objs) {
        if (objs == null) {
            objs = new ArrayList<INameItem>();
        }
        adapter = new NameItemAdapter(getActivity(), objs);
        listView.setAdapter(adapter);
        // Runs after setAdapter so the height is worked out from the new rows.
        setListViewHeightBasedOnChildren(listView);
        btnOk.setEnabled(true);

    }

    /**
     * Set in loadInitdata and passed to every sort call in saveSort, so a save needs loadInitdata
     * to have run first.
     */
    private RestApplication restApplication;

    @Override
    protected void loadInitdata() {
        restApplication = (RestApplication) getActivity().getApplication();
        loadData(itemList);

    }

    @Override
    protected void initEvent(View view) {
        // Attaches both buttons to onClick and then enables dragging.
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        initMainView();

    }


    /**
     * Moves one item: remove it at from, then insert it at to. Example: [A,B,C,D] with drop(0,2)
     * becomes [B,C,D] after the remove, then [B,C,A,D] after the insert. When from equals to,
     * nothing changes.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                INameItem item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
            }
        }
    };

    /**
     * Field-injected; used by the pay, pay-detail/sign-bill, discount, memo and special-reason
     * branches of saveSort.
     */
    @Inject
    ISettingService settingService;
}
