/*
 * Binds a list of Pantry items to recycled rows that show a label, a value, an optional "more"
 * icon and a highlight on one selected position. getView inflates the row layout only when no
 * recycled view is given, caches its child views in a ListItemView stored as the view's tag, and
 * then fills them from the item at that position. setSelectItem, setDatas and setHasDetail only
 * change fields, so rows show the new state the next time getView runs.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.kitchen.bo.Pantry;

import java.util.List;

public class PantryManagerListViewAdapter extends BaseAdapter {

	private LayoutInflater listContainer;

	/**
	 * Defaults to true, so the "more" icon is visible unless setHasDetail(false) is called.
	 */
	private Boolean hasDetail = true;
	
	private List<Pantry> datas;
	
	/**
	 * An int field defaults to 0, so the first row is highlighted until setSelectItem picks
	 * another position.
	 */
	private int selectItem;
	
	public PantryManagerListViewAdapter(Context context,List<Pantry> datas) {
		
		listContainer = LayoutInflater.from(context);
		this.datas=datas;
	}

	public void setSelectItem(int selectItem) {

		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		
		// A null list counts as empty, so getView is never asked to bind a row.
		return this.datas == null ? 0 : this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		
		return datas== null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListItemView listItemView;

		// Recycled rows already carry their holder in the tag, which saves repeating the
		// findViewById lookups on every bind.
		if (convertView == null) {
			
			convertView = listContainer.inflate(R.layout.trans_manager_item_new, null);
			listItemView = new ListItemView();
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
			listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
			listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
			listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		boolean isSelect = (position==selectItem);
		
		// Both colour and alpha are set on every bind because recycled views keep the previous
		// row's highlight: the selected row gets black at alpha 30 of 255, and the others get
		// transparent at 0.
		listItemView.itemBox.setBackgroundColor(convertView.getResources().getColor(isSelect?R.color.black:R.color.transparent));
		listItemView.itemBox.getBackground().setAlpha(isSelect? 30 : 0);
		
		Pantry item = datas.get(position);
	    listItemView.name.setText(item.getItemName());
	    listItemView.val.setText(item.getItemValue());
	    // Keeps the Pantry object on the label view so other code holding the view can get the
	    // item back.
	    listItemView.name.setTag(item);
	    
		// findViewById returns null when the row layout has no such id, so the icon is only
		// touched when it exists.
		if (listItemView.imgMore!=null){
			listItemView.imgMore.setVisibility(hasDetail?View.VISIBLE:View.INVISIBLE);
		}
		 
		return convertView;
	}
	
	static class ListItemView { 
 
		public TextView name;
		public TextView val;
		public ImageView imgMore;
		public RelativeLayout itemBox;
		
	}

	public void setDatas(List<Pantry> datas) {
		this.datas = datas;
	}

	public void setHasDetail(Boolean hasDetail) {
		this.hasDetail = hasDetail;
	}
}
