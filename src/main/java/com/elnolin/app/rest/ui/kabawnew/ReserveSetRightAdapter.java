/*
 * Supplies the rows of a ListView from a list of INameItem. Each row shows the item's name and the
 * optional more icon. The one row whose position equals the selected index gets a faint dark
 * background. Rows are inflated once and then reused through a holder kept in the view's tag.
 */
package com.elnolin.app.rest.ui.kabawnew;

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

public class ReserveSetRightAdapter extends BaseAdapter {
	private Context context;
	private List<INameItem> datas;
	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource; // 自定义项视图源
	private Boolean hasDetail = true;
	/**
	 * Position of the highlighted row. As an int field it starts at 0, so row 0 is highlighted
	 * until setSelectItem is called.
	 */
	private int selectItem;

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	// ListItemView类用来描述每一个组件的对象
	static class ListItemView {
		public TextView name;
		public TextView val;
		public ImageView imgMore;
		public RelativeLayout itemBox;
	}

	public ReserveSetRightAdapter(Context context, List<INameItem> itemList,
			int resource) {
		super();
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		datas = itemList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never calls getView for it.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int index) {
		return datas == null ? null : datas.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an id only holds while the list is unchanged.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView
					.findViewById(R.id.txtLabel);
			listItemView.val = (TextView) convertView
					.findViewById(R.id.txtValue);
			listItemView.imgMore = (ImageView) convertView
					.findViewById(R.id.imgMore);
			listItemView.itemBox = (RelativeLayout) convertView
					.findViewById(R.id.itemBox);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The highlight is set again on every call because a reused row may still carry the
		// background of the row it showed before. For example, with selectItem 2, row 2 gets black
		// at alpha 30 of 255 and every other row gets transparent at alpha 0.
		boolean isSelect = position == selectItem;
		listItemView.itemBox.setBackgroundColor(context.getResources().getColor(
				isSelect ? R.color.black : R.color.transparent));
		listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);
		INameItem check = datas.get(position);
		listItemView.name.setText(check.getItemName());
		// The item itself is kept on the name view's tag for code that holds only the row view.
		listItemView.name.setTag(check);

		// A row layout may lack the icon, so it is only touched when found.
		if (listItemView.imgMore != null) {
			listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE
					: View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Swaps the list without redrawing; callers follow this with notifyDataSetChanged.
	 */
	public void setDatas(List<INameItem> datas) {
		this.datas = datas;
	}

}
