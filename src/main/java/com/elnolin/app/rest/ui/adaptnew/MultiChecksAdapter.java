package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.IMultiItem;

import java.util.List;

/**
 * 多选列表:每行显示名称和选中图标
 */
public class MultiChecksAdapter extends BaseAdapter {
    private LayoutInflater listContainer;//视图容器
    private int itemViewResource;//自定义项视图源
    private List<IMultiItem> datas;
    private int selectItem = -1;

    public MultiChecksAdapter(Context context, List<IMultiItem> datas, int itemViewResource) {
        //根据context上下文加载布局
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.datas = datas;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        IMultiItem item = datas.get(position);
        listItemView.name.setText(item.getItemName());
        // 未设置选中状态时按未选中显示
        boolean check = item.getCheckVal() != null && item.getCheckVal();
        listItemView.imgView.setImageResource(check ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);
        listItemView.name.setTag(item);
        return convertView;
    }

    /*
     *
     * 列表项
     */
    static class ListItemView {
        public TextView name;
        public ImageView imgView;
    }

    public void setDatas(List<IMultiItem> datas) {
        this.datas = datas;
    }

    public List<IMultiItem> getDatas() {
        return this.datas;
    }
}
