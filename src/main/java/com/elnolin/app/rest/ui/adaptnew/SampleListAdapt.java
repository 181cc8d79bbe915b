/*
 * Shows a list of INameItem names and highlights the row whose position equals selectItem. getView
 * reuses row views through a ListItemView holder in the view's tag, so the label is looked up only
 * once per view. Unlike the name/value adapter, the tint is applied to the whole row view rather
 * than to an inner box.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameItem;

import java.util.List;

public class SampleListAdapt extends BaseAdapter {
    private Context context;//运行上下文
    private LayoutInflater listContainer;//视图容器
    /**
     * The row layout must contain txtLabel.
     */
    private int itemViewResource;//自定义项视图源
    private List<INameItem> datas;

    /**
     * Defaults to 0, so the first row starts highlighted. Use a position outside the list to show
     * no highlight.
     */
    private int selectItem;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public SampleListAdapt(Context context, List<INameItem> datas, int itemViewResource) {
        this.context = context;
        //根据context上下文加载布局
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called until data is set.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }


        boolean isSelect = false;
        if (position == selectItem) {
            isSelect = true;
        }

        // The tint is reapplied on every bind. For example, with selectItem 2, row 2 gets black at
        // alpha 30 and every other row gets alpha 0, which also clears rows recycled from the old
        // selection.
        convertView.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        convertView.getBackground().setAlpha(isSelect ? 30 : 0);

        INameItem check = datas.get(position);
        listItemView.name.setText(check.getItemName());

        // The tag lets a row view lead back to its INameItem.
        listItemView.name.setTag(check);


        return convertView;
    }

    /*
     *
     * 列表项
     */
    static class ListItemView {
        public TextView name;
        public ImageView imgCheck;
    }

    /**
     * Does not refresh the list; the caller must notify the adapter after swapping data.
     */
    public void setDatas(List<INameItem> datas) {
        this.datas = datas;
    }
}
