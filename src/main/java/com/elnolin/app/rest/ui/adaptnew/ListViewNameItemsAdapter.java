/*
 * Shows a list of name items, each in a text view tagged with its item. The row at selectItem gets
 * the btntab_current background. Rows are recycled through a ListItemView holder kept in the
 * view's tag.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameItem;

import java.util.List;

public class ListViewNameItemsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private int itemViewResource;
    private List<INameItem> nameItems;
    /**
     * This defaults to 0, so the first row is highlighted until setSelectItem is called.
     */
    private int selectItem;


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public ListViewNameItemsAdapter(Context context, List<INameItem> nameItems, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.nameItems = nameItems;

    }

    public void setNameItemList(List<INameItem> datas) {
        // Replacing the list does not redraw it. The caller must call notifyDataSetChanged
        // afterwards.
        this.nameItems = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView never reads from it.
        return nameItems == null ? 0 : nameItems.size();
    }

    @Override
    public Object getItem(int position) {
        return (nameItems== null) ? null : this.nameItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = this.listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.name = ((TextView) convertView.findViewById(R.id.txt_name));
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        if (position == this.selectItem) {
            convertView.setBackgroundResource(R.drawable.btntab_current);
        } else {
            // The background is cleared for unselected rows because a recycled view may still
            // carry the highlight from an earlier selected position.
            convertView.setBackgroundDrawable(null);
        }
        INameItem nameItem = this.nameItems.get(position);

        listItemView.name.setText(nameItem.getItemName());
        // The item is stored on the name view so click handlers can get it back from the view.
        listItemView.name.setTag(nameItem);

        return convertView;
    }

    static class ListItemView {
        public TextView name;
    }
}
