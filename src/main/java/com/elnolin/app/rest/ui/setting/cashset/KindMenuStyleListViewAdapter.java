/*
 * Adapter that shows name/value rows, highlights one selected row and can show a "more" icon on
 * each row. Data, selection and the icon flag are changed through setters that do not notify the
 * list, so the caller must reset the adapter or call a notify method.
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

public class KindMenuStyleListViewAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器

	private int itemViewResource;// 自定义项视图源

	/**
	 * May be null; getCount then returns 0 and no row is built.
	 */
	private List<INameValueItem> datas;

	private Boolean hasDetail=true;

	/**
	 * Starts at 0, so the first row is highlighted before any tap.
	 */
	private int selectItem;

	private Context context;

	public KindMenuStyleListViewAdapter(Context context,
			List<INameValueItem> datas, int itemViewResource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = itemViewResource;
		this.datas = datas;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new row view gets a holder stored in its tag, so recycled views skip the findViewById
		// lookups.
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

		// The selected row gets a black background at alpha 30 of 255 and others stay transparent;
		// setting it on every call stops a recycled view from keeping an old highlight.
		Boolean isSelect = position == selectItem;
		listItemView.itemBox
				.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);

		INameValueItem item = datas.get(position);

		listItemView.name.setText(item.getItemName());
		listItemView.val.setText(item.getItemValue());
		listItemView.name.setTag(item);
		// Layouts without imgMore can be used, since the icon is only touched when found.
		if (listItemView.imgMore!=null) {
			listItemView.imgMore.setVisibility(hasDetail?View.VISIBLE:View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Does not notify; load in the list fragment sets the adapter again afterwards.
	 */
	public void setDatas(List<INameValueItem> datas) {
		this.datas = datas;
	}

	static class ListItemView {
		public TextView name;
		public TextView val;
		public ImageView imgMore;
		public RelativeLayout itemBox;
	}

	public void setHasDetail(Boolean hasDetail) {
		this.hasDetail=hasDetail;
	}
}
