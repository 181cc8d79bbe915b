/*
 * Shows menus as a paged list of checkable text rows. loadDatas stores the full list and passes
 * its size and the stored page size to the paging base class, and refreshBox copies the current
 * page's slice into the adapter. Tapping a row flips that menu's check flag and highlights the
 * row. setSelectAll and getCheckMenu read only the rows the adapter now holds, so they cover the
 * visible page. setPageSize should run before loadDatas, because the stored size is what initPage
 * receives.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.MenuBatchTextViewListAdapter;
import com.elnolin.app.rest.ui.menunew.BaseMenuPage;
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class TransMenuBatchTextBox extends BaseMenuPage  implements View.OnClickListener {
	
    private ListView listView;
    private Button btnPre;
    private Button btnNext;
    private TextView txtPageInfo;
    private Context context;
    private List<Menu> menuList;
    private MenuBatchTextViewListAdapter adapter = null;
    /**
     * Kept here instead of in the base class; when true, refreshBox highlights the first row of
     * every page it shows.
     */
    private Boolean isDefaultLoad = true;
    private Integer pageSize;
    private Integer total;
	/**
	 * The starting 2 lasts only until a flagged loadDatas overload replaces it; the two-argument
	 * overload passes 0.
	 */
	private int imageType = 2;
	private boolean isMemberPrice;
	
    public TransMenuBatchTextBox(Context con, AttributeSet set){
        super(con,set);
        this.context = con;
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated into this view before initMainView looks up its children by
        // id.
        inflater.inflate(R.layout.menu_text_box_view_new, this);
        initMainView();
        initButtonEvent();
    }

    private void initButtonEvent(){
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    private void  initMainView(){
        listView = (ListView)findViewById(R.id.listView);
        listView.setDivider(null);
        btnPre = (Button)findViewById(R.id.btnPre);
        btnNext = (Button)findViewById(R.id.btnNext);
        txtPageInfo = (TextView)findViewById(R.id.txtPageInfo);
        initPageUI(btnPre,btnNext,txtPageInfo);
        listView.setOnItemClickListener(new ItemClickListener());
        // The adapter starts with null data; refreshBox gives it one page of menus at a time.
        adapter = new MenuBatchTextViewListAdapter(context,null, R.layout.menu_batch_text_item_new);
        listView.setAdapter(adapter);
    }

    /**
     * This overload leaves isDefaultLoad, imageType and the member-price flag as they were; a null
     * list gives a total of 0.
     */
    public void loadDatas(List<Menu> menuList){
        this.menuList = menuList;
        total = menuList == null?0:menuList.size();
        initPage(total,pageSize);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad){
        loadDatas(menuList, isDefaultLoad, 0);
    }


    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,int imageType){

        loadDatas(menuList, isDefaultLoad, imageType,false);
    }

    /**
     * For example, 25 menus with a page size of 10 reach initPage as (25, 10).
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad,int imageType,boolean isMemberPrice){
    	this.isMemberPrice = isMemberPrice;
        this.menuList = menuList;
        this.isDefaultLoad = isDefaultLoad;
        this.imageType = imageType;
        total = menuList == null?0:menuList.size();
        initPage(total,pageSize);
    }

	public List<Menu> getCheckMenu(){
		List<Menu> menus = new ArrayList<Menu>();
		// An empty page returns an empty list, never null.
		if(adapter.getCount()==0){
			return menus;
		}
		int count = adapter.getCount();
		for(int i=0;i<count;i++){
			Menu menu = (Menu) adapter.getItem(i);
			if(menu.isCheckVal())
				menus.add(menu);
		}
		return menus;
	}
	
	/**
	 * Checks or unchecks every item shown in the list.
	 */
	public void setSelectAll(boolean isAll){
		if(adapter.getCount()!=0){
			int count = adapter.getCount();
			for(int i=0;i<count;i++){
				Menu menu = (Menu) adapter.getItem(i);
				menu.setCheckVal(isAll);
			}
		}
		// The redraw is needed so every row shows its new check state.
		adapter.notifyDataSetInvalidated();
		
	}
	
    private void refreshCurrentView(int position,Menu menu){
    	adapter.setSelectItem(position);
    	adapter.notifyDataSetInvalidated();
    }


    @Override
    public void refreshBox() {
        List<Menu> menus = new ArrayList<Menu>();
        Integer start = this.getPage().startPos();
        Integer end = this.getPage().endPos();
        // The end position is exclusive: start 10 and end 20 copy menus 10 through 19.
        for(int i=start;i<end;i++){
            menus.add(menuList.get(i));
        }
        // The flags are set before setDatas, so the new rows are drawn with them.
        adapter.setMemberPrice(isMemberPrice);
		adapter.setImageType(imageType);
		adapter.setDatas(menus);
		listView.setAdapter(adapter);
        // The first row is highlighted only when the page has rows and default loading is on.
        if(menus !=null && !menus.isEmpty() && this.isDefaultLoad){
            refreshCurrentView(0,menus.get(0));
        }
    }

    @Override
    public void onClick(View v) {
       if(v.getId() ==R.id.btnPre){
           preDo();
       }else if(v.getId()==R.id.btnNext){
           nextDo();
       }
    }
    public void setPageSize(Integer pageSize){
        this.pageSize =pageSize;
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            Menu menu = (Menu) listView.getItemAtPosition(position);
            // A tap toggles the flag, so a second tap on the same row unchecks it.
            menu.setCheckVal(!menu.isCheckVal());
            refreshCurrentView(position, menu);
        }
    }

 
}
