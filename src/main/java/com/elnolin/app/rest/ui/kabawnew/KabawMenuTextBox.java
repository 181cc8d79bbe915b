/*
 * Shows one page of menus as a text list with previous and next buttons, using the same
 * BaseMenuPage paging as the image box. loadDatas stores the list and options and calls initPage
 * with the total and page size. refreshBox copies the current page slice into
 * MenuTextViewListAdapter along with the member-price and image-type settings. Choosing a row, or
 * the default load of the first row, marks that position in the adapter and passes the menu to
 * loadMenuInfo.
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
import com.elnolin.app.rest.ui.adaptnew.MenuTextViewListAdapter;
import com.elnolin.app.rest.ui.menunew.BaseMenuPage;
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class KabawMenuTextBox extends BaseMenuPage implements View.OnClickListener {

    private ListView listView;
    private MenuTextViewListAdapter adapter = null;
    private Button btnPre;
    private Button btnNext;
    private TextView txtPageInfo;
    private Context context;
    private Integer pageSize;
    private Integer total;
    private List<Menu> menuList;
    private int imageType = 2;
    private boolean isMemberPrice;// 是否显示会员价

    public KabawMenuTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.suit_menu_text_box_view, this);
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
        // The adapter starts with no data; refreshBox supplies each page's menus.
        adapter = new MenuTextViewListAdapter(context, null, R.layout.menu_text_item);
        listView.setAdapter(adapter);

    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
        // The shorter overloads default imageType to 2 and isMemberPrice to true.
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
        this.isMemberPrice = isMemberPrice;
        this.menuList = menuList;
        this.imageType = imageType;
        setIsDefaultLoad(isDefaultLoad);
        total = menuList == null ? 0 : menuList.size();
        // pageSize comes from setPageSize, which here only stores it; no views are built from it.
        initPage(total, pageSize);
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // 获取被选中的菜品信息
            Menu menu = (Menu) listView.getItemAtPosition(position);
            refreshCurrentView(position, menu);
        }

    }

    private void refreshCurrentView(int position, Menu menu) {
        adapter.setSelectItem(position);
        // Invalidating the data makes the list rebuild its rows so the new selection is drawn.
        adapter.notifyDataSetInvalidated();
        loadMenuInfo(menu);
    }

    @Override
    public void refreshBox() {
        List<Menu> menus = new ArrayList<Menu>();
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        // Copies the half-open range, e.g. start 10 and end 15 gives menus 10 to 14.
        for (int i = start; i < end; i++) {
            menus.add(menuList.get(i));
        }
        adapter.setMemberPrice(isMemberPrice);
        adapter.setImageType(imageType);
        adapter.setDatas(menus);
        // Reattaching the adapter makes the list rebuild its rows from the new page.
        listView.setAdapter(adapter);
        // Only a non-empty page with the default-load flag set selects its first row.
        if (menus != null && !menus.isEmpty() && getIsDefaultLoad()) {
            refreshCurrentView(0, menus.get(0));
        }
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
    }
}
