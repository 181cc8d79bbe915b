/*
 * Searches employees by a typed keyword, shows the matches as tappable items in a flow box a page
 * at a time, and opens the tapped one for editing. Find reads the text, rejects an empty key,
 * hides the keyboard and calls roleUserService.listEmployees. The response handler, built with
 * this fragment as its callback, parses the reply into employeeList and ends in remoteFinish.
 * remoteFinish builds a Page from the list size and fills mainBox with that page's WorkerItems.
 * Pre and Next move the page and redraw. roleList, role and searchTxt survive a state save as
 * bundle entries, and the search is run again on restore.
 */
package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.comp.FlowContainer;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.WorkerChangeEvent;
import com.elnolin.app.rest.utils.Page;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class WorkerSearchViewNew extends AbstractCenterMainBigFragment implements OnSampleItemClickListener, RemoteCallBack, View.OnClickListener {

    @Inject
    private IRoleUserService roleUserService;

    private RestApplication restApplication;

    private Context context;

    private String searchTxt;

    private Button btnFind;

    private Button btnOk;

    private Button btnPre;

    private Button btnNext;

    private EditText txtFind;

    /**
     * Holds the item shown as selected, so its mark can be cleared when another item is tapped and
     * only one stays marked.
     */
    private WorkerItem currentWorkerItem;

    private Employee currentEmployee;

    /**
     * Full result of the last search; refreshBox shows only the slice between the page's start and
     * end positions.
     */
    private List<Employee> employeeList;

    private TextView pageInfo;

    private FlowContainer mainBox;

    private List<Role> roleList;

    private Role role;

    private Page page;

    private Integer total;

    /**
     * Number of employees per page, passed to Page.init on every new result.
     */
    private Integer pageSize = 24;

    /**
     * Builds the fragment through init rather than constructor arguments; init sets the layout and
     * stores the roles that are later passed on to the edit fragment.
     */
    public static WorkerSearchViewNew getInstance(List<Role> roleList, Role role) {
        WorkerSearchViewNew workerSearchViewNew = new WorkerSearchViewNew();
        workerSearchViewNew.init(roleList, role);
        return workerSearchViewNew;
    }

    public void init(List<Role> roleList, Role role) {

        super.initFragment(R.layout.worker_search_view_new);

        this.roleList = roleList;
        this.role = role;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();

        // The "isSaved" marker shows the bundle came from onSaveInstanceState; the roles are
        // deserialized and the last search is sent again.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {

            roleList = (List<Role>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("roleList"));
            role = (Role) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("role"));

            searchTxt = savedInstanceState.getString("searchTxt");
            loadEmployees();
        }
        btnOk = (Button) view.findViewById(R.id.btnOk);
        btnFind = (Button) view.findViewById(R.id.btnFind);
        txtFind = (EditText) view.findViewById(R.id.txtFind);

        btnPre = (Button) view.findViewById(R.id.btnPre);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        pageInfo = (TextView) view.findViewById(R.id.txtPageInfo);
        mainBox = (FlowContainer) view.findViewById(R.id.mainBox);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("isSaved", "T");
        outState.putByteArray("roleList", SerializeToFlatByte.serializeToByte(roleList));
        outState.putByteArray("role", SerializeToFlatByte.serializeToByte(role));
        outState.putString("searchTxt", searchTxt);
    }


    @Override
    protected void loadInitdata() {

        // Paging controls stay hidden until a search result arrives; remoteFinish shows them, and
        // setPageInfo then decides per page.
        btnPre.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);

        btnPre.setTextColor(Color.WHITE);
        btnNext.setTextColor(Color.WHITE);
        pageInfo.setTextColor(Color.WHITE);
    }




    @Override
    protected void initEvent(View view) {

        btnOk.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void loadEmployees() {

        RestHttpResponseHandler responseHandler = new RestHttpResponseHandler(this, context, true) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {

                    // The "employees" entry of the reply is parsed into an array, which may come
                    // back null or empty.
                    Employee[] result = restApplication.fromJSON("employees", getResult(), Employee[].class);

                    employeeList = new ArrayList<Employee>();
                    // On an empty or missing result the tip is shown, the box cleared and the
                    // page object and buttons reset for an empty list.
                    if (result == null || result.length == 0) {

                        UIHelper.showInfo(context, context.getString(R.string.tip_worker_find_result_null), UIHelper.OK_BTN_SHOW_TRUE).show();

                        mainBox.removeAllViews();
                        getRemoteCallBack().remoteFinish("list_employee", employeeList);
                    } else {
                        employeeList = ArrayUtils.arrayToList(result);
                        getRemoteCallBack().remoteFinish("list_employee", employeeList);
                    }
                }
            }

        };

        // The request is sent with the current searchTxt; the result arrives later in onFinish
        // above.
        roleUserService.listEmployees(restApplication, context, searchTxt, null, User.NO_ADMIN, responseHandler);
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

        // total is 0 when no list exists, otherwise the number of employees found.
        total = employeeList == null ? 0 : employeeList.size();

        btnPre.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);

        initPage(total, pageSize);

        refreshBox();

    }

    public void initPage(Integer totalCount, Integer pageSize) {
        page = new Page();
        // A null count is treated as 0, so Page.init always gets a number.
        totalCount = totalCount != null ? totalCount : 0;
        page.init(totalCount, pageSize);
        refreshPage();
    }

    public void refreshPage() {
        setPageInfo();
        refreshBox();
    }

    private void setPageInfo() {

        // An empty result disables and hides both buttons and shows "0/0" instead of asking the
        // Page for its text.
        if (page.getTotal() != null && page.getTotal().intValue() == 0) {
            btnPre.setEnabled(false);
            btnNext.setEnabled(false);
            btnPre.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.INVISIBLE);
            pageInfo.setText("0/0");
        } else {
            pageInfo.setText(page.getPageInfo());
            // Pre is off on the first page and Next on the last, so with 3 pages, page 1 shows
            // only Next and page 3 shows only Pre.
            btnPre.setEnabled(page.getCurrent() != 1);
            btnNext.setEnabled(page.getCurrent() != page.getPageCount());
            btnPre.setVisibility(page.getCurrent() == 1 ? View.INVISIBLE : View.VISIBLE);
            btnNext.setVisibility(page.getCurrent() == page.getPageCount() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnPre) {
            preDo();
        } else if (view.getId() == R.id.btnNext) {
            nextDo();
        } else if (view.getId() == R.id.btnOk) {
            // Ok returns the right pane to the WorkerListViewNew fragment under the "employUser"
            // tag.
            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, "employUser", WorkerListViewNew.class.getSimpleName(), null);
        } else if (view.getId() == R.id.btnFind) {
            searchTxt = txtFind.getText().toString();
            // An empty key shows a tip and sends no request.
            if (StringUtils.isEmpty(searchTxt)) {
                UIHelper.showInfo(context, context.getString(R.string.tip_worker_find_key_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                restApplication.hideKeyBoard(getView());
                loadEmployees();
            }
        }


    }

    public void preDo() {
        page.preDo();
        refreshPage();
    }

    public void nextDo() {
        page.nextDo();
        refreshPage();
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {

        // Only "select_worker" events from WorkerItem taps are handled; other event keys are
        // ignored.
        if (eventType.equals("select_worker")) {
            if (currentWorkerItem != null) {
                currentWorkerItem.setSelect(false);
            }
            currentEmployee = (Employee) obj;
            // The tapped view is cast to WorkerItem, which matches what createWorkerItem registers
            // this fragment on.
            currentWorkerItem = (WorkerItem) view;
            currentWorkerItem.setSelect(true);
            loadEmployeeInfo();
        }
    }

    public void reloadData(Role currentRole, List<Role> roles) {
    }

    private void loadEmployeeInfo() {

        // The bus event carries the chosen employee, the roles and the whole list to any
        // subscriber before the left pane is switched.
        BusProvider.post(new WorkerChangeEvent(currentEmployee, roleList, role, employeeList, "WorkerSearchChange"));

        // An edit fragment already registered under the "employUser" tag is reused; a new one is
        // built from the current data only when none is found.
        WorkerInfoEditFragment createWorkerInfoView = (WorkerInfoEditFragment) ViewUtil.getFragment(WorkerInfoEditFragment.class.getSimpleName(), "employUser", R.id.main_left, getFragmentManager());

        if (createWorkerInfoView == null) {
            createWorkerInfoView = WorkerInfoEditFragment.getInstance(currentEmployee, roleList, role, employeeList);
        }

        ViewUtil.switchContent(getFragmentManager(), createWorkerInfoView, R.id.main_left, "employUser");
    }


    /**
     * Rebuilds the box from scratch, so the items of the previous page never stay on screen.
     */
    public void refreshBox() {
        mainBox.removeAllViews();
        List<Employee> employList = new ArrayList<Employee>();
        Integer start = page.startPos();
        Integer end = page.endPos();

        // The end position is exclusive and must not exceed employeeList's size, or get(i) would
        // fail.
        for (int i = start; i < end; i++) {
            employList.add(employeeList.get(i));
            WorkerItem item = createWorkerItem(employeeList.get(i));
            mainBox.addView(item);
        }
    }

    public WorkerItem createWorkerItem(Employee employee) {
        WorkerItem item = new WorkerItem(context, null);

        item.loadData(employee.getName(), employee);

        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        item.setLayoutParams(paras);
        // This fragment is the click listener, so every tap on an item arrives in
        // onSampleItemClick.
        item.setSameItemClickListener(this);
        return item;

    }


    @Override
    protected String getKindType() {
        // Returns the same "employUser" tag that the fragment switches in this class use.
        return "employUser";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

}
