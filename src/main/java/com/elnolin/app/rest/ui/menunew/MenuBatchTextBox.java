/*
 * Shows menus as a paged, checkable list for batch actions. loadDatas keeps the whole list and
 * hands its size and pageSize to the inherited initPage; refreshBox then copies the window that
 * getPage() reports into the adapter. Tapping a row flips the check flag on the Menu object
 * itself, so checks survive page changes and getCheckMenu gathers them from the full list.
 * pageSize is null until setPageSize runs, so call it before loadDatas.
 */
package com.elnolin.app.rest.ui.menunew;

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
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuBatchTextBox extends BaseMenuPage implements View.OnClickListener {
    private ListView listView;
    private TextView txtPageInfo;
    private Button btnPre;
    private Button btnNext;
    private List<Menu> menuList;
    private Integer pageSize;
    private Integer total;
    private boolean isMemberPrice;
    private MenuBatchTextViewListAdapter adapter = null;
    /**
     * Read by refreshBox to decide whether the first row of a page is highlighted; this class
     * keeps its own flag and does not call getIsDefaultLoad.
     */
    private Boolean isDefaultLoad = true;
    private int imageType = 0;
    private Context context;

    public MenuBatchTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_text_box_view_new, this);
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
        adapter = new MenuBatchTextViewListAdapter(context,
                null,
                R.layout.menu_batch_text_item_new);
        listView.setAdapter(adapter);
    }

    /**
     * Replaces only the list; isDefaultLoad, imageType and isMemberPrice keep their earlier
     * values.
     */
    public void loadDatas(List<Menu> menuList) {
        this.menuList = menuList;

        total = (menuList == null) ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
        loadDatas(menuList, isDefaultLoad, 0);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
        loadDatas(menuList, isDefaultLoad, imageType, false);
    }

    /**
     * Stores the display options that the next refreshBox applies; a null list counts as a total
     * of 0.
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType, boolean isMemberPrice) {
        this.isMemberPrice = isMemberPrice;
        this.menuList = menuList;
        this.isDefaultLoad = isDefaultLoad;
        this.imageType = imageType;
        total = (menuList == null) ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    /**
     * Scans every menu in menuList, so checks made on other pages are included.
     */
    public List<Menu> getCheckMenu() {
        List<Menu> menus = new ArrayList<Menu>();
        if (menuList == null || menuList.isEmpty()) {
            return menus;
        }

        int count = menuList.size();

        for (int i = 0; i < count; i++) {
            Menu menu = menuList.get(i);
            if (menu.isCheckVal()) {
                menus.add(menu);
            }
        }
        return menus;
    }

    /**
     * The adapter holds only the current page, so this checks or unchecks just the visible menus,
     * and checks on other pages stay as they were. The list is invalidated even when the page is
     * empty.
     */
    public void setSelectAll(boolean isAll) {
        if (adapter.getCount() != 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Menu menu = (Menu) adapter.getItem(i);
                menu.setCheckVal(isAll);
            }
        }
        adapter.notifyDataSetInvalidated();
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            Menu menu = (Menu) listView.getItemAtPosition(position);
            // The flag lives on the Menu, so getCheckMenu later reads this value.
            menu.setCheckVal(!menu.isCheckVal());
            refreshCurrentView(position, menu);
        }
    }

    /**
     * Only moves the adapter's highlight to the position and does not touch the check flag, so the
     * default highlight in refreshBox leaves the first menu unchecked.
     */
    private void refreshCurrentView(int position, Menu menu) {
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
    }

    public void refreshBox() {
        List<Menu> menus = new ArrayList<Menu>();
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        // Copies menuList entries from startPos up to but not including endPos; for example, a
        // window of 10 to 20 puts menus 10 to 19 on the page.
        for (int i = start; i < end; i++) {
            menus.add(menuList.get(i));
        }
        adapter.setMemberPrice(isMemberPrice);
        adapter.setImageType(imageType);
        adapter.setDatas(menus);
        listView.setAdapter(adapter);
        if (menus != null && !menus.isEmpty() && isDefaultLoad) {
            refreshCurrentView(0, menus.get(0));
        }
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
    }
}
