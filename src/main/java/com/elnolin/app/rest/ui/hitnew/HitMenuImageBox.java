/*
 * Shows one page of menu dishes as a fixed grid of image tiles, reusing the same tiles for every
 * page. setPageSize must be called first: it builds one tile per page slot and supplies the size
 * that loadDatas later hands to the inherited paging through initPage. loadDatas stores the dish
 * list, member-price flag and image type, and refreshBox fills the tiles from the current page's
 * start and end positions. A tile click, or the first visible tile when default loading is on,
 * becomes the single selected tile, and its menu is passed to loadMenuInfo. The previous and next
 * buttons delegate to preDo and nextDo.
 */
package com.elnolin.app.rest.ui.hitnew;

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

/**
 * HitMenuImageBox.java
 * 营业界面菜品切换控件 此用多个MenuItem组织起来进行分页切换显示
 */
public class HitMenuImageBox extends BaseMenuPage implements
		View.OnClickListener,OnSampleItemClickListener {

	private Button btnPre, btnNext;

	/**
	 * Grid that holds the reusable tiles; each setPageSize call adds its tiles here.
	 */
	private FlowContainer imgBox;

	private List<MenuImageItem> menuImageItems;
	//是否适用会员价
	private boolean isMemberPrice;

	/**
	 * Stays null until setPageSize is called, and initMenuComponet builds no tiles while it is
	 * null.
	 */
	private Integer pageSize;// 动态容器每页大小
	private Integer total; // 总大小

	/**
	 * The one tile drawn as selected; refreshCurrentView clears it before marking another.
	 */
	private MenuImageItem currentMenuItem;

	private TextView txtPageInfo;

	private Context context;

	private List<Menu> menuList;

	/**
	 * Forwarded to MenuImageItem.loadData as its stopType, so the default 0 picks the badge driven
	 * by the menu's isSelf flag.
	 */
	private int imageType = 0;

	public HitMenuImageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.suit_menu_image_box_view, this);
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

	/**
	 * 加载组件
	 */
	private void initMenuComponet() {
		// Tiles are created once, one per page slot, and refilled on every page turn. A page size
		// of 0 yields an empty tile list.
		if (pageSize != null && pageSize >= 0) {
			menuImageItems = new ArrayList<MenuImageItem>();
			for (int i = 0; i < pageSize; i++) {
				MenuImageItem menuImageItem = createMenuImageItem();
				imgBox.addView(menuImageItem);
				menuImageItems.add(menuImageItem);
			}
		}
	}

	public MenuImageItem createMenuImageItem() {
		MenuImageItem menuImageItem = new MenuImageItem(getContext(), null);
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
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,
			int imageType) {
		loadDatas(menuList, isDefaultLoad, imageType, false);
	}

	/**
	 * 初始化菜品切换容器数据
	 * 
	 * @param menuList
	 *            --默认加载组件
	 * @param isDefaultLoad
	 *            --恢复页面，多次刷新，页面间切换加载数据
	 */
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,
			int imageType,boolean isMemberPrice) {
		setIsDefaultLoad(isDefaultLoad);
		this.isMemberPrice = isMemberPrice;
		this.imageType = imageType;
		this.menuList = menuList;
		// A null list counts as zero items instead of failing.
		total = menuList == null ? 0 : menuList.size();
		// The fields above are assigned before paging starts because refreshBox reads menuList,
		// imageType and isMemberPrice.
		initPage(total, pageSize);
	}

	

	@Override
	public void refreshBox() {
		Integer start = getPage().startPos();
		Integer end = getPage().endPos();
		// Number of dishes on this page, for example pageSize 8, start 16, end 20 gives 4: tiles 0
		// to 3 show dishes 16 to 19 and tiles 4 to 7 are hidden.
		Integer count = end - start;
		for (int i = 0; i < pageSize; i++) {
			if(i>=count) {
				showItem(i, false,null);
			}else {
				Integer index = start + i;
				showItem(i, true, menuList.get(index));
			}
		}
		// With default loading on, the first tile is auto-selected when it is showing. Index 0
		// assumes at least one tile exists.
		if(menuImageItems.get(0).getVisibility()==View.VISIBLE&&getIsDefaultLoad()) {
			refreshCurrentView(menuImageItems.get(0));
		}
	}

	private void showItem(int pos, boolean visibal,Menu menu) {
		// Spare slots are made invisible rather than gone, so the grid keeps its shape. A null
		// menu makes loadData return at once, so a hidden tile keeps its old content.
		menuImageItems.get(pos).setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
		//设置可用和停用
		menuImageItems.get(pos).loadData(menu,imageType,isMemberPrice);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPre) {
			preDo();
		} else if (v.getId() == R.id.btnNext) {
			nextDo();
		}
	}

	/**
	 * Call before loadDatas, since this both sets the size passed to initPage and builds the tiles
	 * refreshBox fills.
	 */
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
		initMenuComponet();
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		// MenuImageItem passes itself as the view, so this cast holds; eventType and obj are not
		// used.
		MenuImageItem menuItem = (MenuImageItem)view;
		refreshCurrentView(menuItem);
	}

	private void refreshCurrentView(MenuImageItem view) {
		if (currentMenuItem != null) {
			currentMenuItem.setSelect(false);
		}
		currentMenuItem = view;
		currentMenuItem.setSelect(true);
		loadMenuInfo(currentMenuItem.getMenu());
	}

}
