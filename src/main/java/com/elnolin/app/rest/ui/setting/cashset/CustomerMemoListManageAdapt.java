/*
 * List adapter that shows dictionary items by item name and tints one selected row. setDatas swaps
 * the backing list and setSelectItem moves the highlight, but neither redraws; the owning fragment
 * calls notifyDataSetChanged or notifyDataSetInvalidated afterwards. Row views are reused by
 * storing a holder in each view's tag.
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
import com.elnolin.eatery.system.bo.DicItem;

import java.util.List;

/**
 * 客户备注管理 Title: CustomerMemoListManageAdapt
 */
public class CustomerMemoListManageAdapt extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<DicItem> datas;
	/**
	 * Starts at 0, so the first row is drawn highlighted until another position is set.
	 */
	private int selectItem;

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public CustomerMemoListManageAdapt(Context context) {
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows before setDatas supplies
		// data.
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

	static class ListItemView {
		public TextView name;
		public ImageView imgCheck;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.customer_memo_list_manager_item_new, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView
					.findViewById(R.id.txtLabel);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// The selected row gets black at alpha 30 out of 255, a faint tint; other rows are
		// transparent at alpha 0.
		boolean isSelect = (position == selectItem);
		convertView.setBackgroundColor(listContainer.getContext().getResources()
				.getColor(isSelect ? R.color.black : R.color.transparent));
		convertView.getBackground().setAlpha(isSelect ? 30 : 0);
		DicItem check = datas.get(position);
		listItemView.name.setText(check.getItemName());
		// Tagging the label with its DicItem lets code that holds only the view get back to the
		// item.
		listItemView.name.setTag(check);

		return convertView;
	}

	public void setDatas(List<DicItem> datas) {
		this.datas = datas;
	}
}
