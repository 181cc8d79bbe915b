/*
 * Shows a single-choice list of INameItem names, with a check icon visible on at most the chosen
 * rows. The choice comes either from selectId, which is matched against each item's getItemId, or
 * from the selectItem position. Once setChecks has given a non-null selectId, the id takes
 * precedence. getSelItem always works by position, returning the item at selectItem.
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

public class SingleChecksAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private LayoutInflater listContainer;//视图容器
    /**
     * Row layout must contain txtLabel and imgCheck.
     */
    private int itemViewResource;//自定义项视图源
    private List<INameItem> checks;

    /**
     * -1 means no position is chosen: no row shows the icon by position, and getSelItem returns
     * null.
     */
    private int selectItem = -1;
    /**
     * Set only by the two-argument setChecks. While it is non-null, selectItem no longer affects
     * the icons.
     */
    private String selectId;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public SingleChecksAdapter(Context context, List<INameItem> datas, int itemViewResource) {
        this.context = context;
        //根据context上下文加载布局
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.checks = datas;

    }

    @Override
    public int getCount() {
        return checks == null ? 0 : checks.size();
    }

    @Override
    public Object getItem(int position) {
        // Null when there is no list; a bad position throws from List.get.
        return checks == null ? null : checks.get(position);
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

        INameItem check = checks.get(position);

        // Matching by id keeps the mark on the right item even when positions change. Every row
        // whose id equals selectId shows the icon.
        if (selectId != null) {
            // equals is called on the item's id, so each item needs a non-null id while selectId
            // is set.
            if (check.getItemId().equals(selectId)) {
                listItemView.imgView.setVisibility(View.VISIBLE);
            } else {
                listItemView.imgView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Position mode: with selectItem 2, only the third row shows the icon.
            listItemView.imgView.setVisibility(position == selectItem ? View.VISIBLE : View.INVISIBLE);
        }

        listItemView.name.setText(check.getItemName());

        listItemView.name.setTag(check);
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

    /**
     * Swaps the data and the chosen id together. Passing null for selectId switches back to
     * position-based marking.
     */
    public void setChecks(List<INameItem> checks, String selectId) {
        this.checks = checks;
        this.selectId = selectId;

    }

    /**
     * Keeps the current selectId, so id-based marking carries over to the new list.
     */
    public void setChecks(List<INameItem> checks) {
        this.checks = checks;
    }

    public INameItem getSelItem() {
        // With 4 items and selectItem 2, returns the third item. An empty list or a negative index
        // gives null, while an index past the end throws.
        return (this.checks == null || this.checks.size() == 0 || this.selectItem < 0) ? null : this.checks.get(this.selectItem);
    }
}
