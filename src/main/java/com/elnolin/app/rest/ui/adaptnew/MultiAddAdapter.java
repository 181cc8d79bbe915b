/*
 * Adapts a list of IMultiItem entries to a list widget and draws one row per entry. Each row shows
 * the entry's name and a checked or unchecked icon taken from getCheckVal. getView inflates a row
 * only when the list gives no view to reuse, and keeps that row's label, icon and button in a
 * ListItemView stored as the view's tag. A click on a row's button sends the configured event type
 * and that row's item to the ModuleListener given through bindView. So bindView and
 * setItemEventType need to be called before any button is clicked.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.ModuleListener;
import com.elnolin.bo.IMultiItem;

import java.util.List;

public class MultiAddAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private LayoutInflater listContainer;//视图容器
    /**
     * Layout inflated for each new row. It must contain txtLabel, imgCheck and imgEdit, because
     * getView uses all three views without checking them for null.
     */
    private int itemViewResource;//自定义项视图源
    private List<IMultiItem> datas;

    private ModuleListener moduleListener;
    private int selectItem;
    private String itemEventType;


    public void bindView(ModuleListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    public MultiAddAdapter(Context context, List<IMultiItem> datas, int itemViewResource) {
        this.context = context;
        //根据context上下文加载布局
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be created before any data has been
        // loaded.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list is not checked here and throws from List.get.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move with the items when the list is reordered
        // or filtered.
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        ListItemView listItemView = null;
        // Only a null convertView is inflated. A reused view already carries its holder in the
        // tag, so findViewById runs once per row view rather than once per bind.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);

            listItemView.imgEdit = (Button) convertView.findViewById(R.id.imgEdit);
            // The button's background is cleared once, when the row is created. Reused rows
            // therefore keep it cleared.
            listItemView.imgEdit.setBackgroundDrawable(null);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }


        boolean isSelect = false;
        if (position == selectItem) {
            isSelect = true;
        }

        final IMultiItem item = datas.get(position);


        // A new listener is set on every bind because a recycled row may now show a different
        // item. itemEventType and moduleListener are read only at click time, so later changes to
        // them reach rows that are already drawn.
        listItemView.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleListener.mouduleEvent(itemEventType, item);
            }
        });
        listItemView.name.setText(item.getItemName());
        // The icon is set on every bind, so a recycled row never keeps the previous item's check
        // state.
        listItemView.imgView.setImageResource(item.getCheckVal() ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);

        // The name view's tag holds the bound item, so code that only has the view can get back to
        // its data.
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
        public Button imgEdit;
    }

    public void setDatas(List<IMultiItem> datas) {
        // Only replaces the reference. The list is not redrawn until the caller notifies the
        // adapter.
        this.datas = datas;
    }

    public List<IMultiItem> getDatas() {
        // Returns the adapter's own list, so callers see check values exactly as the adapter does.
        return this.datas;
    }

    public void setItemEventType(String itemEventType) {
        this.itemEventType = itemEventType;
    }
}
