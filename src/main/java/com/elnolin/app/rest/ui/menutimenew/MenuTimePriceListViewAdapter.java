/*
 * A list adapter that draws each INameValueItem as a name and value pair, with one row highlighted
 * as selected. getView reuses recycled row views through a holder kept in the view's tag. The
 * owner swaps data with setDatas and moves the highlight with setSelectItem.
 */
package com.elnolin.app.rest.ui.menutimenew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameValueItem;

import java.util.List;

public class MenuTimePriceListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;
	private List<INameValueItem> datas;
	private int itemViewResource;

	/**
	 * Never changed in this class, so the more arrow is shown on every row.
	 */
	private Boolean hasDetail = Boolean.valueOf(true);

	static class ListItemView {
		public TextView name;
		public TextView val;
		public ImageView imgMore;
		public RelativeLayout itemBox;
	}

	public MenuTimePriceListViewAdapter(Context context, List<INameValueItem> datas, int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.datas = datas;

	}

	public void setSelectItem(int  selectItem){
		this.selectItem= selectItem;
	}

	/**
	 * A null list counts as zero rows, which lets the adapter be built before any data exists.
	 */
	public int getCount() {
		return this.datas == null ? 0 : this.datas.size();
	}

	public Object getItem(int position) {
		return this.datas == null ? null : this.datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuTimePriceListViewAdapter.ListItemView listItemView = null;
		// A new row caches its child views in the tag. A recycled row reads them back instead of
		// calling findViewById again.
		if (convertView == null) {
			convertView = this.listContainer.inflate(this.itemViewResource, null);
			listItemView = new MenuTimePriceListViewAdapter.ListItemView();

			listItemView.name = ((TextView) convertView.findViewById(R.id.txtLabel));
			listItemView.val = ((TextView) convertView.findViewById(R.id.txtValue));
			listItemView.imgMore = ((ImageView) convertView.findViewById(R.id.imgMore));
			listItemView.itemBox = ((RelativeLayout) convertView.findViewById(R.id.itemBox));

			convertView.setTag(listItemView);
		} else {
			listItemView = (MenuTimePriceListViewAdapter.ListItemView) convertView.getTag();
		}

		// The background is set on every call because recycled rows keep their old one. The
		// selected row gets black at alpha 30 of 255; every other row gets transparent at alpha 0.
		boolean selected = position == this.selectItem;
		listItemView.itemBox.setBackgroundColor(this.context.getResources().getColor(selected ? R.color.black:R.color.transparent));
		listItemView.itemBox.getBackground().setAlpha(selected ? 30:0);

		INameValueItem check = this.datas.get(position);
		listItemView.name.setText(check.getItemName());
		listItemView.val.setText(check.getItemValue());
		listItemView.name.setTag(check);

		// The layout may lack imgMore. The values 0 and 4 are View.VISIBLE and View.INVISIBLE.
		if (listItemView.imgMore != null) {
			listItemView.imgMore.setVisibility(this.hasDetail.booleanValue() ? 0 : 4);
		}

		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so callers must refresh the list themselves.
	 */
	public void setDatas(List<INameValueItem> datas) {
		this.datas = datas;
	}
}
