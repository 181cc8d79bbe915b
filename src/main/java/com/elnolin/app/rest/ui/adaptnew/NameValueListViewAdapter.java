/*
 * Binds INameValueItem entries to rows that show a name, a value and an optional "more" indicator.
 * The row at selectItem is highlighted with a faint dark tint on its itemBox. Row views are
 * recycled through a ListItemView holder kept in the view's tag. Highlight, texts and indicator
 * are all set again on each bind, so a reused row never shows stale state. setSelectItem and
 * setHasDetail change only fields, so the list must be refreshed for them to take effect.
 */
package com.elnolin.app.rest.ui.adaptnew;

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

public class NameValueListViewAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private LayoutInflater listContainer;//视图容器
    /**
     * Layout must provide txtLabel, txtValue and itemBox; imgMore may be absent.
     */
    private int itemViewResource;//自定义项视图源
    private List<INameValueItem> datas;

    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem is called. A value such
     * as -1 highlights no row.
     */
    private int selectItem;
    /**
     * getView unboxes this value, so it must not be set to null.
     */
    private Boolean hasDetail = true;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    public NameValueListViewAdapter(Context context, final List<INameValueItem> datas, int itemViewResource) {
        this.context = context;
        //根据context上下文加载布局
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list; a position beyond the list throws from
        // List.get.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }


        boolean isSelect = false;
        if (position == selectItem) {
            isSelect = true;
        }

        // A selected row gets black at alpha 30 of 255, about 12% opacity, which reads as a light
        // grey tint. Any other row gets the transparent color with alpha 0. Both are set on every
        // bind, which clears a highlight left on a recycled row.
        listItemView.itemBox.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);

        INameValueItem check = datas.get(position);
        listItemView.name.setText(check.getItemName());
        listItemView.val.setText(check.getItemValue());

        listItemView.name.setTag(check);

        // imgMore is optional in the row layout, so layouts without the indicator still bind.
        if (listItemView.imgMore != null) {
            // INVISIBLE keeps the indicator's space, so the value column stays aligned whether or
            // not detail is offered.
            listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    /*
     *
     * 列表项
     */
    static class ListItemView {
        public TextView name;
        public TextView val;
        public ImageView imgMore;
        public RelativeLayout itemBox;
    }

    /**
     * Replaces the list reference only; the caller must trigger a redraw.
     */
    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }

    public void setHasDetail(Boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
