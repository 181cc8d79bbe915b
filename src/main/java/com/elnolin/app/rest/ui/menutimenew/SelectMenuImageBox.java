/*
 * Shows one page of menus as picture cells and keeps track of the selected cell. setPageSize
 * builds the pool of cells. loadDatas stores the list, image type and member-price flag, then
 * passes the list size and page size to the base page's initPage. refreshBox fills cell i with the
 * menu at the page start plus i. Tapping a cell, or a default load, moves the single selection and
 * reports that cell's menu through loadMenuInfo. setPageSize must run before any refresh, because
 * refreshBox indexes the pool and unboxes pageSize.
 */
package com.elnolin.app.rest.ui.menutimenew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.comp.FlowContainer;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.menunew.BaseMenuPage;
import com.elnolin.app.rest.ui.menunew.MenuImageItem;
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of menu pictures. A fixed pool of pageSize cells is built when the page size is set, and each page reuses
 * those cells rather than creating new views.
 */
public class SelectMenuImageBox extends BaseMenuPage implements View.OnClickListener,
		OnSampleItemClickListener {

	private FlowContainer imgBox;
	private Button btnPre;
	private Button btnNext;
	private TextView txtPageInfo;
	private List<MenuImageItem> menuImageItems;
	private MenuImageItem currentMenuItem;
	private boolean isMemberPrice;
	private List<Menu> menuList;
	/**
	 * Number of cells in the pool. It stays null until setPageSize is called, and a null or
	 * negative value leaves the pool unbuilt.
	 */
	private Integer pageSize;
	private Integer total;
	
	private int imageType = 0;
	private Context context;
	
	
	public SelectMenuImageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.menu_time_select_menu_image_box_view, this);
		initMainView();
		initButtonEvent();
	}

	
	private void initButtonEvent() {
		btnPre.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}
	
	private void initMainView() {
		imgBox = (FlowContainer) findViewById(R.id.picBox);
		btnPre = (Button) findViewById(R.id.btnPre);
		btnNext = (Button) findViewById(R.id.btnNext);
		txtPageInfo = (TextView) findViewById(R.id.txtPageInfo);
		initPageUI(btnPre, btnNext, txtPageInfo);
	}
	
	private void initMenuComponet() {
		// A null or negative size keeps the current pool. Old cells are removed from the container
		// first, so calling setPageSize again replaces the grid instead of adding a second set of
		// cells.
		if(pageSize == null || pageSize <0) return;
		if(menuImageItems != null) {
			for(MenuImageItem oldItem : menuImageItems) {
				imgBox.removeView(oldItem);
			}
		}
		menuImageItems = new ArrayList<MenuImageItem>();
		for(int i=0; i <pageSize; i++) {
			MenuImageItem menuImageItem = createMenuImageItem();
			imgBox.addView(menuImageItem);
			menuImageItems.add(menuImageItem);
		}
	}

	public MenuImageItem createMenuImageItem() {
		MenuImageItem menuImageItem = new MenuImageItem(getContext(), null);
		// Each cell wraps its content and reports taps back to this box through onSampleItemClick.
		LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menuImageItem.setLayoutParams(paras);
		menuImageItem.setSameItemClickListener(this);
		return menuImageItem;
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
		loadDatas(menuList, isDefaultLoad, 0);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
		loadDatas(menuList, isDefaultLoad, imageType, false);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType, boolean isMemberPrice) {
		setIsDefaultLoad(isDefaultLoad);
		this.isMemberPrice = isMemberPrice;
		this.imageType = imageType;
		this.menuList = menuList;
		// A null list counts as zero menus. The fields above are set before initPage, so a refresh
		// it triggers reads the new list, image type and price flag.
		total = menuList == null ? 0 : menuList.size();
		initPage(total, pageSize);
	}
	
	@Override
	public void refreshBox() {
		Integer start = getPage().startPos();
		Integer end = getPage().endPos();
		// count is how many menus the current page holds. With 16 cells and 20 menus, the second
		// page has start 16 and end 20, so count is 4: cells 0 to 3 show menus 16 to 19, and cells
		// 4 to 15 are hidden.
		Integer count = end - start;
		
		for(int i=0; i< pageSize; i++) {
			if(i>=count) {
				// Spare cells are cleared with a null menu and made INVISIBLE rather than GONE.
				// This keeps their space in the grid, so a short last page does not reflow the
				// layout.
				showItem(i, false, null);
				continue;
			}
			Integer index = start+i;
			showItem(i, true, menuList.get(index));
		}
		// On a default load the first cell is selected automatically, but only when the page has
		// at least one menu to show.
		if(menuImageItems.get(0).getVisibility() == View.VISIBLE && getIsDefaultLoad()) {
			refreshCurrentView(menuImageItems.get(0));
		}
	}
	
	private void showItem(int pos, boolean visibal, Menu menu) {
		menuImageItems.get(pos).setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
		menuImageItems.get(pos).loadData(menu, imageType, isMemberPrice);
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
		initMenuComponet();
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		// This box registers itself only on pool cells built by createMenuImageItem, and the cast
		// relies on that.
		MenuImageItem menuItem = (MenuImageItem)view;
		refreshCurrentView(menuItem);
		
	}
	
	/**
	 * Keeps a single selection: the previous cell is unselected before the new one is marked, then
	 * the new cell's menu goes to loadMenuInfo.
	 */
	private void refreshCurrentView(MenuImageItem view) {
		if(currentMenuItem!=null) {
			currentMenuItem.setSelect(false);
		}
		currentMenuItem = view;
		currentMenuItem.setSelect(true);
		loadMenuInfo(currentMenuItem.getMenu());		
	}
	
}
