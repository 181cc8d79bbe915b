/*
 * Extends the single-choice adapter so that every row also shows a check or uncheck icon taken
 * from that item's own check value. It keeps its own typed reference to the rows passed in, which
 * getView reads as IMultiItem values.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.IMultiItem;

import java.util.List;

/**
 * 多选列表:每行显示名称和选中图标
 */
public class MultiChecksAdapter extends SingleChecksAdapter {
    private List<IMultiItem> datas;

    public MultiChecksAdapter(Context context, List<IMultiItem> datas, int itemViewResource) {
        super(context, (List) datas, itemViewResource);
        this.datas = datas;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // Relies on the superclass having stored a ListItemView holder as the row's tag.
        ImageView imgView = ((ListItemView) convertView.getTag()).imgView;
        // 未设置选中状态时按未选中显示
        Boolean check = datas.get(position).getCheckVal();
        // Set on every call because rows are reused. Otherwise a recycled row would keep the
        // previous item's icon and visibility.
        imgView.setVisibility(View.VISIBLE);
        imgView.setImageResource(check != null && check ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);
        return convertView;
    }

    public void setDatas(List<IMultiItem> datas) {
        setChecks((List) datas);
        this.datas = datas;
    }

    public List<IMultiItem> getDatas() {
        return this.datas;
    }
}
