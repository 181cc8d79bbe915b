/*
 * Shows menus as a paged grid of picture tiles with one tile selected. setPageSize builds a fixed
 * set of pageSize MenuImageItem tiles inside the FlowContainer, and refreshBox reuses them for
 * each page, loading a menu into each used slot and hiding the rest. A tile click calls back
 * onSampleItemClick, which moves the selection and passes the menu to loadMenuInfo. setPageSize
 * must run before refreshBox, with at least one tile, because refreshBox reads the first tile.
 */
package com.elnolin.app.rest.ui.menunew;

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

public class MenuImageBox extends BaseMenuPage implements View.OnClickListener, OnSampleItemClickListener {
    private FlowContainer imgBox;

    private Button btnPre;
    private Button btnNext;
    private TextView txtPageInfo;
    private List<Menu> menuList;

    private Integer pageSize;
    private Integer total;
    /**
     * The one tile drawn as selected; refreshCurrentView clears it before selecting another.
     */
    private MenuImageItem currentMenuItem;
    private List<MenuImageItem> menuImageItems;
    private boolean isMemberPrice;
    private int imageType = 0;

    private Context context;

    public MenuImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_image_box_view_new, this);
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
        // A null or negative size builds nothing, and 0 builds an empty list of tiles.
        if (pageSize == null || pageSize < 0) {
            return;
        }

        menuImageItems = new ArrayList<MenuImageItem>();
        for (int i = 0; i < pageSize; i++) {
            MenuImageItem menuImageItem = this.createMenuImageItem();
            imgBox.addView(menuImageItem);
            menuImageItems.add(menuImageItem);
        }
    }

    public MenuImageItem createMenuImageItem() {
        MenuImageItem menuImageItem = new MenuImageItem(this.getContext(), null);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuImageItem.setLayoutParams(paras);
        // Each tile reports its clicks to this box, which keeps the selection to a single tile.
        menuImageItem.setSameItemClickListener(this);
        return menuImageItem;
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
        loadDatas(menuList, isDefaultLoad, 0);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
        loadDatas(menuList, isDefaultLoad, imageType, false);
    }

    /**
     * A null list counts as a total of 0; the options reach the tiles through showItem on the next
     * refreshBox.
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType, boolean isMemberPrice) {
        setIsDefaultLoad(isDefaultLoad);
        this.isMemberPrice = isMemberPrice;
        this.imageType = imageType;
        this.menuList = menuList;
        total = (menuList == null) ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    public void refreshBox() {
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        Integer count = end - start;
        // With pageSize 8 and a window of 16 to 20, count is 4: tiles 0 to 3 show menus 16 to 19
        // and tiles 4 to 7 are hidden.
        for (int i = 0; i < pageSize; i++) {
            if (i >= count) {
                showItem(i, false, null);
            } else {
                Integer index = start + i;
                showItem(i, true, menuList.get(index));
            }
        }
        // The default selection goes to the first tile only when it shows a menu, which means the
        // page is not empty.
        if (menuImageItems.get(0).getVisibility() == View.VISIBLE && getIsDefaultLoad()) {
            refreshCurrentView(menuImageItems.get(0));
        }
    }

    private void showItem(int pos, boolean visibal, Menu menu) {
        // INVISIBLE keeps the tile's space in the grid. loadData ignores a null menu, so a hidden
        // tile keeps its previous menu.
        menuImageItems.get(pos).setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
        menuImageItems.get(pos).loadData(menu, imageType, isMemberPrice);
    }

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

    public void onSampleItemClick(String eventType, View view, Object obj) {
        MenuImageItem menuItem = (MenuImageItem) view;
        refreshCurrentView(menuItem);
    }

    private void refreshCurrentView(MenuImageItem view) {
        if (currentMenuItem != null) {
            // Clicking the selected tile again deselects and then reselects it; it ends up
            // selected either way.
            currentMenuItem.setSelect(false);
        }
        currentMenuItem = view;
        currentMenuItem.setSelect(true);
        loadMenuInfo(currentMenuItem.getMenu());
    }

}
