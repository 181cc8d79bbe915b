/*
 * A search panel for menus. Find sends the uppercased text to menuService, and the handler stores
 * every match in menuList. remoteFinish then sets up paging from the result count and pageSize.
 * refreshBox shows only the current page's slice in the list and can select its first row.
 * setInitData must run before Find or OK, since it alone sets the service, application and return
 * fragment.
 */
package com.elnolin.app.rest.ui.menutimenew;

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
import com.elnolin.app.rest.ui.suitnew.SuitMenuListView;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuFindBoxView extends BaseMenuPage implements View.OnClickListener,RemoteCallBack{
	 
	private Context context;
	private List<Menu> menuList;
	private Button btnOk;
	private Button btnPre;
	private Button btnNext;
	private Button btnFind;
	private EditText txtFind;
	private TextView pageInfo;
	private ListView listView;
	/**
	 * Starts at 0 until setPageSize is called, and is passed as the page size to initPage.
	 */
	private Integer pageSize =0;
	private Integer total;
	private MenuTextViewListAdapter adapter = null;
	private RestApplication restApplication;
	private  IMenuService menuService;
	private Fragment returnFragment;
	private Short  isInclude;
	/**
	 * The layout is inflated into this view first, so the findViewById calls in initMainView can
	 * find the widgets before initButtonEvent wires them.
	 */
	public SelectMenuFindBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_time_select_menu_find_box_view,this);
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
		btnPre=(Button)(findViewById(R.id.btnPre));
		btnNext=(Button)(findViewById(R.id.btnNext));
		btnFind=(Button)(findViewById(R.id.btnFind));
		btnOk=(Button)(findViewById(R.id.btnOk));
		
		txtFind=(EditText)(findViewById(R.id.txtFind));
		pageInfo=(TextView)(findViewById(R.id.txtPageInfo));

		listView = (ListView)findViewById(R.id.listView);
		listView.setDivider(null);
		initPageUI(btnPre, btnNext, pageInfo);
		listView.setOnItemClickListener(new ItemClickListener());
		adapter = new MenuTextViewListAdapter(context, null,
				R.layout.menu_text_item);
		listView.setAdapter(adapter);
		// The paging buttons start hidden before any search has run.
		btnPre.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refreshBox(){
		List<Menu> list=new ArrayList<Menu>();
		//循环赋值
		Integer start =getPage().startPos();
		Integer end = getPage().endPos();
		for(int i =start;i<end;i++){
			list.add(menuList.get(i));
		}
		adapter.setDatas(list);
		listView.setAdapter(adapter);
		// 默认加载第一项
		if (list != null && !list.isEmpty()&& getIsDefaultLoad()) {
			refreshCurrentView(0,list.get(0));
		}
	}	
	
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			Menu menu = (Menu) listView.getItemAtPosition(position);
			refreshCurrentView(position,menu);
		}
	}

	/**
	 * Moves the highlight to the row, invalidates the list so it redraws, then passes the menu to
	 * loadMenuInfo.
	 */
	private void refreshCurrentView(int position,Menu menu) {
		adapter.setSelectItem(position);
		adapter.notifyDataSetInvalidated();
		loadMenuInfo(menu);

	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnPre){
			preDo();
		}else if(v.getId()==R.id.btnNext){
			nextDo();
		}else if(v.getId()==R.id.btnFind){
			// Empty search text shows a message and sends no request; otherwise the keyboard is
			// hidden before the search.
			if (StringUtils.isEmpty((txtFind.getText().toString()))) {
				UIHelper.showInfo(context, context.getString(R.string.valid_find_content_is_null)).show();
			} else {
				restApplication.hideKeyBoard(this);
				loadFind();
			}
		}else if (v.getId() == R.id.btnOk) {
			// OK closes the find view only for these two parent types; any other return fragment
			// is left as it is.
			if(returnFragment instanceof SuitMenuListView){
				SuitMenuListView view=(SuitMenuListView)returnFragment;
				view.showFindView(false);
			}else if(returnFragment instanceof SelectMenuListView){
				SelectMenuListView view = (SelectMenuListView) returnFragment;
				view.showFindView(false);
			}
		}
	}

	private void loadFind() {
		// The search text is uppercased before it is sent, together with the isInclude filter.
		menuService.listMenus(restApplication, context,null, txtFind.getText().toString()
				.toUpperCase(),isInclude,new RestHttpResponseHandler(this,context){
					
					@Override
					public void onFinish() {
						super.onFinish();
						// On failure it returns early, so menuList and paging keep their previous
						// results.
						if (!isSuccess()) {
							return;
						}
						System.out.println(getResult());
						Menu[] menus = restApplication.fromJSON("menus", getResult(), Menu[].class);

						// A missing "menus" array becomes an empty list, so remoteFinish sees zero
						// results rather than null.
						menuList = new ArrayList<Menu>();
						if (menus != null)
							menuList = ArrayUtils.arrayToList(menus);

						this.getRemoteCallBack().remoteFinish("list_menu");
					}
			
		});

		
	}
	public void setPageSize(Integer pageSize){
		this.pageSize=pageSize;
		
	}
	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// Pages the full result. For example, 25 menus with pageSize 10 gives initPage total 25; a
		// null list gives 0.
		total=menuList==null?0:menuList.size();
		initPage(total, pageSize);
	}
	
	/**
	 * Stores the filter that loadFind passes to listMenus.
	 */
	public void setIsInclude(Short isInclude){
		this.isInclude=isInclude;
	}

	/**
	 * Supplies the service, application and parent fragment that loadFind and the OK button depend
	 * on.
	 */
	public void setInitData(IMenuService menuService, RestApplication restApplication,
			Fragment returnFragment) {
		this.menuService=menuService;
		this.restApplication=restApplication;
		this.returnFragment=returnFragment;
		
	}

	

}
