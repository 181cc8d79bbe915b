/*
 * Searches menus on the server by the typed text and shows the matches as a paged, single-select
 * list. setInitData must supply the service, application and return fragment before Find is
 * pressed, because the search uses them. Find checks the input, hides the keyboard and calls
 * listMenus with the uppercased text and isInclude. On success the response handler, built with
 * this view as its callback, parses "menus" into menuList and triggers remoteFinish, which sizes
 * the paging. refreshBox fills the adapter with the current page. A row tap selects the row and
 * passes its menu to loadMenuInfo.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.ui.adaptnew.MenuTextViewListAdapter;
import com.elnolin.app.rest.ui.menunew.BaseMenuPage;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TransMenuFindBoxView extends BaseMenuPage implements
		View.OnClickListener, RemoteCallBack {
	private RestApplication restApplication;
	private Fragment returnFragment;
	private IMenuService menuService;
	private Button btnPre;
	private Button btnNext;
	private Button btnFind;
	private Button btnOk;
	private EditText txtFind;
	private TextView pageInfo;
	private ListView listView;
	private List<Menu> menuList;
	private Context context;
	/**
	 * The page size stays 0 until setPageSize is called.
	 */
	private Integer pageSize = 0;
	private MenuTextViewListAdapter adapter = null;
	private Integer total;
	/**
	 * The value is passed to listMenus unchanged and stays null until setIsInclude is called.
	 */
	private Short isInclude;
	private Integer imageType = 0;

	public TransMenuFindBoxView(Context con, AttributeSet set) {
		super(con, set);
		this.context = con;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.suit_menu_find_box_view, this);
		initMainView();
		initButtonEvent();
	}

	private void initButtonEvent() {
		btnPre.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	private void initMainView() {
		btnPre = (Button) findViewById(R.id.btnPre);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnFind = (Button) findViewById(R.id.btnFind);
		btnOk = (Button) findViewById(R.id.btnOk);
		txtFind = (EditText) findViewById(R.id.txtFind);
		pageInfo = (TextView) findViewById(R.id.txtPageInfo);
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(null);
		initPageUI(btnPre, btnNext, pageInfo);
		listView.setOnItemClickListener(new ItemClickListener());
		adapter = new MenuTextViewListAdapter(context, null,
				R.layout.menu_text_item);
		listView.setAdapter(adapter);
		// The paging buttons start hidden, even though initPageUI has just received them.
		btnPre.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refreshBox() {
		List<Menu> menus = new ArrayList<Menu>();
		Integer start = this.getPage().startPos();
		Integer end = this.getPage().endPos();
		// The end position is exclusive, so start 0 and end 8 copy menus 0 through 7.
		for (int i = start; i < end; i++) {
			menus.add(menuList.get(i));
		}
		adapter.setDatas(menus);
		listView.setAdapter(adapter);
		// The image type is applied after the adapter is attached to the list.
		adapter.setImageType(imageType);
		// The default-load flag comes from the base class; this view keeps no field of its own.
		if (menus != null && !menus.isEmpty() && this.getIsDefaultLoad()) {
			refreshCurrentView(0, menus.get(0));
		}
	}

	private void refreshCurrentView(int position, Menu menu) {
		adapter.setSelectItem(position);
		adapter.notifyDataSetInvalidated();
		// The selected menu is handed to loadMenuInfo in the base class.
		this.loadMenuInfo(menu);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPre) {
			preDo();
		} else if (v.getId() == R.id.btnNext) {
			nextDo();
		} else if (v.getId() == R.id.btnFind) {
			// Blank input only shows a message; no request is sent.
			if (StringUtils.isEmpty(txtFind.getText().toString())) {
				UIHelper.showInfo(context,
						context.getString(R.string.valid_find_content_is_null))
						.show();
				return;
			}
			restApplication.hideKeyBoard(this);
			loadFind();
		} else if (v.getId() == R.id.btnOk) {
			// The return fragment must be a SelectTransMenuListView, or this cast throws
			// ClassCastException.
			SelectTransMenuListView fragment = (SelectTransMenuListView) returnFragment;
			fragment.showFindView(false);
		}
	}

	private void loadFind() {

		// The query text is uppercased, so "abc" is sent as "ABC".
		menuService.listMenus(restApplication, context,null,txtFind
				.getText().toString().toUpperCase(),isInclude,
				new RestHttpResponseHandler(this, context) {

					@Override
					public void onFinish() {
						super.onFinish();
						// A failed request changes nothing, and the earlier results stay on
						// screen.
						if (isSuccess()) {
							System.out.println(getResult());
							Menu[] menus = restApplication.fromJSON(
									"menus", getResult(),
									Menu[].class);
							// The list is replaced before parsing, so a null array leaves zero
							// results and no stale matches.
							menuList = new ArrayList<Menu>();
							if (menus != null)
								menuList = ArrayUtils.arrayToList(menus);
							// The "list_menu" event name is passed on, but remoteFinish here
							// ignores both the event type and the result.
							getRemoteCallBack().remoteFinish("list_menu");
						}
					}
				});

	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;

	}

	private final class ItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			Menu menu = (Menu) listView.getItemAtPosition(position);
			refreshCurrentView(position, menu);
		}
	}

	@Override
	public void remoteFinish(String eventType, Object... result) {
		// After a search with no matches, the total is 0 and initPage receives 0 with the page
		// size.
		total = menuList == null ? 0 : menuList.size();
		initPage(total, pageSize);
	}

	public void setIsInclude(Short isInclude) {
		this.isInclude = isInclude;
	}

	public void setInitData(IMenuService menuService,
			RestApplication restApplication, Fragment returnFragment,
			Integer imageType) {
		this.menuService = menuService;
		this.restApplication = restApplication;
		this.returnFragment = returnFragment;
		this.imageType = imageType;

	}

}
