/*
 * Shows one page of menus as a grid of image tiles with previous and next buttons, using the
 * paging inherited from BaseMenuPage. setPageSize builds the tile views. loadDatas stores the menu
 * list and display options and passes the total and page size to initPage. refreshBox fills the
 * tiles from getPage's startPos to endPos. A tile click, or a default load, marks one tile
 * selected and hands its menu to loadMenuInfo, and currentMenuItem holds that tile so the previous
 * one can be cleared.
 */
package com.elnolin.app.rest.ui.kabawnew;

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

public class KabawMenuImageBox extends BaseMenuPage implements View.OnClickListener, OnSampleItemClickListener {

    /**
     * The tile now highlighted; null until the first selection.
     */
    private KabawMenuImageItem currentMenuItem;
    private FlowContainer imgBox;

    private Button btnPre;
    private Button btnNext;
    private List<KabawMenuImageItem> menuImageItems;
    private TextView txtPageInfo;
    private Integer pageSize;
    private Context context;
    private Integer total;
    private List<Menu> menuList;
    /**
     * Passed to each tile as its stopType, so it picks which menu flag drives the tile's stop
     * badge; it is 2 unless loadDatas says otherwise.
     */
    private int imageType = 2;
    private boolean isMemberPrice; // 是否显示会员价

    public KabawMenuImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.suit_menu_image_box_view, this);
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
        // A null or negative size builds nothing, while zero gives an empty list. refreshBox reads
        // menuImageItems, so a valid size must be set before any page is shown.
        if (pageSize != null && pageSize >= 0) {
            menuImageItems = new ArrayList<KabawMenuImageItem>();
            for (int i = 0; i < pageSize; i++) {
                KabawMenuImageItem menuImageItem = createMenuImageItem();
                imgBox.addView(menuImageItem);
                menuImageItems.add(menuImageItem);
            }
        }
    }

    public KabawMenuImageItem createMenuImageItem() {
        KabawMenuImageItem menuImageItem = new KabawMenuImageItem(context, null);

        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuImageItem.setLayoutParams(paras);
        // Routes the tile's clicks back to onSampleItemClick.
        menuImageItem.setSameItemClickListener(this);
        return menuImageItem;
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
        // Defaults imageType to 2, and through the next overload isMemberPrice to true.
        loadDatas(menuList, isDefaultLoad, 2);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
        loadDatas(menuList, isDefaultLoad, imageType, true);
    }

    /**
     * 是否显示会员价
     *
     * @param menuList
     * @param isDefaultLoad
     * @param imageType
     * @param isMemberPrice
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType, boolean isMemberPrice) {
        setIsDefaultLoad(isDefaultLoad);
        this.isMemberPrice = isMemberPrice;
        this.imageType = imageType;
        this.menuList = menuList;

        // A null list counts as zero menus.
        total = menuList == null ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    @Override
    public void refreshBox() {
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        // Example: pageSize 8 on a page spanning 16 to 21 gives count 5, so slots 0 to 4 show
        // menus 16 to 20 and slots 5 to 7 are hidden.
        Integer count = end - start;
        for (int i = 0; i < pageSize; i++) {
            if (i >= count) {
                // The tile ignores a null menu, so a hidden slot keeps its old content and only
                // its visibility changes.
                showItem(i, false, null);
            } else {
                Integer index = start + i;
                showItem(i, true, menuList.get(index));
            }
        }
        // Auto-selects the first tile only when it holds a menu on this page and the default-load
        // flag is set.
        if (menuImageItems.get(0).getVisibility() == View.VISIBLE && getIsDefaultLoad()) {
            refreshCurrentView(menuImageItems.get(0));
        }

    }

    private void showItem(int pos, boolean visibal, Menu menu) {
        menuImageItems.get(pos).setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
        menuImageItems.get(pos).loadData(menu, imageType, isMemberPrice);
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
        initMenuComponet();
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object data) {
        // The tile has already set its own highlight; this clears the previous tile and loads the
        // menu.
        KabawMenuImageItem menuItem = (KabawMenuImageItem) view;
        refreshCurrentView(menuItem);
    }

    private void refreshCurrentView(KabawMenuImageItem view) {
        // The old tile is deselected first, so clicking the same tile again clears it and
        // reselects it at once.
        if (currentMenuItem != null) {
            currentMenuItem.setSelect(false);
        }
        currentMenuItem = view;
        currentMenuItem.setSelect(true);
        loadMenuInfo(currentMenuItem.getMenu());
    }
}
