/*
 * Shows menus as a fixed pool of image items in a flow container, one page at a time, with
 * previous and next buttons. setPageSize must be called before data is shown, because it creates
 * the item views that later pages reuse. loadDatas stores the list and passes its size and the
 * page size to the inherited initPage, and refreshBox fills the pool from the current page's
 * range. Clicking an item, or a default load, makes it the single selected item and loads its menu
 * info.
 */
package com.elnolin.app.rest.ui.suitnew;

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
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuImageBox extends BaseMenuPage implements View.OnClickListener, OnSampleItemClickListener {

	// 图片容器
	private FlowContainer imgBox;
	private Integer pageSize;
	private Integer total;
	/**
	 * Stays 0 unless the four-argument overloads of loadDatas pass another type.
	 */
	private int imageType = 0;
	// 点击item
	private MenuImageItem currentMenuItem;


	private boolean isMemberPrice;
	private List<Menu> menuList;
	//翻页的控制按钮
	private Button btnPre;
	private Button btnNext;



	private List<MenuImageItem> menuImageItems;
	private TextView txtPageInfo;
	private Context context;

	public SuitMenuImageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.suit_menu_image_box_view, this);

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
		// A null or negative page size creates no items and leaves menuImageItems null, while 0
		// creates an empty pool.
		if (pageSize == null || pageSize < 0)
			return;
		menuImageItems = new ArrayList<MenuImageItem>();
		for (int i = 0; i < pageSize; i++) {
			MenuImageItem menuImageItem = createMenuImageItem();
			imgBox.addView(menuImageItem);
			menuImageItems.add(menuImageItem);
		}
	}

	public MenuImageItem createMenuImageItem() {
		MenuImageItem menuImageItem = new MenuImageItem(getContext(), null);
		LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
				-2, -2);
		menuImageItem.setLayoutParams(paras);

		menuImageItem.setSameItemClickListener(SuitMenuImageBox.this);

		return menuImageItem;
	}

	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
		// The shorter overloads default imageType to 0 and isMemberPrice to false.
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
		// A null list counts as zero menus.
		total = (menuList == null ? 0 : menuList.size());
		initPage(total, pageSize);
	}

	@Override
	public void refreshBox()
	{
		Integer start = getPage().startPos();
		Integer end = getPage().endPos();

		// count is the number of menus on this page: with 23 menus and a page size of 10, the
		// third page has start 20 and end 23, so slots 0 to 2 show menus 20 to 22 and slots 3 to 9
		// are hidden.
		int count = end - start;

		for (int i = 0; i < pageSize; i++) {
			if (i >= count) {
				// INVISIBLE keeps each slot's space, so the grid layout stays the same on a short
				// last page.
				showItem(i, false, null);
			} else {
				Integer index = start + i;
				showItem(i, true, menuList.get(index));
			}
		}
		// On a default load the first visible item is selected at once, so menu info shows without
		// a click.
		if (menuImageItems.get(0).getVisibility() == View.VISIBLE && getIsDefaultLoad())
			refreshCurrentView(menuImageItems.get(0));

	}

	private void showItem(int pos, boolean visibal, Menu menu)
	{
		menuImageItems.get(pos).setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
		menuImageItems.get(pos).loadData(menu, imageType, isMemberPrice);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPre) {
			preDo();
		} else if (v.getId() == R.id.btnNext) {
			nextDo();
		}

	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
		initMenuComponet();
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		// The cast holds because only items made in createMenuImageItem register this listener.
		MenuImageItem menuItem = (MenuImageItem) view;

		refreshCurrentView(menuItem);

	}

	/**
	 * 刷新当前选择的View
	 */
	private void refreshCurrentView(MenuImageItem view) {
		// The previous item is deselected first, so only one item is ever marked as selected.
		if (currentMenuItem != null) {
			currentMenuItem.setSelect(false);
		}
		// 将当前菜谱赋值为currentMenu
		currentMenuItem = view;
		currentMenuItem.setSelect(true);
		loadMenuInfo(currentMenuItem.getMenu());
	}

}
