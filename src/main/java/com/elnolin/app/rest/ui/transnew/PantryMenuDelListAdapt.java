/*
 * Lists menu production plans as rows with a name, a small delete icon and a confirm button,
 * giving a two-step delete. Tapping the icon records that row as selected and redraws the list,
 * which highlights the row and shows its delete button. Tapping that button asks the
 * PantryMenuDelListView passed to setReturnData to remove the row's item, so setReturnData must be
 * called before any delete button is pressed.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.menu.bo.MenuProducePlan;

import java.util.List;

public class PantryMenuDelListAdapt extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater listContainer;

	private List<MenuProducePlan> menuProducePlans; 
	
	/**
	 * -1 matches no position, so no row is highlighted and every delete button stays hidden.
	 */
	private int selectItem=-1;
	
	private PantryMenuDelListView pantryMenuDelListView;

	public PantryMenuDelListAdapt(Context context, List<MenuProducePlan> menuProducePlans) {

		listContainer = LayoutInflater.from(context);
		this.menuProducePlans = menuProducePlans;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public void setReturnData(PantryMenuDelListView pantryMenuDelListView) {

		this.pantryMenuDelListView = pantryMenuDelListView;
	}

	@Override
	public int getCount() {

		return menuProducePlans == null ? 0 : menuProducePlans.size();
	}

	@Override
	public Object getItem(int position) {

		return menuProducePlans == null ? null : menuProducePlans.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView listItemView;

		if (convertView == null) {

			convertView = listContainer.inflate(R.layout.globle_sample_list_del_item_new, null);
			listItemView = new ListItemView();
			listItemView.imgDel = (ImageButton) convertView.findViewById(R.id.imgDel);
			listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
			listItemView.btnDel = (Button) convertView.findViewById(R.id.btnDel);
			convertView.setTag(listItemView);
		} else {

			listItemView = (ListItemView) convertView.getTag();
		}

		// The position is stored again on each bind because a recycled row can move to a new
		// position, and onClick reads it back from this tag.
		listItemView.imgDel.setTag(position);
		boolean isSelect = (position == selectItem);

		// The adapter itself listens, and onClick filters by view id.
		listItemView.imgDel.setOnClickListener(this);

		listItemView.itemBox.setBackgroundColor(listItemView.itemBox.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);

		// INVISIBLE rather than GONE keeps the button's space, so the row does not change size
		// when it is selected.
		listItemView.btnDel.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);

		// Final so the anonymous listener captures this row's item. The listener is replaced on
		// each bind, so a recycled button always removes the item it now shows.
		final MenuProducePlan item = menuProducePlans.get(position);
		listItemView.name.setText(item.getItemName());
		listItemView.name.setTag(item);

		listItemView.btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				pantryMenuDelListView.removeMenu(item);
			}
		});

		return convertView;
	}

	@Override
	public void onClick(View v) {

		// Only the delete icon is handled here, because the confirm buttons have their own
		// listeners.
		if (v.getId() == R.id.imgDel) {

			selectItem = (Integer) v.getTag();

			// The rebind clears the highlight and hides the button on the row that was selected
			// before, then shows both on the new row.
			notifyDataSetChanged();
		}
	}

	static class ListItemView {

		public TextView name;

		public ImageButton imgDel;

		public Button btnDel;

		public RelativeLayout itemBox;

	}

	public void setDatas(List<MenuProducePlan> menuProducePlans) {
		
		// This does not notify the list, so the caller must refresh it, as load does by setting
		// the adapter again.
		this.menuProducePlans = menuProducePlans;
	}
}
