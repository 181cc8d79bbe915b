/*
 * Shows a paged list of Menu items, with previous/next buttons and a page label, and tracks which
 * row is selected. loadDatas stores the list and its display options, then hands the item count
 * and page size to initPage from the base page. refreshBox is the base class's hook for drawing a
 * page: it copies the current page's slice into the adapter and can auto-select the first row. Row
 * clicks and that auto-selection share refreshCurrentView, which highlights the row and loads its
 * details through loadMenuInfo.
 */
package com.elnolin.app.rest.ui.suitnew;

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
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuTextBox extends BaseMenuPage implements
		View.OnClickListener {

	private Button btnPre;
	private Button btnNext;
	private TextView txtPageInfo;

	private ListView listView;

	/**
	 * Display mode passed to the adapter on each refreshBox; loadDatas overloads without it reset
	 * it to 0.
	 */
	private int imageType = 0;

	/**
	 * One adapter lives for the whole view; refreshBox only swaps its data, so selection and
	 * display flags persist across pages.
	 */
	private MenuTextViewListAdapter adapter = null;

	private Context context;

	/**
	 * Passed to initPage in loadDatas, so setPageSize must be called before loadDatas to take
	 * effect.
	 */
	private Integer pageSize;
	private boolean isMemberPrice;
	/**
	 * Full unpaged list; refreshBox indexes into it by absolute position, so it must stay
	 * unchanged while pages are shown.
	 */
	private List<Menu> menuList;
	private Integer total;

	public SuitMenuTextBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.suit_menu_text_box_view, this);

		initMainView();

		initButtonEvent();

	}

	private void initButtonEvent() {
		btnPre.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	private void initMainView() {
		// 设置对象
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(null);
		btnPre = (Button) findViewById(R.id.btnPre);
		btnNext = (Button) findViewById(R.id.btnNext);
		txtPageInfo = (TextView) findViewById(R.id.txtPageInfo);

		// Page use.
		initPageUI(btnPre, btnNext, txtPageInfo);

		// Set click event.
		listView.setOnItemClickListener(new ItemClickListener());

		adapter = new MenuTextViewListAdapter(context, null,
				R.layout.menu_text_item);

		listView.setAdapter(adapter);

	}

	/**
	 * 
	 * @param menuList
	 * @param isDefaultLoad
	 *            表示该数据是否需要在加载后自动显示第一笔相关信息
	 */
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
		// Shortest overload: image type 0 and, through the next overload, member price off.
		this.loadDatas(menuList, isDefaultLoad, 0);
	}

	/**
	 * 
	 * @param menuList
	 * @param isDefaultLoad
	 *            表示该数据是否需要在加载后自动显示第一笔相关信息
	 * @param imageType
	 */
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,
			int imageType) {
		this.loadDatas(menuList, isDefaultLoad, imageType, false);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,
			int imageType,boolean isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
		this.menuList = menuList;
		this.imageType = imageType;

		setIsDefaultLoad(isDefaultLoad);

		// A null list counts as 0 items, so paging is set up as empty rather than failing on
		// size().
		total = menuList == null ? 0 : menuList.size();

		initPage(total, pageSize);

	}

	/**
	 * Shared by row clicks and the auto-select in refreshBox; position is relative to the current
	 * page's slice, not to menuList.
	 */
	private void refreshCurrentView(int position, Menu currentMenu) {
		adapter.setSelectItem(position);
		// Invalidating makes the list rebuild its rows, so the highlight moves to the new selected
		// position.
		adapter.notifyDataSetInvalidated();
		loadMenuInfo(currentMenu);
	}

	@Override
	public void refreshBox() {

		List<Menu> menus = new ArrayList<Menu>();

		Integer start = getPage().startPos();
		Integer end = getPage().endPos();

		// The end position is exclusive; with startPos 10 and endPos 20, items 10 through 19 of
		// menuList are shown.
		for (int i = start; i < end; i++) {
			menus.add(menuList.get(i));
		}

		// Options are pushed before setDatas so the new rows are built with the current
		// member-price and image settings.
		adapter.setMemberPrice(isMemberPrice);
		adapter.setImageType(imageType);
		adapter.setDatas(menus);
		// 切换列表显示界面
		listView.setAdapter(adapter);

		if (menus == null || menus.isEmpty()) {
			return;
		}

		// With default load on, the first row of every page shown is selected and its details
		// loaded, not only the first page.
		if (getIsDefaultLoad()) {
			Menu cMenu = menus.get(0);
			refreshCurrentView(0, cMenu);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPre) {
			preDo();
		} else if (v.getId() == R.id.btnNext) {
			nextDo();
		}
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			ListView listView = (ListView) parent;
			// The item comes from the list's adapter, i.e. the current page's slice, so its
			// position matches the index given to setSelectItem.
			Menu currValue = (Menu) listView.getItemAtPosition(position);

			refreshCurrentView(position, currValue);
		}

	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
