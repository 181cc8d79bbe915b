/*
 * Shows a list of menu items one page at a time, with previous and next buttons and a page label,
 * using the paging support of BaseMenuPage. loadDatas stores the full list and the display
 * options, then hands the total count and the page size to initPage. refreshBox copies the current
 * page's slice into the adapter. Clicking a row, or a default load, marks that row and passes its
 * Menu to loadMenuInfo. setPageSize should be called before loadDatas, because loadDatas passes
 * whatever page size is set at that moment.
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
import com.elnolin.app.rest.ui.adaptnew.MenuTextViewListAdapter;
import com.elnolin.eatery.menu.bo.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuTextBox extends BaseMenuPage implements View.OnClickListener {
    private ListView listView;
    private Button btnPre;
    private Button btnNext;
    private TextView txtPageInfo;

    /**
     * Created once with no data; refreshBox later gives it one page of items at a time, so its
     * positions are relative to the page.
     */
    private MenuTextViewListAdapter adapter = null;
    private List<Menu> menuList;

    private Integer total;
    private Integer pageSize;

    private int imageType = 0;

    private Context context;
    private boolean isMemberPrice;// 是否会员价

    /**
     * The layout is inflated into this view itself, so the child lookups in initMainView only work
     * after the inflate call; button listeners are attached last because they need the buttons
     * found there.
     */
    public MenuTextBox(Context in_context, AttributeSet attrs) {
        super(in_context, attrs);
        context = in_context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        adapter = new MenuTextViewListAdapter(context, null,
                R.layout.menu_text_item);

        listView.setAdapter(adapter);
    }

    /**
     * The shorter overloads default the image type to 0 and member pricing to false.
     */
    public void loadDatas(List<Menu> in_datas, Boolean isDefaultLoad) {
        loadDatas(in_datas, isDefaultLoad, 0);
    }

    public void loadDatas(List<Menu> in_datas, Boolean isDefaultLoad,
                          int type) {
        loadDatas(in_datas, isDefaultLoad, type, false);
    }

    /**
     * Replaces the whole list and resets paging: total is the list size, or 0 for a null list.
     */
    public void loadDatas(List<Menu> in_datas, Boolean isDefaultLoad,
                          int type, boolean isMemberPrice) {
        this.isMemberPrice = isMemberPrice;
        menuList = in_datas;
        imageType = type;

        setIsDefaultLoad(isDefaultLoad);

        total = (menuList == null ? 0 : menuList.size());
        initPage(total, pageSize);
    }

    /**
     * Marks the row at the page-relative position, redraws the list so the highlight shows, then
     * loads the chosen menu's details.
     */
    private void refreshCurrentView(int position, Menu menu) {
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        loadMenuInfo(menu);
    }

    @Override
    public void refreshBox() {
        List<Menu> datas = new ArrayList<Menu>();

        // The page range is half-open: with startPos 10 and endPos 20, items 10 to 19 of menuList
        // are copied.
        Integer startPos = getPage().startPos();
        Integer endPos = getPage().endPos();

        for (int i = startPos; i < endPos; i++) {
            datas.add(menuList.get(i));
        }

        adapter.setMemberPrice(isMemberPrice);
        adapter.setImageType(imageType);
        adapter.setDatas(datas);

        // Reattaching the adapter makes the list rebuild its rows from the new page.
        listView.setAdapter(adapter);

        // With default loading on, the first item of each page shown is selected automatically.
        if (datas != null && (!datas.isEmpty()) && getIsDefaultLoad()) {
            refreshCurrentView(0, datas.get(0));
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

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressWarnings("unchecked")
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ListView listView = (ListView) parent;
            // The item comes from the adapter, so the position refers to the current page only.
            Menu menu = (Menu) listView.getItemAtPosition(position);
            refreshCurrentView(position, menu);
        }
    }
}
