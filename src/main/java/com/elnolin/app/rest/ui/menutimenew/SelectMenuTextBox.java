/*
 * Shows one page of menus as rows of a ListView backed by a single adapter, with the base page
 * driving paging through the previous and next buttons. loadDatas stores the list, image type and
 * member-price flag, then passes the list size and page size to initPage. refreshBox copies the
 * page window into a fresh list for the adapter. A row tap, or a default load, marks that row in
 * the adapter and reports its menu through loadMenuInfo.
 */
package com.elnolin.app.rest.ui.menutimenew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.MenuTextViewListAdapter;
import com.elnolin.app.rest.ui.menunew.BaseMenuPage;
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuTextBox extends BaseMenuPage implements View.OnClickListener {

	private ListView listView;
	private Button btnPre;
	private Button btnNext;
	private TextView txtPageInfo;
	private boolean isMemberPrice;
	private List<Menu> menuList;
	/**
	 * Only stored here. Unlike the picture grid, no views are built from it, because the adapter
	 * creates the rows.
	 */
	private Integer pageSize;
	private Integer total;
	private MenuTextViewListAdapter adapter = null;
	private int imageType = 0;
	private Context context;
	
	public SelectMenuTextBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.menu_time_select_menu_text_box_view, this);
		initMainView();
		initButtonEvent();
	}
	
	private void initButtonEvent() {
		btnPre.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}
	
	private void initMainView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(null);
		btnPre = (Button) findViewById(R.id.btnPre);
		btnNext = (Button) findViewById(R.id.btnNext);
		txtPageInfo = (TextView) findViewById(R.id.txtPageInfo);
		initPageUI(btnPre, btnNext, txtPageInfo);
		listView.setOnItemClickListener(new ItemClickListener());
		// The adapter is created with a null list, and refreshBox supplies each page's rows.
		adapter = new MenuTextViewListAdapter(context, null, R.layout.menu_text_item);
		listView.setAdapter(adapter);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
		loadDatas(menuList, isDefaultLoad, 0);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
		loadDatas(menuList, isDefaultLoad, imageType, false);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType, boolean isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
		this.menuList = menuList;
		this.imageType = imageType;
		setIsDefaultLoad(isDefaultLoad);
		// A null list counts as zero menus. The fields are set before initPage, so the refresh it
		// may trigger uses them.
		total = menuList == null ? 0 : menuList.size();
		initPage(total, pageSize);
	}
	
	private final class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ListView listView = (ListView)parent;
			Menu menu = (Menu) listView.getItemAtPosition(position);
			refreshCurrentView(position, menu);
		}	
		
	}
	
	private void refreshCurrentView(int position, Menu menu) {
		adapter.setSelectItem(position);
		// Invalidating the data set makes the list rebuild its rows, so the highlight follows the
		// selected position.
		adapter.notifyDataSetInvalidated();
		loadMenuInfo(menu);
	}

	@Override
	public void refreshBox() {
		List<Menu> menus = new ArrayList<Menu>();
		Integer start = getPage().startPos();
		Integer end = getPage().endPos();
		
		// Copies only the current page. With 12 rows per page and 30 menus, the third page has
		// start 24 and end 30, which yields 6 rows.
		for(int i=start; i< end; i++) {
			menus.add(menuList.get(i));
		}
		adapter.setMemberPrice(isMemberPrice);
		adapter.setImageType(imageType);
		adapter.setDatas(menus);
		// Setting the adapter again after its data changes makes the list rebuild from the first
		// row.
		listView.setAdapter(adapter);
		
		// On a default load, the first row of a non-empty page is selected.
		if(menus !=null && !menus.isEmpty() && getIsDefaultLoad()) {
			refreshCurrentView(0, menus.get(0));
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnPre) {
			preDo();
		} else if(v.getId() == R.id.btnNext) {
			nextDo();
		}
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	
}
