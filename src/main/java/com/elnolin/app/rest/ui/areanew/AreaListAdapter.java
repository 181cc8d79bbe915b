/*
 * Adapter for the area list: each row shows an Area's name, and the selected position is drawn on
 * a faint black background. getView reuses row views through the ListItemView holder kept as each
 * view's tag.
 */
package com.elnolin.app.rest.ui.areanew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.work.bo.Area;

import java.util.List;

/**
 * 区域列表适配器
 */
public class AreaListAdapter extends BaseAdapter {

	
	/**
	 * @param selectItem
	 *            the selectItem to set
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Defaults to 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;

	private List<Area> areas;

	private Context context;

	public AreaListAdapter(Context context,List<Area> areas) {
		this.areas = areas;
		this.context = context;
	}

	/**
	 * Only swaps the list reference; callers must then call notifyDataSetChanged, as
	 * AreaListFragment does.
	 */
	public void reloadData(List<Area> areas){
		this.areas = areas;
	}
	@Override
	public int getCount() {
		// A null list given to the constructor or to reloadData makes this throw
		// NullPointerException.
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView listItemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.globle_sample_list_item_new, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView
					.findViewById(R.id.txtLabel);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		boolean isSelect = (position == selectItem);
		// Both branches set the background, because recycled views would otherwise keep another
		// row's highlight: black at alpha 30 of 255 when selected, transparent at alpha 0
		// otherwise.
		convertView.setBackgroundColor(context.getResources().getColor(
				isSelect?R.color.black:R.color.transparent));
		convertView.getBackground().setAlpha((isSelect?30:0));
		Area area = areas.get(position);
		listItemView.name.setText(area.getName());
		listItemView.name.setTag(area);
		return convertView;
	}

	static class ListItemView { // 自定义控件集合
		public TextView name;

		public ImageView imgCheck;
	}

}
