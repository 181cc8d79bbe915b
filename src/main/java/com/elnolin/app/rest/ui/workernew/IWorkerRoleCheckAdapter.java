package com.elnolin.app.rest.ui.workernew;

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
 * Role picker rows: the role name, with a check mark on the role whose id is selectId.
 */
public class IWorkerRoleCheckAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private int itemViewResource;
	private List<INameItem> checks;
	private String selectId;

	public IWorkerRoleCheckAdapter(Context context, List<INameItem> datas, int itemViewResource) {
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = itemViewResource;
		this.checks = datas;
	}

	/**
	 * Replaces the rows and the selected id. The caller notifies the list.
	 */
	public void initWithData(List<INameItem> datas, String selectId) {
		this.checks = datas;
		this.selectId = selectId;
	}

	@Override
	public int getCount() {
		return checks == null ? 0 : checks.size();
	}

	@Override
	public Object getItem(int position) {
		return checks == null ? null : checks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
			listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		INameItem check = checks.get(position);
		boolean isSelect = selectId != null && selectId.equals(check.getItemId());
		listItemView.imgView.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
		listItemView.name.setText(check.getItemName());
		listItemView.name.setTag(check);
		return convertView;
	}

	static class ListItemView {
		public TextView name;
		public ImageView imgView;
	}
}
