/*
 * Searches menus by keyword and shows the result one page at a time in a list. Pressing find with
 * non-empty text hides the keyboard and asks the menu service for menus matching the upper-cased
 * text and the isInclude filter. The whole response is kept in menuList, and remoteFinish sets up
 * paging from its size and pageSize. refreshBox shows the current page's slice, and a selected
 * row's menu is passed to loadMenuInfo. setInitData must be called before any search, since the
 * service, application and return fragment come only from there.
 */
package com.elnolin.app.rest.ui.kabawnew;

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

public class KabawMenuFindBoxView extends BaseMenuPage 
implements View.OnClickListener,RemoteCallBack{
	private Button btnPre ;
	private Button btnNext ;
	private Button btnFind ;
	private Button btnOk ;
	private EditText txtFind ;
	private TextView pageInfo ;
	private ListView listView ;
	//初始变量
	private IMenuService menuService;
	private RestApplication restApplication;
	private Fragment returnFragment;

	/**
	 * Rows per page; stays 0 until setPageSize is called.
	 */
	private Integer pageSize =0;
	/**
	 * Full search result; pages are cut from it in memory, not fetched separately.
	 */
	private List<Menu> menuList;
	private Integer total ;
	private Short isInclude;
	//该适配器用于控制list项显示
	private MenuTextViewListAdapter adapter = null;
	private Context context;
	public KabawMenuFindBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.suit_menu_find_box_view,
				this);
		initMainView();
		initButtonEvent();
	
	}
	

	private void initButtonEvent(){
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
		
		adapter = new MenuTextViewListAdapter(context,null,R.layout.menu_text_item);
		listView.setAdapter(adapter);
		btnPre.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refreshBox() {
		List<Menu> menus = new ArrayList<Menu>();
		// Copies only the current page, from startPos up to but not including endPos; with
		// positions 10 and 20 it shows items 10 through 19.
		Integer start = getPage().startPos();
		Integer end = getPage().endPos();
		for(int i = start; i<end; i++){
			menus.add(menuList.get(i));
		}
		adapter.setDatas(menus);
		adapter.setImageType(2);
		adapter.setMemberPrice(true);
		listView.setAdapter(adapter);
		// When default loading is on, the first row of each page is selected and its menu loaded.
		if(menus != null && !menus.isEmpty() && this.getIsDefaultLoad()){
			this.refreshCurrentView(0,menus.get(0));
		}
	}
	
	private void refreshCurrentView(int position,Menu menu){
		adapter.setSelectItem(position);
		// Invalidating redraws the rows, so the highlight moves to the new position.
		adapter.notifyDataSetInvalidated();
		loadMenuInfo(menu);
	}

	public void onClick(View v) {
	   if(v.getId() == R.id.btnPre){
			this.preDo();
	   }else if(v.getId() == R.id.btnNext){
		   this.nextDo();
	   }else if(v.getId() == R.id.btnFind){
		   if(StringUtils.isEmpty(txtFind.getText().toString())){
			   UIHelper.showInfo(context, context.getString(R.string.valid_find_content_is_null)).show();
		   }else{
			   restApplication.hideKeyBoard(this);
			   loadFind();
		   }
	   }else if(v.getId() == R.id.btnOk){
		   ((SelectKabawMenuListView)returnFragment).showFindView(false);
	   }
	   
	}

	
	private void loadFind(){
		// The handler is built with this view as its callback, and on success onFinish calls
		// remoteFinish with list_menu on that callback. On failure menuList and paging keep their
		// previous state.
		menuService.listMenus(restApplication,context,null , txtFind.getText().toString().toUpperCase(), isInclude, new RestHttpResponseHandler(this,context) {
            @Override
            public void onFinish() { 
	    		super.onFinish();
	    		if(isSuccess()){
	    			System.out.println(getResult());//测试使用
		    		Menu[] menus = restApplication.fromJSON("menus", getResult(), Menu[].class);
		    		// A null array leaves an empty list, so paging starts from a total of zero.
		    		menuList = new ArrayList<Menu>();
					if(menus!=null){
			    		menuList = ArrayUtils.arrayToList(menus);
					}
		    		getRemoteCallBack().remoteFinish("list_menu");
	    		}
            }
		});
	}
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
			ListView listView = (ListView) parent;
			Menu menu = (Menu)listView.getItemAtPosition(position);
			refreshCurrentView(position,menu);
		}
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}


	public void remoteFinish(String eventType,Object... objects) {
		// Total comes from the in-memory list size, with a null list counting as zero; eventType
		// is not checked.
		total = menuList==null ? 0 : menuList.size();
		initPage(total, pageSize);
	}


	public void setIsInclude(Short isInclude) {
		this.isInclude = isInclude;
	}


	/**
	 * Must run before the find button is used, since loadFind reads all three values.
	 */
	public void setInitData(IMenuService menuService,
			RestApplication restApplication, Fragment returnFragment) {
		this.menuService=menuService;
		this.restApplication=restApplication;
		this.returnFragment=returnFragment;
		
	}
	
}
