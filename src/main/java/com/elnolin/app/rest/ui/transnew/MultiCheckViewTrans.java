/*
 * Shows a list of IMultiItem rows as check boxes in the right panel, flips an item's check value
 * when its row is tapped, and reports the checked items when OK is pressed. A caller builds the
 * fragment with getInstance, or refreshes an existing one with reloadData. onCreateView binds the
 * views, and loadInitdata then builds the adapter over the held list. OK collects the checked
 * items from the adapter, posts them in a MuliteSelectChangeEvent tagged with the caller's key,
 * and hides the fragment. OK and Cancel both post SettingFunctionListEvent(true) when postFlag is
 * set. The key, the flag and the list survive recreation through the saved-state bundle.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.MultiChecksAdapter;
import com.elnolin.app.rest.ui.event.MuliteSelectChangeEvent;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.IMultiItem;
import com.elnolin.eatery.security.bo.RoleAction;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.listener.ICheckEventLisener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选框显示界面.
 */
public class MultiCheckViewTrans extends AbstractCenterMainFragment implements View.OnClickListener, ICheckEventLisener {

    /**
     * Check state is stored on the items themselves, so a row toggle changes these objects
     * directly rather than a separate selection set.
     */
    private List<IMultiItem> datas; // 数据集合

    private Context context;
    private ListView listView;
    private MultiChecksAdapter multiChecksAdapter = null;
    /**
     * Echoed back in MuliteSelectChangeEvent so the receiver can tell which selection the result
     * belongs to.
     */
    private String key;
    /**
     * When true, closing the panel with either OK or Cancel also posts
     * SettingFunctionListEvent(true).
     */
    private boolean postFlag;
    private Button btnOk;
    private Button btnCancel;

    /**
     * 得到一个复选框界面.
     *
     * @param titleName
     * @param datas
     * @param key
     * @param postFlag
     * @return
     */
    public static MultiCheckViewTrans getInstance(String titleName, List<IMultiItem> datas, String key, boolean postFlag) {
        MultiCheckViewTrans f = new MultiCheckViewTrans();
        f.init(titleName, datas, key, postFlag);
        return f;
    }

    /**
     * Only stores the arguments; nothing is shown until loadInitdata builds the adapter over
     * datas.
     */
    public void init(String titleName, List<IMultiItem> datas, String key, boolean postFlag) {
        super.initFragment(titleName, R.layout.multi_check_view_new, BtnBar.BAR_CENTER_CANCEL_ADD, new RoleAction());
        this.datas = datas;
        this.key = key;
        this.postFlag = postFlag;
    }

    /**
     * 重新加载数据.
     *
     * @param datas
     */
    public void reloadData(String titleName, List<IMultiItem> datas, String key, boolean postFlag) {
        setTitleName(titleName);
        this.datas = datas;
        this.key = key;
        this.postFlag = postFlag;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "isSaved" marker is written only by onSaveInstanceState, so its presence means a
        // real restore; the restored values replace the ones from init before the view is built.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            key = savedInstanceState.getString("key");
            postFlag = savedInstanceState.getBoolean("postFlag");
            datas = (List<IMultiItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("datas"));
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
        outState.putString("key", key);
        outState.putBoolean("postFlag", postFlag);
        // The list is stored as a flattened byte array, which onCreateView turns back into a list.
        outState.putByteArray("datas", SerializeToFlatByte.serializeToByte(datas));
    }

    @Override
    protected void loadInitdata() {
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        // A fresh adapter and listener on every load, so reloadData replaces the previous rows
        // completely.
        multiChecksAdapter = new MultiChecksAdapter(context, datas, R.layout.multi_check_item_new);
        listView.setAdapter(multiChecksAdapter);
        setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        showCheckBox(true);
        setCheckEventLisener(this);
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "trans";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // getChecks reads the adapter's current list rather than datas, so it also covers data
            // swapped in through load().
            List<IMultiItem> items = getChecks();
            BusProvider.post(new MuliteSelectChangeEvent(key, items));
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "trans");
            if (postFlag) {
                BusProvider.post(new SettingFunctionListEvent(true));
            }
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "trans");
            if (postFlag) {
                BusProvider.post(new SettingFunctionListEvent(true));
            }
        }
    }

    /**
     * 全部选中或全部取消.
     */
    public void setSelectAll(boolean isAll) {
        // Values are set on each item and then every row is redrawn; an empty adapter skips the
        // loop but is still invalidated.
        if (multiChecksAdapter.getCount() != 0) {
            int count = multiChecksAdapter.getCount();
            for (int i = 0; i < count; i++) {
                IMultiItem item = (IMultiItem) multiChecksAdapter.getItem(i);
                item.setCheckVal(isAll);
            }
        }
        multiChecksAdapter.notifyDataSetInvalidated();
    }

    /**
     * Swaps data into the existing adapter, so loadInitdata must have run first; key and postFlag
     * keep their earlier values.
     */
    public void load(String titleName, List<IMultiItem> datas) {
        setTitleName(titleName);
        multiChecksAdapter.setDatas(datas);
        listView.setAdapter(multiChecksAdapter);
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * 获取选中的元素.
     *
     * @return
     */
    public List<IMultiItem> getChecks() {
        List<IMultiItem> multiItems = new ArrayList<>();
        List<IMultiItem> datas = multiChecksAdapter.getDatas();
        // A null or empty adapter list yields an empty list, so callers always get a non-null
        // result.
        if (datas != null && datas.size() > 0) {
            for (IMultiItem item : datas) {
                if (item.getCheckVal()) {
                    multiItems.add(item);
                }
            }
            return multiItems;
        }
        return multiItems;
    }

    /**
     * ItemClickListener.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
            ListView listView = (ListView) parent;
            IMultiItem multiItem = (IMultiItem) listView.getItemAtPosition(position);
            // Flips the model value, marks the tapped row as selected, then redraws so the box
            // shows the new state.
            multiItem.setCheckVal(!multiItem.getCheckVal());
            multiChecksAdapter.setSelectItem(position);
            multiChecksAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onCheck(Boolean checkState) {
        // checkState true clears every item and false checks every item; for example, after
        // onCheck(true) getChecks() returns an empty list.
        if (checkState) {
            setSelectAll(false);
        } else {
            setSelectAll(true);
        }
    }
}
