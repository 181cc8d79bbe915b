package com.elnolin.app.rest.ui.areanew;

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

/**
 * 区域选择列表适配器: the area name, with a check mark on the area whose id is selectId.
 */
public class AreaManagerListAdapter extends BaseAdapter {

	private LayoutInflater listContainer;

	private List<INameItem> areas;

	private String selectId;

	public AreaManagerListAdapter(Context context, List<INameItem> areas) {
		this.listContainer = LayoutInflater.from(context);
		this.areas = areas;
	}

	/**
	 * Replaces the rows and the selected id. The caller notifies the list.
	 */
	public void initWithData(List<INameItem> areas, String selectId) {
		this.areas = areas;
		this.selectId = selectId;
	}

	@Override
	public int getCount() {
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas == null ? null : areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.single_check_item_new, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
			listItemView.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		INameItem area = areas.get(position);
		boolean isSelect = selectId != null && selectId.equals(area.getItemId());
		listItemView.imgCheck.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
		listItemView.name.setText(area.getItemName());
		listItemView.name.setTag(area);
		return convertView;
	}

	static class ListItemView {
		public TextView name;

		public ImageView imgCheck;
	}

}
