/*
 * Adapts a list of name items to list rows, showing each item's name and shading one selected row;
 * setDatas swaps the list and setSelectItem picks the shaded row.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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

public class SignBillPersonDetailManageAdapt extends BaseAdapter {
	/**
	 * Holder stored in each row view's tag, so a recycled row reuses its label lookup instead of
	 * searching the view again.
	 */
	static class ListItemView {
		public TextView name;
		public ImageView imgCheck;
	}

	private List<INameItem> datas = null;
	private Context context;
	private LayoutInflater listContainer;
	private int itemViewResource;
	/**
	 * Position of the shaded row; it starts at 0, so the first row is shaded until setSelectItem
	 * is called.
	 */
	private int selectItem;

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public SignBillPersonDetailManageAdapt(Context context,List<INameItem> datas, int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.datas = datas;
	}

	public int getCount() {
		return datas == null ? 0: datas.size();
	}

	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		boolean isSelect = position == selectItem;
		// Both the colour and the alpha are set on every call because a recycled view may still
		// carry the previous row's shading; the selected row gets black at alpha 30 out of 255, a
		// faint tint, and every other row is transparent at alpha 0.
		convertView.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black:R.color.transparent));
		convertView.getBackground().setAlpha(isSelect ? 30: 0);
		INameItem useCheck =  datas.get(position);
		listItemView.name.setText(useCheck.getItemName());
		// The item itself is kept on the label's tag, where it can be read back from the view.
		listItemView.name.setTag(useCheck);
		return convertView;
	}

	public void setDatas(List<INameItem> datas) {
		this.datas = datas;
	}


}
