/*
 * Supplies list rows for name/value items, inflating each row once and reusing it through a holder
 * kept in the view's tag. getView binds the item at a position and tints the row whose position
 * equals the stored selection index. setSelectItem and setDatas only store their argument, so the
 * new state shows up the next time the list view asks for rows.
 */
package com.elnolin.app.rest.ui.setting.baseset;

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

public class KindPayListViewAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private LayoutInflater listContainer; // 视图容器
	private List<INameValueItem> datas;// 数据集合
	private int itemViewResource;// 自定义样式文件
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;// 选择索引
	/**
	 * Read in getView: true shows the arrow, false makes it INVISIBLE, which hides it but keeps
	 * its space in the row.
	 */
	private Boolean hasDetail = true;//是否显示箭头

	static class ListItemView { // 自定义控件集合
		public TextView name;
		public TextView val;
		public ImageView imgMore;
		public RelativeLayout itemBox;
	}

	public KindPayListViewAdapter(Context context, List<INameValueItem> datas,
			int itemViewResource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.itemViewResource = itemViewResource;
		this.datas = datas;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getView for it.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws from List.get rather than returning null.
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
		ListItemView listItemView = null;
		// 自定义视图
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView
					.findViewById(R.id.txtLabel);
			listItemView.val = (TextView) convertView
					.findViewById(R.id.txtValue);
			listItemView.imgMore=(ImageView) convertView.findViewById(R.id.imgMore);
			listItemView.itemBox = (RelativeLayout) convertView
					.findViewById(R.id.itemBox);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置选中效果
		Boolean checked = false;
		if (position == this.selectItem) {
			checked = true;
		}
		// The selected row gets black at alpha 30 of 255 (about 12% opacity); every other row gets
		// transparent at alpha 0.
		listItemView.itemBox.setBackgroundColor(context.getResources().getColor(checked ? R.color.black : R.color.transparent));
		listItemView.itemBox.getBackground().setAlpha(checked ? 30 : 0);
		INameValueItem menuVO = datas.get(position);
		listItemView.name.setText(menuVO.getItemName());
		listItemView.val.setText(menuVO.getItemValue());
		// Keeps the bound item on the label view, where code holding the row can read it back.
		listItemView.name.setTag(menuVO);
		//显示箭头
		if(listItemView.imgMore!=null){
			listItemView.imgMore.setVisibility(hasDetail?View.VISIBLE:View.INVISIBLE);
		}
		return convertView;
	}
	
	public void setDatas(List<INameValueItem> list){
		this.datas= list;
	}
	
}
