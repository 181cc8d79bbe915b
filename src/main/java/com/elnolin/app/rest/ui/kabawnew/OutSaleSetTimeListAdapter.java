/*
 * Adapts a list of name/value items to rows inflated from a given layout, showing each item's name
 * and value. It highlights the one row whose position matches selectItem. Rows are recycled
 * through a ListItemView holder kept in the view tag, and the data list may be null, which gives
 * an empty list.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameValueItem;

import java.util.List;

public class OutSaleSetTimeListAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater listContainer = null;
    private int itemViewResource = -1;
    private List<INameValueItem> datas = null;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem is called.
     */
    private int selectItem;

    /**
     * Set to true and never changed here, so the more arrow shows on every row whose layout has
     * one.
     */
    private Boolean hasDetail = true;


    public OutSaleSetTimeListAdapter(Context context, List<INameValueItem> datas, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * A null list, which is what the manager passes at construction, gives zero rows.
     */
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemView listItemView = null;

        // A new row has its child views looked up once and cached in its tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource,null);

            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        boolean isSelect = (position == selectItem);
        listItemView.itemBox.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        // The selected row gets a black background at alpha 30 out of 255, a light shade; other
        // rows get alpha 0.
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);

        INameValueItem check = datas.get(position);
        listItemView.name.setText(check.getItemName());
        listItemView.val.setText(check.getItemValue());

        listItemView.name.setTag(check);
        if (listItemView.imgMore != null) listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    static class ListItemView { //自定义控件集合

        public RelativeLayout itemBox;

        public TextView name;
        public TextView val;

        public ImageView imgMore;

    }

    /**
     * Does not notify observers; OutSaleSetTimeManager.load sets the adapter again after calling
     * this.
     */
    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }
}
