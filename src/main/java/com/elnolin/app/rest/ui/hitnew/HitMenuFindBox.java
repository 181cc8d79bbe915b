/*
 * Searches menus by typed text, type and parent id, and pages the results locally in a list.
 * setInitData must run before a search because it supplies the service, application and the
 * fragment closed by the OK button; setData supplies the filters. A search stores every result in
 * menuList, remoteFinish sizes the paging through initPage, and refreshBox copies the current page
 * slice into the adapter. Selecting a row, or the default load of the first row, highlights it and
 * passes the menu to loadMenuInfo.
 */
package com.elnolin.app.rest.ui.hitnew;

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
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品查询
 * 
 */
public class HitMenuFindBox extends BaseMenuPage implements
		View.OnClickListener,RemoteCallBack {
	private Button btnPre; 
	private Button btnNext;
	private Button btnFind;
	private Button btnOk;
	private ListView listView;
	/**
	 * Passed to initPage with the result count; it is 0 until setPageSize is called.
	 */
	private Integer pageSize=0;
	private TextView pageInfo; 
	private EditText txtFind;
	private List<Menu> menuList;
	private Integer total;
	private Integer type;
	private String parentId;
	private Context context;
	private Fragment returnFragment;
	private MenuTextViewListAdapter adapter=null;
	private IMenuService menuService;
	private RestApplication restApplication; 
	private int imageType = 3;
	/**
	 * The layout is inflated into this view first, because initMainView looks up its children.
	 */
	public HitMenuFindBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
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
		btnPre=(Button)findViewById(R.id.btnPre);
		btnNext=(Button)findViewById(R.id.btnNext);
		btnFind=(Button)findViewById(R.id.btnFind);
		btnOk=(Button)findViewById(R.id.btnOk);
		txtFind=(EditText)findViewById(R.id.txtFind);
		pageInfo=(TextView)findViewById(R.id.txtPageInfo);
		listView=(ListView)findViewById(R.id.listView);
		listView.setDivider(null);
		// The paging buttons are handed to the base class, and both start invisible.
		initPageUI(btnPre, btnNext ,  pageInfo); 
		listView.setOnItemClickListener(new ItemClickListener());
		adapter=new MenuTextViewListAdapter(context, null, R.layout.menu_text_item);
		listView.setAdapter(adapter);
		btnPre.setVisibility(INVISIBLE);
		btnNext.setVisibility(INVISIBLE);
	}
	@Override
	public void refreshBox() {
		List<Menu> menus=new ArrayList<Menu>();
		// Copies the slice from start to end, excluding end; e.g. start 10 and end 20 give items
		// 10 to 19.
		Integer start= getPage().startPos();
		Integer end= getPage().endPos();
		for (int i=start ;i<end;i++) {
			menus.add(menuList.get(i));
		}
		adapter.setDatas(menus);
		listView.setAdapter(adapter);
		adapter.setImageType(imageType);
		if (menus!=null  && !menus.isEmpty()) {
			// The first row is auto-selected only when the base class's default-load flag is set.
			if (getIsDefaultLoad()) {
				refreshCurrentView(0, menus.get(0));
			}
		} 
	}
	
	private void refreshCurrentView(int position ,Menu menu) {
		adapter.setSelectItem(position);
		// Invalidating the data set redraws the rows so the new highlight shows.
		adapter.notifyDataSetInvalidated();
		loadMenuInfo(menu);
	}
	 
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPre) {
			preDo();
		}else if (v.getId() == R.id.btnNext) {
			nextDo();
		}else if (v.getId() == R.id.btnFind) {
			// Empty search text shows a message and sends no request.
			if (StringUtils.isEmpty(txtFind.getText().toString())){
			UIHelper.showInfo(context , context.getString(R.string.valid_find_content_is_null)).show();
			return ;
			}
			restApplication.hideKeyBoard(this);
			loadFind();
		}else if (v.getId() == R.id.btnOk) {
			((SelectHitMenuListFragment)returnFragment).showFindView(false);
			return ;
		}
	}
	private void loadFind(){
		// The search text is upper-cased before it is sent with the type and parent filters.
		menuService.listMenusHit(restApplication,context, null, txtFind.getText().toString().toUpperCase(),
				type,parentId,new RestHttpResponseHandler(this,context) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (isSuccess()) {
							System.out.println(getResult());
							Menu[] menus = restApplication.fromJSON("menuList",getResult(), Menu[].class);
							menuList=new ArrayList<Menu>();
							if (menus != null) {
								menuList =ArrayUtils.arrayToList(menus);
							}
							// Completion is signalled through the handler's remote callback, which
							// was built with this box.
							getRemoteCallBack().remoteFinish("list_menu");
						}
					}
				});
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	
	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// A null result list counts as zero items for paging.
		total=menuList==null ? 0 :menuList.size();
		initPage(total , pageSize);
	}
	
	public void setData(Integer type,String parentId) {
		this.type=type;
		this.parentId=parentId;
	}
	public void setInitData(IMenuService menuService ,RestApplication restApplication ,Fragment returnFragment,int imageType){
		this.menuService=menuService;
		this.restApplication=restApplication;
		this.returnFragment=returnFragment;
		this.imageType=imageType;
	}
 
	
	private final class ItemClickListener implements
	AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
			ListView listView=(ListView)parent;
			// The tapped menu is read from the list at its position and then highlighted and
			// loaded.
			Menu menu=(Menu)listView.getItemAtPosition(position);
			refreshCurrentView(position, menu);
		}
	}
}
