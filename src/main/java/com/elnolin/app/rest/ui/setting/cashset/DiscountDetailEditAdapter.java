/*
 * Binds a list of name/value items to ListView rows, showing each item's original name and its
 * value. Rows are inflated from the layout resource given to the constructor and reused through a
 * holder kept as the view's tag. setDatas swaps the backing list without notifying the view, so
 * callers set the adapter on the list again afterwards.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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

public class DiscountDetailEditAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<INameValueItem> datas;
	private int itemViewResource;
	private Context context;
	
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	static class ListItemView {

		public RelativeLayout itemBox;
		public TextView name;
		public TextView val;
		public ImageView imgMore;
	}

	public DiscountDetailEditAdapter(Context context, List<INameValueItem> data,
			int resource) {
		this.context =context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		datas = data;
	}
	
	@Override
	public int getCount() {
		// A null list, as passed when the fragment first builds this adapter, counts as empty.
		return (datas == null) ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return (datas == null) ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// Only a fresh row is inflated. Its children are looked up once and stored in the tag for
		// later reuse.
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
			listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
			listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
			listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		INameValueItem data = datas.get(position);
		listItemView.name.setText(data.getOrginName());
		listItemView.val.setText(data.getItemValue());
		
		// The item and the row position are kept as tags on the two text views. imgMore is hidden
		// on every row.
		listItemView.name.setTag(data);
		listItemView.val.setTag(position);
		listItemView.imgMore.setVisibility(View.INVISIBLE);
		return convertView;
	}
	
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the ListView itself.
	 */
	public void setDatas(List<INameValueItem> datas) {
		this.datas = datas;
	}

	
	
}
