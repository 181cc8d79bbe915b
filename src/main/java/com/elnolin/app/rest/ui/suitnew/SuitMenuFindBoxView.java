/*
 * A search box that finds menus by text and pages the results in a list. btnFind checks the text
 * is not empty, hides the keyboard and calls listMenus with the upper-cased text and isInclude. On
 * success menuList is stored and the handler's remote callback runs with "list_menu". remoteFinish
 * then sets total and calls the inherited initPage, and refreshBox shows the current page slice in
 * the adapter. setInitData must be called before a search, because menuService and restApplication
 * are only assigned there.
 */
package com.elnolin.app.rest.ui.suitnew;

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

/**
 * 菜品查找框
 */
public class SuitMenuFindBoxView extends BaseMenuPage implements View.OnClickListener, RemoteCallBack {
    private Button btnPre;
    private Button btnNext;
    private Button btnOk;
    private Button btnFind;
    private EditText txtFind;
    private TextView pageInfo;
    private ListView listView;
    /**
     * Passed unchanged to listMenus as a filter; set through setIsInclude.
     */
    private Short isInclude;
    private List<Menu> menuList;

    private Integer total; //所有菜品量
    /**
     * Defaults to 0 and is handed to initPage in remoteFinish, so callers set it with setPageSize
     * before searching.
     */
    private Integer pageSize = 0;
    private MenuTextViewListAdapter adapter = null;
    private Context context;

    public SuitMenuFindBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so initMainView must run afterwards for its
        // findViewById calls to find the children.
        mInflater.inflate(R.layout.suit_menu_find_box_view, this, true);
        initMainView();
        initButtonEvent();
    }

    private void initButtonEvent() {
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    private RestApplication restApplication;
    private Fragment returnFragment;//调用当前组件的制定返回页面


    private void initMainView() {

        btnPre = (Button) findViewById(R.id.btnPre);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnFind = (Button) findViewById(R.id.btnFind);
        btnOk = (Button) findViewById(R.id.btnOk);
        txtFind = (EditText) findViewById(R.id.txtFind);
        pageInfo = (TextView) findViewById(R.id.txtPageInfo);
        listView = (ListView) findViewById(R.id.listView);
        //消除选项间距
        listView.setDivider(null);

        initPageUI(btnPre, btnNext, pageInfo);
        listView.setOnItemClickListener(new ItemClickListener());
        // The adapter starts with no data; the first refreshBox supplies it.
        adapter = new MenuTextViewListAdapter(context, null, R.layout.menu_text_item);
        listView.setAdapter(adapter);

        btnPre.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
    }


    /**
     * Copies menuList from startPos up to but excluding endPos, e.g. startPos 10 and endPos 20
     * give 10 items. When default loading is on and the page has items, the first one is selected
     * and loaded.
     */
    @Override
    public void refreshBox() {
        List<Menu> pageMenuList = new ArrayList<Menu>();
        Integer startPos = this.getPage().startPos();
        Integer endPos = this.getPage().endPos();
        for (int i = startPos; i < endPos; i++) {
            pageMenuList.add(menuList.get(i));
        }
        adapter.setDatas(pageMenuList);
        // The adapter is set again so the list takes the new data.
        listView.setAdapter(adapter);
        if (pageMenuList != null && !pageMenuList.isEmpty() && this.getIsDefaultLoad()) {
            this.refreshCurrentView(0, pageMenuList.get(0));
        }
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            ListView listView = (ListView) parent;
            Menu menu = (Menu) listView.getItemAtPosition(position);
            refreshCurrentView(position, menu);
        }

    }


    /**
     * Marks the row as selected and invalidates the list so the highlight is redrawn, then loads
     * that menu's details through the inherited loadMenuInfo.
     */
    private void refreshCurrentView(final int position, final Menu menu) {
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        this.loadMenuInfo(menu);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPre) {
            preDo();
        } else if (v.getId() == R.id.btnNext) {
            nextDo();
        } else if (v.getId() == R.id.btnFind) {
            // An empty search shows a message and sends no request.
            if (StringUtils.isEmpty(txtFind.getText().toString())) {
                UIHelper.showInfo(context,
                                context.getString(R.string.valid_find_content_is_null))
                        .show();
            } else {
                restApplication.hideKeyBoard(this);
                this.loadFind();
            }
        } else if (v.getId() == R.id.btnOk) {
            // Closes the search by calling showFindView(false) on the caller fragment, if it is
            // one of these two types; for any other caller nothing happens.
            if(returnFragment instanceof SuitMenuListView){
                SuitMenuListView suitMenuListView = (SuitMenuListView)returnFragment;
                suitMenuListView.showFindView(false);
            }else if (returnFragment instanceof  SelectMenuListViewNew){
                SelectMenuListViewNew view=(SelectMenuListViewNew)returnFragment;
                view.showFindView(false);
            }
        }
    }

    private void loadFind() {
        // The search text is upper-cased before it is sent.
        menuService.listMenus(restApplication, context, null, txtFind.getText().toString().toUpperCase(),
                isInclude, new RestHttpResponseHandler(this, context) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            System.out.println(getResult());
                            Menu[] menus = restApplication.fromJSON(
                                    "menus", getResult(),
                                    Menu[].class);
                            // Reset before parsing, so a result without a "menus" array leaves an
                            // empty list and a total of 0.
                            menuList = new ArrayList<Menu>();
                            if (menus != null) {
                                menuList = ArrayUtils.arrayToList(menus);

                            }
                            getRemoteCallBack().remoteFinish("list_menu");

                        }

                    }

                });
    }


    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // total is 0 when no search has stored a list yet.
        total = menuList == null ? 0 : menuList.size();
        initPage(total, pageSize);
    }


    public void setIsInclude(Short isInclude) {
        this.isInclude = isInclude;
    }
    private IMenuService menuService;
    /**
     * Supplies the service, application and caller fragment used by loadFind, the keyboard hiding
     * and btnOk.
     */
    public void setInitData(IMenuService menuService,
                            RestApplication restApplication, Fragment returnFragment) {
        this.menuService=menuService;
        this.restApplication=restApplication;
        this.returnFragment=returnFragment;
    }
}
