/*
 * List adapter that shows a list of name/value items, one row each, and highlights the row at
 * selectItem. Rows are inflated from the resource given to the constructor and recycled through a
 * ListItemView holder kept in the view's tag. setDatas swaps the backing list; the list refreshes
 * only after notifyDataSetChanged is called on this adapter.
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

public class OutSaleSetSenderListAdapter extends BaseAdapter {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem is called.
     */
    private int selectItem;

    /**
     * Initialized to true and not reassigned in this class, so imgMore is shown in every row that
     * has one.
     */
    private Boolean hasDetail = true;

    private Context context;
    private LayoutInflater listContainer;
    private int itemViewResource;// 自定义项视图源
    /**
     * View holder filled once per inflated row so recycled rows skip the findViewById lookups.
     */
    static class ListItemView {
        public TextView val;
        public TextView name;
        public ImageView imgMore;
        public RelativeLayout itemBox;

    }

    private List<INameValueItem> datas;

    public OutSaleSetSenderListAdapter(Context context, List<INameValueItem> datas,
                                       int resource) {

        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    public void setSelectItem(int position) {
        this.selectItem = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas == null ? null : datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 自定义视图
        ListItemView listItemView = null;
        // A new row is inflated and its holder attached only when there is no recycled view to
        // reuse.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // Highlight the selected row with a translucent background
        boolean isSelect = (position == selectItem);
        // Selected rows get black at alpha 30 out of 255, a faint shade. Other rows get
        // transparent at alpha 0. Both branches are set because recycled rows keep the previous
        // state.
        listItemView.itemBox.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
        INameValueItem check = datas.get(position);
        listItemView.name.setText(check.getItemName());
        listItemView.val.setText(check.getItemValue());
        // The item is stored on the label's tag, so code holding the label view can get the item
        // back.
        listItemView.name.setTag(check);

        // The layout may lack imgMore, so it is only touched when present.
        if (listItemView.imgMore != null) {

            listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }
}
