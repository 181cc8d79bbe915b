/*
 * Shows one page of menu dishes as a text ListView instead of image tiles, paging through the
 * inherited preDo and nextDo. loadDatas stores the list, member-price flag and image type, then
 * passes the total and page size to initPage. refreshBox copies the current page's slice into a
 * new list, hands it to the adapter together with the price and image settings, and with default
 * loading on selects the first row. Selecting a row highlights it in the adapter and passes its
 * menu to loadMenuInfo.
 */
package com.elnolin.app.rest.ui.hitnew;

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

/**
 * HitMenuTextBox.java
 * 营业界面切换项色控件组件 此用ListView进行分页显示
 */
public class HitMenuTextBox extends BaseMenuPage implements
		View.OnClickListener {
	private Button btnPre, btnNext;

    private ListView listView;

    /**
     * Created once with no data; refreshBox swaps in each page's dishes.
     */
    private MenuTextViewListAdapter adapter = null;

    /**
     * Only stored, no views are built from it, but it must be set before loadDatas because
     * initPage receives it.
     */
    private Integer pageSize;// 动态容器每页大小
	private Integer total; // 总大小
	
	private boolean isMemberPrice;

	private TextView txtPageInfo;

	private Context context;

	private List<Menu> menuList;

	/**
	 * Image type handed to the adapter; the two-argument loadDatas also passes 3.
	 */
	private int imageType = 3;

	public HitMenuTextBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.suit_menu_text_box_view, this);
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

        adapter = new MenuTextViewListAdapter(context,null,R.layout.menu_text_item);
        listView.setAdapter(adapter);
	}



	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
		loadDatas(menuList, isDefaultLoad, 3);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,int imageType) {
		loadDatas(menuList, isDefaultLoad, imageType, false);
	}
	
	public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,int imageType,boolean isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
		this.menuList = menuList;
		this.imageType = imageType;
		setIsDefaultLoad(isDefaultLoad);
		// A null list counts as zero items.
		total = (menuList == null ? 0 : menuList.size());
		initPage(total, pageSize);
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ListView listView = (ListView) parent;
			Menu menu = (Menu) listView.getItemAtPosition(position);
			// The position is within the current page, not an index into menuList.
			refreshCurrentView(position, menu);
		}
	}

	private void refreshCurrentView(int position, Menu menu) {
		adapter.setSelectItem(position);   
        // Invalidating makes the adapter redraw so the highlight moves to the new row.
        adapter.notifyDataSetInvalidated();
		loadMenuInfo(menu);
	}

	@Override
	public void refreshBox() {
		List<Menu> menus = new ArrayList<Menu>();
		Integer start = (int)getPage().startPos();
		Integer end = (int)getPage().endPos();
		// Copies the page slice, for example start 10 and end 15 give menus 10 to 14, shown at
		// positions 0 to 4.
		for (int i = start; i < end; i++) {
			menus.add(menuList.get(i));
		}
		adapter.setMemberPrice(isMemberPrice);
		adapter.setImageType(imageType);
		adapter.setDatas(menus);
		// Attaching the adapter again rebuilds the rows from the new page.
		listView.setAdapter(adapter);
		// With default loading on, the first row of a non-empty page is selected and its info
		// loaded; an empty page selects nothing.
		if(menus!=null&&!menus.isEmpty()&&getIsDefaultLoad()) {
			refreshCurrentView(0, menus.get(0));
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

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
