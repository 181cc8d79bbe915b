/*
 * Lists name items that are deleted in two taps. Tapping a row's imgDel stores that row's position
 * in selectItem and calls notifyDataSetChanged. On the redraw, only the selected row shows a faint
 * black background and its btnDel button. Tapping btnDel sends itemEventType and that row's item
 * to the ModuleListener set through bindView. Rows are recycled through the ListItemView holder
 * kept in each row's tag.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.ModuleListener;
import com.elnolin.bo.INameItem;

import java.util.List;

/**
 * 适配器
 *
 */
public class DelSampleListAdapt extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater listContainer;
    private List<INameItem> datas;
    private int itemViewResource;
    /**
     * -1 means no row is selected, so no delete button is visible until an imgDel tap.
     */
    private int selectItem=-1;
    /**
     * This is read only when btnDel is tapped, so bindView must have been called before then.
     */
    private ModuleListener moduleListener;
    /**
     * This stays null until setItemEventType is called, and it is passed as-is to mouduleEvent.
     */
    private String itemEventType;

    public DelSampleListAdapt(Context context, List<INameItem> datas, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void bindView(ModuleListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked to read from it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return( datas == null ? null : datas.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            // The holder is created only for a new view. Recycled views reuse the holder from
            // their tag, which avoids repeated findViewById calls.
            convertView = this.listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.imgDel = (ImageButton)convertView.findViewById(R.id.imgDel);
            listItemView.itemBox = (RelativeLayout)convertView.findViewById(R.id.itemBox);
            listItemView.name = ((TextView)convertView.findViewById(R.id.txtLabel));
            listItemView.btnDel = ((Button)convertView.findViewById(R.id.btnDel));
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView)convertView.getTag();
        }
        // The position is re-tagged on every bind because a recycled view can now stand for a
        // different row. onClick reads this tag.
        listItemView.imgDel.setTag(Integer.valueOf(position));
        boolean isSelect = position == this.selectItem;
        listItemView.imgDel.setOnClickListener(this);
        //选中
        listItemView.itemBox.setBackgroundColor(this.context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));//背景
        // An alpha of 30 out of 255 on the black background gives roughly 12% opacity for the
        // selected row. Unselected rows get 0, which clears any tint left over from recycling.
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
        listItemView.btnDel.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        final INameItem check = this.datas.get(position);
        listItemView.name.setText(check.getItemName());
        listItemView.name.setTag(check);
        // A new listener is bound on every call so that it captures the item for this position,
        // not one from an earlier use of the recycled view.
        listItemView.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleListener.mouduleEvent(itemEventType, check);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgDel) {
            // The tag set in getView holds the row position. Redrawing moves the delete button and
            // the highlight to that row.
            this.selectItem = (Integer) v.getTag();
            this.notifyDataSetChanged();
        }
    }

    public void setDatas(List<INameItem> datas) {
        // This does not refresh the list. The caller must call notifyDataSetChanged after
        // replacing the data.
        this.datas = datas;
    }

    public List<INameItem> getDatas() {
        return datas;
    }

    public void setItemEventType(String itemEventType) {
        this.itemEventType = itemEventType;
    }

    static class ListItemView {
        public ImageButton imgDel;
        public TextView name;
        public RelativeLayout itemBox;
        public Button btnDel;
    }
}
