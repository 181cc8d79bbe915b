/*
 * Shows a paged, text-only list of menus with previous and next buttons. The constructor inflates
 * the layout, wires the list and buttons, and registers them with initPageUI. loadDatas then
 * stores the menus and display options and calls initPage with the count and the page size.
 * refreshBox copies the current page's slice of the stored menus into one shared adapter and, when
 * default loading is on, selects its first row. setPageSize must be called before loadDatas,
 * otherwise initPage receives null.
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
import com.elnolin.app.rest.ui.adaptnew.MenuTextViewListAdapter;
import com.elnolin.app.rest.ui.menunew.BaseMenuPage;
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class TransMenuTextBox extends BaseMenuPage implements View.OnClickListener {

    private TextView txtPageInfo;
    private Button btnPre;
    private Button btnNext;
    /**
     * Page size handed to initPage; it stays null until setPageSize is called.
     */
    private Integer pageSize;
    private boolean isMemberPrice;
    private ListView listView;
    private Context context;
    private List<Menu> menuList;
    private Integer total;
    private MenuTextViewListAdapter adapter = null;
    private int imageType = 0;

    public TransMenuTextBox(Context context, AttributeSet attrs) {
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
        // The adapter starts with no data; refreshBox fills it page by page, and the same instance
        // serves every page.
        adapter = new MenuTextViewListAdapter(context, null, R.layout.menu_text_item);
        listView.setAdapter(adapter);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad) {
        loadDatas(menuList, isDefaultLoad, 0);
    }

    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType) {
        loadDatas(menuList, isDefaultLoad, imageType, false);
    }

    /**
     * Full form of loadDatas; the shorter overloads default imageType to 0 and member pricing to
     * false. A null list counts as zero menus.
     */
    public void loadDatas(List<Menu> menuList, Boolean isDefaultLoad, int imageType,
            boolean isMemberPrice) {
        this.isMemberPrice = isMemberPrice;
        this.menuList = menuList;
        this.imageType = imageType;
        setIsDefaultLoad(isDefaultLoad);
        this.total = menuList == null ? 0 : menuList.size();
        initPage(total, pageSize);

    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Looks the menu up through the list's adapter at the clicked position, which is relative
         * to the page currently shown.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            Menu menu = (Menu) listView.getItemAtPosition(position);
            refreshCurrentView(position, menu);
        }
    }

    /**
     * Marks the row as selected and invalidates the adapter so rows redraw with the new highlight
     * before the menu details load.
     */
    private void refreshCurrentView(int position, Menu menu) {
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        loadMenuInfo(menu);
    }

    @Override
    public void refreshBox() {
        List<Menu> menus = new ArrayList<Menu>();
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        // Copies indexes from start up to but excluding end, so end must not exceed the size of
        // menuList.
        for (int i = start; i < end; i++) {
            menus.add(menuList.get(i));
        }
        adapter.setMemberPrice(isMemberPrice);
        adapter.setImageType(imageType);
        adapter.setDatas(menus);
        listView.setAdapter(adapter);
        // Selects the page's first row only when default loading is on, so an empty page never
        // triggers a selection.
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
