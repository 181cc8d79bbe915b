/*
 * Searches menus on the server by text and shows the hits as a paged, selectable list. Find checks
 * the text, hides the keyboard and calls IMenuService.listMenus. On success the response handler
 * fills menuList and calls remoteFinish on the callback it was built with (this view), which
 * passes the count to initPage; refreshBox then copies the current page into the adapter.
 * Selecting a row highlights it and passes its Menu to loadMenuInfo. setInitData must run before a
 * search, since loadFind uses the service and application it sets.
 */
package com.elnolin.app.rest.ui.menunew;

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

public class MenuFindBoxView_New extends BaseMenuPage implements View.OnClickListener, RemoteCallBack {
    private ListView listView;
    private TextView pageInfo;
    private Button btnPre;
    private Button btnNext;
    private Button btnFind;
    private Button btnOk;
    private EditText txtFind;
    private List<Menu> menuList;
    private Integer total;
    /**
     * Defaults to 0 until setPageSize is called; remoteFinish passes it to initPage.
     */
    private Integer pageSize = 0;

    /**
     * Passed unchanged to listMenus with each search.
     */
    private Short isInclude;
    private IMenuService menuService;
    private RestApplication restApplication;
    private MenuTextViewListAdapter adapter = null;
    private Fragment returnFragment;

    private Context context;

    public MenuFindBoxView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_find_box_view_new, this);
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
        btnPre = (Button) findViewById(R.id.btnPre);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnFind = (Button) findViewById(R.id.btnFind);
        btnOk = (Button) findViewById(R.id.btnOk);
        txtFind = (EditText) findViewById(R.id.txtFind);
        pageInfo = (TextView) findViewById(R.id.txtPageInfo);
        listView = (ListView) findViewById(R.id.listView);
        listView.setDivider(null);
        initPageUI(btnPre, btnNext, pageInfo);
        listView.setOnItemClickListener(new ItemClickListener());
        adapter = new MenuTextViewListAdapter(context,
                null,
                R.layout.menu_text_item);
        listView.setAdapter(adapter);
        // The paging buttons start hidden before any search; see remoteFinish.
        btnPre.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies menuList indices from startPos up to endPos into the adapter, so menuList must be
     * non-null once paging runs; a successful search always leaves it non-null.
     */
    public void refreshBox() {
        List<Menu> menus = new ArrayList<Menu>();
        Integer start = getPage().startPos();
        Integer end = getPage().endPos();
        for (int i = start; i < end; i++) {
            menus.add(menuList.get(i));
        }
        adapter.setDatas(menus);
        listView.setAdapter(adapter);
        if (menus != null && !menus.isEmpty() && getIsDefaultLoad()) {
            refreshCurrentView(0, menus.get(0));
        }
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            Menu menu = (Menu) listView.getItemAtPosition(position);
            // A tap here only selects the row; there is no check toggle.
            refreshCurrentView(position, menu);
        }
    }

    /**
     * Highlights the row and hands the menu to the inherited loadMenuInfo, both on taps and for
     * the default first row in refreshBox.
     */
    private void refreshCurrentView(int position, Menu menu) {
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        loadMenuInfo(menu);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnPre) {
            preDo();
        } else if (v.getId() == R.id.btnNext) {
            nextDo();
        } else if (v.getId() == R.id.btnFind) {
            // Empty text shows an info dialog and sends no request.
            if (StringUtils.isEmpty(txtFind.getText().toString())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_find_content_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();

            } else {
                restApplication.hideKeyBoard(this);
                loadFind();
            }
        } else if (v.getId() == R.id.btnOk) {
            // OK closes the search panel only when the owning fragment is a MenuListView_New;
            // otherwise the tap does nothing.
            if (returnFragment instanceof MenuListView_New) {
                ((MenuListView_New) returnFragment).showFindView(false);
            }
        }
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    private void loadFind() {
        // The query is upper-cased before sending, so "beef" is searched as "BEEF"; the null first
        // argument and isInclude go through as given.
        this.menuService.listMenus(this.restApplication, context, null, this.txtFind.getText().toString().toUpperCase(), this.isInclude, new RestHttpResponseHandler(this, context) {
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {
                    System.out.println(getResult());
                    Menu[] menus = restApplication.fromJSON("menus", getResult(), Menu[].class);
                    // Reset to an empty list first, so a response without menus clears earlier
                    // hits instead of leaving null. On failure none of this runs and the old
                    // results stay.
                    menuList = new ArrayList<Menu>();
                    if (menus != null) {
                        menuList = ArrayUtils.arrayToList(menus);
                    }
                    // Paging runs only after menuList holds the new results.
                    getRemoteCallBack().remoteFinish("list_menu");
                }
            }
        });
    }


    /**
     * Rebuilds paging for the new result set; setPageInfo shows or hides the paging buttons. The
     * event type is not checked.
     */
    public void remoteFinish(String eventType, Object... objects) {
        total = (menuList == null) ? 0 : menuList.size();
        initPage(total, pageSize);
    }

    public void setIsInclude(Short isInclude) {
        this.isInclude = isInclude;
    }

    /**
     * Supplies the service, the application and the fragment that OK reports back to; needed
     * before the first Find.
     */
    public void setInitData(IMenuService menuService, RestApplication restApplication, Fragment returnFragment) {
        this.menuService = menuService;
        this.restApplication = restApplication;
        this.returnFragment = returnFragment;
    }
}
