/*
 * A list adapter that shows the name of each INameItem and lets one row at a time be selected and
 * deleted. Tapping a row's imgDel button stores that row's position in selectItem and redraws the
 * list. getView then shades the selected row and shows its delete button. Pressing that button
 * passes the row's item and the eventType to the SampleDelLeftListView_New given in setReturnData,
 * so setReturnData must be called before any delete button is pressed.
 */
package com.elnolin.app.rest.template;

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
import com.elnolin.bo.INameItem;

import java.util.List;

public class DelSampleLeftListAdapt_New extends BaseAdapter implements View.OnClickListener {


    /**
     * Holds the four child views of a row, kept in the row's tag so that recycled rows skip
     * findViewById.
     */
    static class ListItemView {                // 自定义控件集合
        public ImageButton imgDel;
        public RelativeLayout itemBox;
        public TextView name;
        public Button btnDel;

    }


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted at first.
     */
    private int selectItem = -1;

    private String eventType;
    private String itemEventType;
    private SampleDelLeftListView_New sampleDelListView_New;


    /**
     * 设置数据及相关事件回调的类
     *
     * @param eventType
     * @param sampleDelListView
     */
    public void setReturnData(String eventType, SampleDelLeftListView_New sampleDelListView) {
        // Both values are read only inside the delete button listener built in getView.
        this.eventType = eventType;
        this.sampleDelListView_New = sampleDelListView;
    }

    private LayoutInflater listContainer;           //视图容器
    private int itemViewResource;                   //自定义项视图源

    private List<INameItem> datas;

    private Context context;

    public DelSampleLeftListAdapt_New(Context context, List<INameItem> datas,
                                      int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        return (datas == null) ? 0 : datas.size();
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
        ListItemView listItemView = null;
        // A new row is inflated only when there is no recycled view to reuse; otherwise the cached
        // holder is taken from the tag.
        if (convertView == null) {
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(this.itemViewResource, null);

            listItemView = new ListItemView();
            // 获取控件对象
            listItemView.imgDel = (ImageButton) convertView
                    .findViewById(R.id.imgDel);
            listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.btnDel = (Button) convertView.findViewById(R.id.btnDel);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // Tagged again on every bind, because a recycled view may still carry an earlier row's
        // position, and onClick reads the row from this tag.
        listItemView.imgDel.setTag(position);

        // 设置文字和图片
        boolean isSelect = position == selectItem;
        listItemView.imgDel.setOnClickListener(this);
        listItemView.itemBox.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        // An alpha of 30 out of 255 on black gives the selected row a faint shade, while 0 leaves
        // other rows clear.
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
        // INVISIBLE, not GONE, so rows keep the same layout whether or not they are selected.
        listItemView.btnDel.setVisibility(!isSelect ? View.INVISIBLE : View.VISIBLE);

        // Final so that the delete listener below keeps this row's item and not whatever the view
        // shows after it is recycled.
        final INameItem check = this.datas.get(position);

        listItemView.name.setText(check.getItemName());
        listItemView.name.setTag(check);


        // A fresh listener is set on each bind so that a recycled button deletes the item now
        // shown, not the one it was first built for.
        listItemView.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sampleDelListView_New.deleteDataById(eventType, check);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only imgDel is handled, since this adapter registers itself only on that button.
        if (id == R.id.imgDel) {
            //当前选中项
            setSelectItem((Integer) v.getTag());
            // Redraws every row so the previously selected row loses its shading and its delete
            // button.
            notifyDataSetChanged();
        }

    }


    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for new data to appear.
     */
    public void setDatas(List<INameItem> datas) {
        this.datas = datas;
    }

    public List<INameItem> getDatas() {
        return datas;
    }

    public void setItemEventType(String itemEventType) {
        this.itemEventType = itemEventType;
    }
}
