/*
 * Binds a list of INameValueItem objects to rows showing a name and a value. Each row's child
 * views are cached in a ListItemView stored as the row's tag, so recycled rows skip the lookups.
 * The row whose index equals selectItem is drawn with a faint black background.
 */
package com.elnolin.app.rest.ui.menutimenew;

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

/**
 * 列表页适配器
 */
public class MenuTimeListViewAdapter  extends BaseAdapter {

    /**
     * Never changed in this class, so imgMore is always shown when the layout has it.
     */
    private Boolean hasDetail = true;
    /**
     * Defaults to 0, so the first row is highlighted before any click.
     */
    private int   selectItem;
    /**
     * 视图容器
     */
    private LayoutInflater listContainer;
    /**
     * 列表项资源文件ID
     */
    private int itemViewResource;
    /**
     * 数据
     */
    private List<INameValueItem> datas;
    static class ListItemView { // 自定义控件集合
        public RelativeLayout itemBox;
        public TextView name;
        public TextView val;
        public ImageView imgMore;
    }

    public MenuTimeListViewAdapter(Context context, List<INameValueItem> data,int resource) {
        listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        datas = data;
    }
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked to read from null data.
        return (datas==null)?0:datas.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null with no data; with data, an out-of-range position fails in List.get.
        return (datas==null)?null:datas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A new row inflates the layout and caches its child views; a recycled row reads the
        // cached views back from its tag.
        if (convertView == null) {
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(this.itemViewResource, null);
            // 获取控件对象
            listItemView = new ListItemView();
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView)convertView.findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        }else {
            listItemView = (ListItemView) convertView.getTag();
        }
        boolean isSelect = (index==this.selectItem);
        // Both the color and the alpha are set on every call, because a recycled row may still
        // carry another row's highlight. The selected row gets black at alpha 30 of 255; the
        // others get transparent at alpha 0.
        listItemView.itemBox.setBackgroundColor(convertView.getResources().getColor(isSelect?R.color.black:R.color.transparent));
        listItemView.itemBox.getBackground().setAlpha(isSelect?30:0);
        INameValueItem item = datas.get(index);
        listItemView.name.setText(item.getItemName());
        listItemView.val.setText(item.getItemValue());
        // Keeps the bound item on the name view so it can be fetched from the view later.
        listItemView.name.setTag(item);

        // The row layout may have no imgMore view, hence the null check.
        if (listItemView.imgMore != null) {
            listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE
                    : View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Does not notify the list itself; the caller must refresh, as MenuTimeListManager.load does
     * by setting the adapter again.
     */
    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }
}
