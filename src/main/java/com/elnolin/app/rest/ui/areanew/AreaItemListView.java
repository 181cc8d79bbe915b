/*
 * A compound view that inflates an area list layout and shows INameItem entries through a
 * ListViewNameItemsAdapter. Tapping a row posts a SeatAreaChangeEvent tagged AREA_ITEM_SELECT on
 * the event bus with the row view and its item, then highlights that row. load replaces the items.
 */
package com.elnolin.app.rest.ui.areanew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.ListViewNameItemsAdapter;
import com.elnolin.app.rest.ui.event.SeatAreaChangeEvent;
import com.elnolin.bo.INameItem;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.List;

/**
 * 区域列表
 */
public class AreaItemListView extends LinearLayout {
	private ListView listView;
	private Context context;
	private ListViewNameItemsAdapter listViewNameItemsAdapter=null;

	public AreaItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.area_item_list_view, this);
		listView = (ListView) this.findViewById(R.id.areaItemListview);
		listView.setOnItemClickListener(new ItemClickListener());
		// The adapter starts with a null item list, which load later fills.
		listViewNameItemsAdapter = new ListViewNameItemsAdapter(context, null, R.layout.area_item_list_item_view);
		listView.setDivider(null);
		listView.setAdapter(listViewNameItemsAdapter);
	}

	private final class ItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			ListView listView = (ListView) adapterView;
			INameItem nameItem = (INameItem) listView.getItemAtPosition(position);
			BusProvider.post(new SeatAreaChangeEvent("AREA_ITEM_SELECT", view,nameItem));
			listViewNameItemsAdapter.setSelectItem(position);
			listViewNameItemsAdapter.notifyDataSetInvalidated();
		}
	}
	/**
	 * Only records the position; unlike the click handler, it does not invalidate the list itself.
	 */
	public void setSelectItem(int position){
		listViewNameItemsAdapter.setSelectItem(position);
	}
	public void load(List<INameItem> datas){
		listViewNameItemsAdapter.setNameItemList(datas);
		listViewNameItemsAdapter.notifyDataSetInvalidated();
		// The adapter is set again after invalidation so the ListView binds to the new items.
		listView.setAdapter(listViewNameItemsAdapter);
	}
}
