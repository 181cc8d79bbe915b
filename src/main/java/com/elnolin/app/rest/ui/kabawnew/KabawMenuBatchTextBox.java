/*
 * Shows a list of Menu entries one page at a time and lets the user tick them. loadDatas stores
 * the whole list and its size and calls initPage from BaseMenuPage. refreshBox then puts the
 * current page's slice into the one adapter, and the previous and next buttons move pages through
 * preDo and nextDo. Tick state lives on each Menu: item clicks toggle it, setSelectAll sets it,
 * and getCheckMenu reads it back from the full list.
 */
package com.elnolin.app.rest.ui.kabawnew;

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

public class KabawMenuBatchTextBox extends BaseMenuPage implements View.OnClickListener {
    private ListView listView;
    private Button btnPre, btnNext;
    private TextView txtPageInfo;

    private Integer total; // 菜品总数
    private Integer pageSize; // 每页显示条数

    private List<Menu> menuList;

    /**
     * Created once with no data and reused for every page; refreshBox replaces its rows.
     */
    private MenuBatchTextViewListAdapter adapter = null;
    private Boolean isDefaultLoad = true;

    private boolean isMemberPrice;
    
    private int imageType = 2;

    private Context context;

    /**
     * Inflating must come before initMainView, whose findViewById calls need the inflated
     * children. initMainView must come before initButtonEvent, which uses the buttons it finds.
     */
    public KabawMenuBatchTextBox(Context context, AttributeSet attrs) {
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
        adapter = new MenuBatchTextViewListAdapter(context, null, R.layout.menu_batch_text_item_new);
        listView.setAdapter(adapter);;
    }

    /**
     * Only the list and total change here; isDefaultLoad, imageType and isMemberPrice keep earlier
     * values, starting as true, 2 and false. pageSize is read now, so setPageSize must be called
     * first for it to apply.
     */
    public void loadDatas(List<Menu> menuList) {
        this.menuList = menuList;
        this.total = menuList == null ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
        loadDatas(menuList, isDefaultLoad, 2);
    }

    /**
     * Defaults isMemberPrice to true, while the one-argument overload leaves the field's starting
     * false.
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
        loadDatas(menuList, isDefaultLoad, imageType, true);
    }

    /**
     * isDefaultLoad must not be null, because refreshBox unboxes it.
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType, boolean isMemberPrice) {
        this.isMemberPrice = isMemberPrice;
        this.menuList = menuList;
        this.isDefaultLoad = isDefaultLoad;
        this.imageType = imageType;
        this.total = menuList == null ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    // 获取选中的菜品
    public List<Menu> getCheckMenu() {
        // Scans every menu in menuList, so checks made on other pages are included.
        List<Menu> menus = new ArrayList<Menu>();
        if (menuList == null || menuList.isEmpty()) {
            return menus;
        }
        // 进行循环判断
        int count = menuList.size();
        for (int i = 0; i < count; i++) {
            Menu mi = menuList.get(i);
            if (mi.isCheckVal()) {
                menus.add(mi);
            }
        }
        return menus;
    }

    /**
     * Changes only the rows the adapter currently holds, which after refreshBox is the current
     * page.
     */
    public void setSelectAll(boolean isAll) {
        if (adapter.getCount() != 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Menu mi = (Menu) adapter.getItem(i);
                mi.setCheckVal(isAll);
            }
        }
        adapter.notifyDataSetInvalidated();
    }


    /**
     * Invalidating makes the list rebuild its views, so highlight and tick changes show.
     */
    private void refreshCurrentView(int index, Menu menu) {
        adapter.setSelectItem(index);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void refreshBox() {
        List<Menu> currents = new ArrayList<Menu>();
        // Copies menuList from startPos up to but not including endPos; with startPos 10 and
        // endPos 20, entries 10 through 19 are shown.
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        for (int i = start; i < end; i++) {
            currents.add(menuList.get(i));
        }
        adapter.setMemberPrice(isMemberPrice);
        adapter.setImageType(imageType);
        adapter.setDatas(currents);
        listView.setAdapter(adapter);;
        // With isDefaultLoad, the first row of each newly shown page is highlighted.
        if (null != currents && !currents.isEmpty() && isDefaultLoad) {
            refreshCurrentView(0, currents.get(0));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPre) {// 前一页
            preDo();
        } else if (view.getId() == R.id.btnNext) {// 后一页
            nextDo();
        }

    }


    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * position counts within the current page; the click flips the tick and moves the
         * highlight to this row.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            Menu menuItem = (Menu) listView.getItemAtPosition(position);
            menuItem.setCheckVal(!menuItem.isCheckVal());
            refreshCurrentView(position, menuItem);
        }
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
