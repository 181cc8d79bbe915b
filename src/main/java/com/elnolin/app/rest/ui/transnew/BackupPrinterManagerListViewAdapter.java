/*
 * Supplies one row per backup printer to a ListView, showing its origin IP as the label and its
 * backup IP as the value. Row widgets are cached in a ListItemView kept as the row's tag, so
 * recycled rows skip the lookups. One selected position is drawn with a faint black background.
 * setDatas replaces the list without notifying, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.kitchen.bo.BackupPrinter;

import java.util.List;

public class BackupPrinterManagerListViewAdapter extends BaseAdapter {

    /**
     * Controls only whether the imgMore image on each row is visible; true by default.
     */
    private Boolean hasDetail = true;
    /**
     * 选择数据行的位置
     */
    private int selectItem;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * 视图容器
     */
    private LayoutInflater listContainer;
    private List<BackupPrinter> datas;

    public BackupPrinterManagerListViewAdapter(Context context, List<BackupPrinter> datas) {

        this.listContainer = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is the state right after the manager constructs the
        // adapter.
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
        ListItemView listItemView = null;
        if (convertView == null) {
            // 获取list_item布局文件的视图

            convertView = listContainer.inflate(R.layout.backup_printer_manager_item, null);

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
        // The selected row gets black at alpha 30 of 255, every other row transparent at alpha 0;
        // both are set on each call because a recycled row may have been the selected one before.
        boolean isSelect = position == selectItem;
        listItemView.itemBox.setBackgroundColor(convertView.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
        // 设置文字
        BackupPrinter p = datas.get(position);
        listItemView.name.setText(p.getOriginIp());
        listItemView.val.setText(p.getBackupIp());

        // The printer is kept as the label's tag, so code holding the row view can reach it.
        listItemView.name.setTag(p);
        // imgMore may be absent from the row layout, so it is checked for null before use.
        if (listItemView.imgMore != null) {
            listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }

    public void setDatas(List<BackupPrinter> datas) {
        this.datas = datas;
    }

    public void setHasDetail(Boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    static class ListItemView { // 自定义控件集合
        public TextView name;
        public TextView val;
        public ImageView imgMore;
        public RelativeLayout itemBox;
    }
}
