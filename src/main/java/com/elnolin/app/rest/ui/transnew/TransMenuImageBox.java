/*
 * Shows menus as a paged grid of TransMenuImageItem tiles in a FlowContainer. setPageSize builds
 * one tile for each slot on a page, so it must run before any page is refreshed. refreshBox fills
 * the first tiles from the page's slice of menuList and hides the rest, which keeps the number of
 * tiles fixed from page to page. Each tile reports clicks through onSampleItemClick.
 * refreshCurrentView then moves the single highlight to the clicked tile and passes that tile's
 * menu to loadMenuInfo.
 */
package com.elnolin.app.rest.ui.transnew;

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
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class TransMenuImageBox extends BaseMenuPage  implements View.OnClickListener,OnSampleItemClickListener {

    private FlowContainer imgBox;
    private Button btnPre;
    private Button btnNext;
    private TextView txtPageInfo;
    private Context context;
    private List<Menu> menuList;
    /**
     * The only highlighted tile; it is null until the first selection.
     */
    private TransMenuImageItem currentMenuItem;
    private List<TransMenuImageItem> menuImageItems;
    private Integer pageSize;
    private Integer total;
    private int imageType = 0;
    private boolean isMemberPrice;
    public TransMenuImageBox(Context con, AttributeSet set){
        super(con,set);
        this.context = con;
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.suit_menu_image_box_view, this);
        initMainView();
        initButtonEvent();
    }

    private void initButtonEvent(){
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    private void  initMainView(){
        imgBox = (FlowContainer)findViewById(R.id.picBox);
        btnPre = (Button)findViewById(R.id.btnPre);
        btnNext = (Button)findViewById(R.id.btnNext);
        txtPageInfo = (TextView)findViewById(R.id.txtPageInfo);
        initPageUI(btnPre,btnNext,txtPageInfo);

    }

    private void initMenuComponet(){
        // A null or negative page size creates no tiles and leaves menuImageItems as it was.
        if(pageSize == null || pageSize < 0){
            return;
        }

        menuImageItems = new ArrayList<TransMenuImageItem>();
        for(int i=0;i<pageSize;i++){
        	TransMenuImageItem menuImageItem = createMenuImageItem();
            // Tiles are added to the container and to the list in the same order, so list index i
            // is grid slot i.
            imgBox.addView(menuImageItem);
            menuImageItems.add(menuImageItem);
        }

    }

    public TransMenuImageItem createMenuImageItem(){
    	TransMenuImageItem menuImageItem = new TransMenuImageItem(context, null);
        LinearLayout.LayoutParams paras = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        menuImageItem.setLayoutParams(paras);
        menuImageItem.setSameItemClickListener(this);
        return menuImageItem;
    }


    public void loadDatas(List<Menu> menuList,Boolean isDefaultLoad){
        loadDatas(menuList, isDefaultLoad, 0);
    }

    public void loadDatas(List<Menu> menuList,Boolean isDefaultLoad,int imageType){
    	loadDatas(menuList, isDefaultLoad, imageType,false);
    }
    
    public void loadDatas(List<Menu> menuList,Boolean isDefaultLoad,int imageType,boolean isMemberPrice){
        // Unlike the batch box, this one stores the default-load flag in the base class.
        this.setIsDefaultLoad(isDefaultLoad);
        this.isMemberPrice = isMemberPrice;
        this.imageType = imageType;
        this.menuList = menuList;
        total = menuList == null?0:menuList.size();
        initPage(total,pageSize);
    }

    @Override
    public void refreshBox() {
        Integer start = this.getPage().startPos();
        Integer end = this.getPage().endPos();
        Integer count = end-start;
        // Example: start 20, end 25 and page size 10 give count 5. Tiles 0 to 4 show menus 20 to
        // 24, and tiles 5 to 9 are hidden. Hidden tiles get a null menu, which loadData ignores,
        // so they keep their old content.
        for(int i=0;i<pageSize;i++){
            if(i>=count){
                showItem(i,false,null);
            }else{
                Integer index = start+i;
                showItem(i,true,menuList.get(index));
            }
        }
        // Tile 0 is visible only when the page has at least one menu.
        if(menuImageItems.get(0).getVisibility()==View.VISIBLE && this.getIsDefaultLoad()){
            refreshCurrentView(menuImageItems.get(0));
        }
    }

    private void showItem(int pos,boolean visibal,Menu menu){
    	// INVISIBLE keeps each hidden tile's space, so the grid layout does not shift on a short
    	// last page.
    	menuImageItems.get(pos).setVisibility(visibal?View.VISIBLE:View.INVISIBLE);
    	menuImageItems.get(pos).loadData(menu,imageType, isMemberPrice);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() ==R.id.btnPre){
            preDo();
        }else if(v.getId()==R.id.btnNext){
            nextDo();
        }
    }

    public void  setPageSize(Integer pageSize){
        this.pageSize =pageSize;
        // Tiles are built as soon as the size is set.
        initMenuComponet();
    }


	
	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		// The view is the tile itself, because TransMenuImageItem passes itself as the view
		// argument.
		TransMenuImageItem menuItem = (TransMenuImageItem)view;
		this.refreshCurrentView(menuItem);
	}
	
	private void refreshCurrentView(TransMenuImageItem view){
		if(currentMenuItem != null){
			// Clearing the previous tile keeps only one tile highlighted.
			currentMenuItem.setSelect(false);
		}
		currentMenuItem = view;
		currentMenuItem.setSelect(true);
		loadMenuInfo(currentMenuItem.getMenu());
	}
	
}
