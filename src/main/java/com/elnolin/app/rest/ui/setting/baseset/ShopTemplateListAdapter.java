/*
 * Binds a list of ShopTemplate rows to the shop_template_item_new layout, showing each item's name
 * and value and shading the row at selectItem. Rows are recycled through a ListItemView holder
 * kept as the view's tag. The caller sets the data and selection, then notifies the adapter so
 * that getView redraws.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.produce.bo.ShopTemplate;

import java.util.List;

/**
 * <pre>
 * 配置打印模版列表适配器
 * </pre>
 */
public class ShopTemplateListAdapter extends BaseAdapter {

    private LayoutInflater listContainer;
    private List<ShopTemplate> datas;

    /**
     * Defaults to 0, so the first row is shaded until setSelectItem is called.
     */
    private int selectItem;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    // 自定义控件集合
    static class ListItemView {
        public TextView name;
        public TextView val;
        public ImageView imgMore;
        public RelativeLayout itemBox;
    }

    public ShopTemplateListAdapter(Context context) {
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Until setDatas is called the list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ListItemView listItemView;
        // A new row is inflated only when there is no view to recycle; otherwise the holder is
        // read back from the tag.
        if (convertView == null) {
            convertView = this.listContainer.inflate(
                    R.layout.shop_template_item_new, null);
            listItemView = new ListItemView();
            listItemView.name = (TextView) convertView
                    .findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView
                    .findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView) convertView
                    .findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout) convertView
                    .findViewById(R.id.itemBox);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // Background is set on every call because recycled rows keep their old shading: the
        // selected row gets black at alpha 30 of 255, others transparent at alpha 0.
        boolean isSelect = position == this.selectItem ? true : false;
        listItemView.itemBox.setBackgroundColor(convertView.getContext().getResources()
                .getColor(isSelect ? R.color.black : R.color.transparent));
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
        ShopTemplate shopTemplate = datas.get(position);
        listItemView.name.setText(shopTemplate.getItemName());
        listItemView.val.setText(shopTemplate.getItemValue());
        // The bound template is kept as the tag of the name view.
        listItemView.name.setTag(shopTemplate);
        if (listItemView.imgMore != null) {
            listItemView.imgMore.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setDatas(List<ShopTemplate> datas) {
        this.datas = datas;
    }

}
