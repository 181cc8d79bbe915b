/*
 * Shows a list of INameItem entries by name, highlights one selected row with a faint black
 * background, and can show a "more" arrow on each row. getView inflates the item layout only when
 * no recycled view is given and keeps its child views in a ListItemView tag, so later calls skip
 * findViewById. It then redraws the highlight, label and arrow for the requested position.
 * setSelectItem and setDatas only store values, so the caller must notify the list before the
 * change shows.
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
import com.elnolin.bo.INameItem;

import java.util.List;

public class DiscountPlanListViewAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource; // 自定义项视图源
	private Context context;
	private List<INameItem> datas;
	/**
	 * Position of the highlighted row. It starts at the int default of 0, so the first row is
	 * highlighted until a caller sets another position.
	 */
	private int selectItem;
	private Boolean hasDetail = true;// 如果没有下一层就不显示

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	static class ListItemView { // 自定义控件集合
		public TextView name;
		public TextView val;
		public ImageView imgMore;
		public RelativeLayout itemBox;
	}

	public DiscountPlanListViewAdapter(Context context, List<INameItem> datas,
			int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.datas = datas;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never asks getView for a row.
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

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// A recycled view already carries its holder in the tag, so only a new view is inflated
		// and searched.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.name = (TextView) convertView
					.findViewById(R.id.txtLabel);
			listItemView.val = (TextView) convertView
					.findViewById(R.id.txtValue);
			listItemView.imgMore = (ImageView) convertView
					.findViewById(R.id.imgMore);

			listItemView.itemBox = (RelativeLayout) convertView
					.findViewById(R.id.itemBox);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		boolean isSelect = (position == selectItem);
		listItemView.itemBox.setBackgroundColor(context.getResources().getColor(
				isSelect ? R.color.black : R.color.transparent));
		// An alpha of 30 out of 255 keeps the black highlight at roughly 12% opacity. Unselected
		// rows get alpha 0 on a transparent color.
		listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
		INameItem t = datas.get(position);
		listItemView.name.setText(t.getItemName());
		// The item is stored on the label view so code holding only the row's views can get the
		// data back.
		listItemView.name.setTag(t);
		// Item layouts without an imgMore view skip the arrow instead of failing.
		if (listItemView.imgMore != null) {
			listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE
					: View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Only replaces the list reference. The ListView keeps showing old rows until the adapter is
	 * notified.
	 */
	public void setDatas(List<INameItem> datas) {
		this.datas = datas;
	}

}
