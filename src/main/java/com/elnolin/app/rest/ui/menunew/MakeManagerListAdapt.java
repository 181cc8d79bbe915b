/*
 * Shows one row per name/value item, with a name, a value, a check icon and an edit button. One
 * row at a time is selected: it is tinted and shows its edit button in place of its value.
 * setBtnVisibal schedules a Runnable on a Handler that hides the button and shows the value again
 * after two seconds. Tapping the check icon flips the item's check flag in place and calls
 * MakeManager.setItems, and the edit button opens MenuMakeEditView for that item. setReturnData
 * must be called before rows are tapped, because both click handlers use the manager, fragment
 * manager and kind it stores.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class MakeManagerListAdapt extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private int itemViewResource;
    /**
     * Defaults to 0, so the first row of a new adapter starts out selected.
     */
    private int selectItem;
    private List<INameValueItem> datas;

    private MakeManager makeSpecManager;

    private String eventType;

    private String kind;

    private FragmentManager fragmentManager;

    /**
     * Holder of the selected row as last bound by getView. The runnable acts on this.
     */
    private ListItemView current;

    private Handler handler = new Handler();

    // hides the edit button of the selected row again and shows its value
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                current.btnEdit.setVisibility(View.INVISIBLE);
                current.val.setVisibility(View.VISIBLE);
            }
        }
    };

    public MakeManagerListAdapt(Context context, List<INameValueItem> datas, int resource) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setReturnData(String eventType, FragmentManager fragmentManager, String kind, MakeManager makeSpecManager) {
        this.eventType = eventType;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
        this.makeSpecManager = makeSpecManager;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ListItemView listItemView;
        // Standard holder reuse: a recycled view keeps its ListItemView in its tag.
        if (convertView == null) {
            convertView = listContainer.inflate(itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);
            listItemView.btnEdit = (Button) convertView.findViewById(R.id.btnEdit);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        boolean isSelect = position == selectItem;
        if (isSelect) {
            // Remembered so the delayed runnable can hide this row's edit button.
            current = listItemView;
        }

        listItemView.btnEdit.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        listItemView.val.setVisibility(isSelect ? View.INVISIBLE : View.VISIBLE);
        convertView.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        // Alpha 30 of 255 gives the selected row a light dark tint; 0 makes the others fully
        // transparent.
        convertView.getBackground().setAlpha(isSelect ? 30 : 0);

        final INameValueItem item = datas.get(position);

        listItemView.pos = position;
        // Listeners are rebound on every bind because a recycled view may now show a different
        // item. Casting to MenuMake assumes every row is one.
        listItemView.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MENU_MAKE_MANAGER".equals(eventType)) {
                    MenuMakeEditView childFragment = (MenuMakeEditView) ViewUtil.getFragment(MenuMakeEditView.class.getSimpleName(),
                            kind,
                            R.id.main_right,
                            fragmentManager);
                    if (childFragment == null) {
                        childFragment = MenuMakeEditView.getInstance(ActionConstants.EDIT, kind, (MenuMake) item);
                    } else {
                        childFragment.reloadData(ActionConstants.EDIT, kind, (MenuMake) item);
                    }
                    ViewUtil.switchContent(fragmentManager, childFragment, R.id.main_right, kind);
                }
            }
        });

        listItemView.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof IMultiItem) {
                    IMultiItem multiItem = (IMultiItem) item;
                    multiItem.setCheckVal(!multiItem.getCheckVal());
                    // Reads the holder from the icon's tag, set below, so pos is the row this view
                    // is currently showing.
                    ListItemView listItemView = (ListItemView) v.getTag();
                    listItemView.imgView.setImageResource(multiItem.getCheckVal() ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);
                    setSelectItem(listItemView.pos);
                    // Redraws the list so the toggled row becomes the highlighted selection.
                    notifyDataSetInvalidated();
                }
                // Runs even for items that are not IMultiItem, keeping the manager's items in step
                // with the adapter.
                makeSpecManager.setItems();
            }
        });

        listItemView.name.setText(item.getItemName());
        listItemView.val.setText(item.getItemValue());
        if (item instanceof IMultiItem) {
            IMultiItem multiItem = (IMultiItem) item;
            listItemView.imgView.setImageResource(multiItem.getCheckVal() ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);
        }
        // The check-icon click handler relies on this tag to find the row's holder.
        listItemView.imgView.setTag(listItemView);
        listItemView.name.setTag(item);

        return convertView;
    }

    /**
     * Cancels any pending hide before scheduling a new one, so only one is pending and the
     * 2-second delay restarts from now.
     */
    public void setBtnVisibal() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    static class ListItemView {
        public TextView name;
        public TextView val;
        public Button btnEdit;
        public ImageView imgView;
        public int pos;
    }

    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }

    public List<INameValueItem> getDatas() {
        return datas;
    }
}
