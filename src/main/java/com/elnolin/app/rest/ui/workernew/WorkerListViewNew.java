/*
 * Shows a role strip and, below it, the employees of the selected role grouped under role
 * headings. loadRoles fetches the roles. loadDatas puts a synthetic "all" role in front and picks
 * the current role. loadEmployees then fetches the employees, and its callback rebuilds listBox
 * through loadExployees. Role, worker and button clicks come back through the listener interfaces
 * and either reload employees or open other fragments in main_left or main_right. The shared
 * isRefresh flag decides whether a rebuild also opens the add or edit view of the current worker
 * module. Network failures go to processDiv, which calls reConnect with the failed event type.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.comp.FlowContainer;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.ui.AbstractWorkerModule;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.RoleListChangeEvent;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class WorkerListViewNew extends AbstractCenterMainBigFragment implements OnSampleItemClickListener, RemoteCallBack, View.OnClickListener, INetReConnectLisener, IRefreshable {


    /**
     * Injected field used for both the role request and the employee request.
     */
    @Inject
    private IRoleUserService roleUserService;

    private Context context;

    private Button btnWorkerFooterRole, btnSearch,btnAddAdmin;

    private WorkerRoleKindView workerRoleKindView;

    private ScrollView dataDiv;

    private NetProcessDivView processDiv;

    private LinearLayout listBox;

    private RestApplication restApplication;
    
    
    /**
     * True unless the fragment was restored from saved state or a role-change event arrived. While
     * it is false, the next list rebuild neither opens the add view for an empty list nor
     * auto-selects the first employee. loadExployees sets it back to true at the end of each
     * rebuild.
     */
    private Boolean isRefresh=true;

    /**
     * Replaced by each successful employee response; stays empty when the response has no
     * "employees" array.
     */
    private List<Employee> employeeList = new ArrayList<Employee>();

    /**
     * Role list as shown in the strip, with the "all" entry at index 0; null until the first role
     * response arrives.
     */
    private List<Role> roles;
    
    /**
     * Selected role, set by loadDatas and by a role click; it is kept across role reloads while
     * its id is still in the list.
     */
    private Role currentRole;

    /**
     * The WorkerItem drawn as selected, kept so a later click can deselect it; cleared whenever
     * listBox is rebuilt.
     */
    private WorkerItem currentWorkerItem;
    
    /**
     * Passed unchanged as the isupper argument of every employee request; it is never reassigned
     * here, so it stays User.NO_ADMIN.
     */
    private Short isupper = User.NO_ADMIN;

    /**
     * Employee handed to the worker module's edit view; always set together with
     * currentWorkerItem.
     */
    private Employee currentEmployee;

    /**
     * init must run before the fragment is shown so the base template receives its layout id.
     */
    public static WorkerListViewNew getInstance() {
        WorkerListViewNew fragment = new WorkerListViewNew();
        fragment.init();
        return fragment;
    }

    public void init() {
        super.initFragment(R.layout.worker_index_panel_new);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	 // onSaveInstanceState stores "isSaved", so a recreated fragment starts with isRefresh
    	 // false and its first rebuild does not reopen the add or edit view.
    	 if(savedInstanceState != null && savedInstanceState.getString("isSaved") != null){
         	isRefresh=false;
         }else{
        	 isRefresh = true;
         }
    	restApplication=RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Taken from the inflated view; loadDatas and the employee code use it for strings and for
        // building new views.
        context = view.getContext();
        btnWorkerFooterRole = (Button) view.findViewById(R.id.btnWorkerFooterRole);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        workerRoleKindView = (WorkerRoleKindView) view.findViewById(R.id.roleListView);
        processDiv = (NetProcessDivView) view.findViewById(R.id.processDiv);
        dataDiv = (ScrollView)view.findViewById(R.id.dataDiv);
        listBox = (LinearLayout) view.findViewById(R.id.listBox);
        btnAddAdmin = (Button) view.findViewById(R.id.btnAddAdmin);
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putString("isSaved", "T");
    }

    @Override
    protected void loadInitdata() {
        loadRoles();
    }

    @Override
    protected void initEvent(View view) {
        workerRoleKindView.setOnSampleItemClick(this);
        btnWorkerFooterRole.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnAddAdmin.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * Rebuilds the role strip, then requests employees for the current role. Example: roleList [A,
     * B] with currentRole B gives [all, A, B] and strip index 2. If B is no longer in the list,
     * currentRole falls back to "all" at index 0. A null roleList gives just [all].
     */
    public void loadDatas(List<Role> roleList,Boolean isRefresh) {
    	this.isRefresh=isRefresh;
        List<Role> roleTempList = new ArrayList<Role>();
        Role role = new Role();
        role.setId("all");
        role.setName(context.getString(R.string.lbl_all_role));
        roleTempList.add(role);
        roleTempList.addAll(roleList == null ? new ArrayList<Role>() : roleList);
        roles = roleTempList;
        // getCurrentRole is only reached when currentRole is non-null, and it checks against the
        // new list just stored in roles.
        if (currentRole == null || getCurrentRole()) {
        	currentRole = roleTempList.get(0);
        }
        workerRoleKindView.setSelectItem(setRoleItemSelect(roleTempList,currentRole));
        workerRoleKindView.load(GlobalRender.trans(roleTempList));
        // Hides the progress view; the employee request shows it again through initProcess.
        showProcess(false);
        loadEmployees(null,currentRole.getId());
        // Clears the previous selection; loadExployees clears it as well when it redraws the list.
        currentWorkerItem = null;
    }
    
    /**
     * Index of the role with currentRole's id, or 0 if none matches. With a null currentRole and a
     * non-null list it returns 1. loadDatas always passes a non-null role.
     */
    private int setRoleItemSelect(List<Role> roleList,Role currentRole){
    	int position = 0;
    	if(currentRole!=null){
    		for(int i=0 ;i<roleList.size();i++){
        		if(currentRole.getId().equals(roleList.get(i).getId())){
        			position = i;
        			break;
        		}
        	}
    	}else if(roleList != null){
    		position = 1;
    	}
    	return position;
    }
    
    /**
     * Returns true when the current role is no longer in the role list.
     */
    private boolean getCurrentRole(){
    	// A null or empty list also counts as "not found", so the caller falls back to the first
    	// role.
    	if(roles != null && roles.size() > 0){
    		for(Role role : roles){
    			if(StringUtils.isEquals(role.getId(), currentRole.getId())){
    				return false;
    			}
    		}
    		return true;
    	}
    	return true;
    }

    /**
     * Shows progress until the response arrives. On failure the progress view shows the error,
     * with this fragment as its reconnect listener.
     */
    private void loadRoles() {
    	showProcess(true);
        roleUserService.listRoles(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                	processDiv.setNetReConnectLisener(WorkerListViewNew.this);
                	processDiv.error("ROLE_REFRESH",GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    // A missing "roles" array gives an empty list, so the strip still shows the
                    // "all" entry.
                    Role[] roles = restApplication.fromJSON("roles", this.getResult(), Role[].class);
                    List<Role> roleList = new ArrayList<Role>();
                    if (roles != null) {
                        roleList = ArrayUtils.arrayToList(roles);
                    }
                    // Passes the field unchanged, so a restored fragment keeps isRefresh false for
                    // this first load.
                    loadDatas(roleList,isRefresh);
                }
            }
        });
    }

    @Subscribe
    public void onRoleListChange(RoleListChangeEvent event) {
    	// Only the "WorkerRoleChangeSelect" key is handled. isRefresh is set false so the rebuild
    	// that follows neither opens the add view nor auto-selects an employee.
    	if (event.getKey().equals("WorkerRoleChangeSelect")) {
            List<Role> roleList = event.getRoleList();
            isRefresh = false;
            loadDatas(roleList,isRefresh);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch reuses the fragment already registered under "employUser" for its container
        // and only reloads it, creating a new one when none exists.
        if (v.getId() == R.id.btnWorkerFooterRole) {
            RoleListView roleListView = (RoleListView) ViewUtil.getFragment(RoleListView.class.getSimpleName(), "employUser", R.id.main_left, getFragmentManager());
            // The role list opens only when the current mode is a worker module, since that module
            // supplies the add view name.
            if (ViewUtil.getCurrentMode() instanceof AbstractWorkerModule) {
                if (roleListView == null) {
                    roleListView = RoleListView.getInstance((((AbstractWorkerModule) ViewUtil.getCurrentMode()).getAddViewName()), WorkerListViewNew.class.getSimpleName());
                } else {
                    roleListView.reloadData((((AbstractWorkerModule) ViewUtil.getCurrentMode()).getAddViewName()), WorkerListViewNew.class.getSimpleName());
                }
                ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "employUser");
                ViewUtil.switchContent(getFragmentManager(), roleListView, R.id.main_left, "employUser");
            }
        }else if(v.getId() == R.id.btnSearch){
        	WorkerSearchViewNew workerSearchViewNew = (WorkerSearchViewNew) ViewUtil.getFragment(WorkerSearchViewNew.class.getSimpleName(), "employUser", R.id.main_right, getFragmentManager());
                if (workerSearchViewNew == null) {
                	// The search view receives the full role list, including the "all" entry, and
                	// the current role.
                	workerSearchViewNew = WorkerSearchViewNew.getInstance(roles,currentRole);
                } else {
                	workerSearchViewNew.reloadData(currentRole,roles);
                }
                ViewUtil.switchContent(getFragmentManager(), workerSearchViewNew, R.id.main_right, "employUser");
        } else if(v.getId() == R.id.btnAddAdmin){
        	AdminEditFragment UserAddAdminFragment = (AdminEditFragment) ViewUtil.getFragment(AdminEditFragment.class.getSimpleName(), "employUser", R.id.main_left, getFragmentManager());
                if (UserAddAdminFragment == null) {
                	UserAddAdminFragment = AdminEditFragment.getInstance();
                } else {
                	UserAddAdminFragment.reloadData();
                }
                ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "employUser");
                ViewUtil.switchContent(getFragmentManager(), UserAddAdminFragment, R.id.main_left, "employUser");
        	
        }
    }

    /**
     * Every caller here passes a null keyword, so only roleId filters the list; "all" is sent as
     * the id when that entry is selected.
     */
    private void loadEmployees(final String keyword, final String roleId) {
    	// initProcess shows the progress view and resets it, replacing any earlier error.
    	initProcess();
    	 roleUserService.listEmployees(restApplication, context, keyword, roleId,isupper, new RestHttpResponseHandler(this,context) {
             @Override
             public void onFinish() {
                 super.onFinish();
                 if(!isSuccess()){
                	 processDiv.setNetReConnectLisener(WorkerListViewNew.this);
                	 // keyword and roleId travel with the error, but reConnect reloads using
                	 // currentRole instead.
                	 processDiv.error("EMPLOYEE_REFRESH",GlobalRender.getErrorMessage(context, getMessage()),keyword,roleId);
                 }else{
                	 showProcess(false);
                	 Employee[] employees = restApplication.fromJSON("employees", this.getResult(), Employee[].class);
                	 // clear empties the old list object, and the array, if present, replaces it
                	 // with a new list; a missing array leaves the list empty.
                	 employeeList.clear();
                	 if(employees != null){
                		 employeeList = ArrayUtils.arrayToList(employees);
                	 }
                	 loadExployees(employeeList);
                 }
               
             }
         });
    }


    /**
     * Redraws listBox from employeeList. With "all" selected, each real role gets a heading plus a
     * FlowContainer of the employees carrying that role id; otherwise only the current role is
     * drawn. Example: roles [all, A, B] with employees e1 and e2 of role A give heading A with
     * both items, then heading B with none.
     */
    protected void loadExployees(List<Employee> employeeList) {
        currentWorkerItem = null;
        listBox.removeAllViews();
        // With only the "all" entry there are no real roles to group by, so the list stays empty.
        if (roles == null || roles.size()<=1){
            return;
        }
        FlowContainer flowContainer = null;
        // An empty result on a normal refresh asks the worker module to show its add view instead
        // of an edit view.
        if(employeeList.isEmpty()&&isRefresh){
        	if (ViewUtil.getCurrentMode() instanceof AbstractWorkerModule){
        		((AbstractWorkerModule) ViewUtil.getCurrentMode()).doAddView(roles,currentRole,employeeList);
        	}
        }
        if(currentRole.getId().equals("all")){
        	for(Role role : roles){
                if(role.getId().equals("all")){
                    continue;
                }
                // The returned container is passed back in, but createRoleEmployeeComp starts a
                // fresh one per role whenever the employee list is non-empty.
                flowContainer = this.createRoleEmployeeComp(flowContainer, employeeList,role);
            }
        }else {
        	 this.createRoleEmployeeComp(flowContainer, employeeList,currentRole);
        }
        // Restores the flag that this rebuild may have consumed.
        isRefresh = true;
    }

    /**
     * Adds the role heading, then creates a container lazily on the first employee whose role id
     * matches, so a role without employees gets a heading only. With an empty list it returns the
     * passed container untouched.
     */
    private FlowContainer createRoleEmployeeComp(FlowContainer flowContainer, List<Employee> employeeList,Role role) {

        createRoleTextView(role.getName());
        if(!employeeList.isEmpty()){
        	flowContainer=null;
        }else{
        	return flowContainer;
        }
        for(Employee employee : employeeList){
            if(!StringUtils.isEquals(employee.getRoleId(),role.getId())){
                continue;
            }
            if(flowContainer == null){
                flowContainer = createFlowContainer();
            }
            WorkerItem workerItem = createWorkerItem(employee);
            flowContainer.addView(workerItem);
            //设置第一个选中的为默认值
            if(isRefresh&&currentWorkerItem == null){
                currentWorkerItem = workerItem;
                currentEmployee = employee;
                currentWorkerItem.setSelect(true);
                loadEmployeeInfo();
            }
        }
        return flowContainer;
    }

    public WorkerItem createWorkerItem(Employee employee) {
        // Clicks on the item report back to onSampleItemClick with "select_worker".
        WorkerItem workerItem = new WorkerItem(context, null);
        workerItem.loadData(employee.getName(), employee);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        workerItem.setLayoutParams(paras);
        workerItem.setSameItemClickListener(this);
        return workerItem;
    }

    /**
     * Added to listBox right away, so it sits under the most recent heading.
     */
    public FlowContainer createFlowContainer() {
        FlowContainer flowContainer = new FlowContainer(context);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowContainer.setLayoutParams(paras);
        listBox.addView(flowContainer);
        return flowContainer;
    }

    /**
     * White heading that starts each role group in listBox.
     */
    public void createRoleTextView(String roleName) {
        TextView textView = new TextView(context);
        textView.setText(roleName);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(paras);
        listBox.addView(textView);
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        // "select_worker_role" comes from the role strip and reloads employees for that role.
        // "select_worker" comes from a WorkerItem and moves the selection to it.
        if (eventType.equals("select_worker_role")) {
            currentRole = (Role) obj;
            loadEmployees(null,currentRole.getId());

        } else if (eventType.equals("select_worker")) {
            if (currentWorkerItem != null) {
                currentWorkerItem.setSelect(false);
            }
            currentEmployee = (Employee)obj;
            currentWorkerItem = (WorkerItem)view;
            currentWorkerItem.setSelect(true);
            loadEmployeeInfo();
        }
    }

    /**
     * On a normal refresh the worker module opens the edit view for currentEmployee. Otherwise the
     * call only resets isRefresh to true, so the next selection opens the view.
     */
    private void loadEmployeeInfo() {
        if(isRefresh){
            if (ViewUtil.getCurrentMode() instanceof AbstractWorkerModule) {
                ((AbstractWorkerModule) ViewUtil.getCurrentMode()).doEditView(roles, currentRole, currentEmployee, employeeList);
            }
        }else{
        	isRefresh = true;
        }
    }

    public List<Role> getRoles() {
        return roles;
    }
    
    public void initProcess(){
    	showProcess(true);
        processDiv.init();
    }
    
    /**
     * Shows either processDiv or dataDiv, never both; INVISIBLE keeps both in the layout.
     */
    public void showProcess(boolean isShow){
    	processDiv.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    	dataDiv.setVisibility(!isShow?View.VISIBLE:View.INVISIBLE);
    }

	public NetProcessDivView getProcessDiv() {
		return processDiv;
	}

	/**
	 * These event types match the ones the two loaders pass to processDiv.error.
	 */
	@Override
	public void reConnect(String eventType, List params) {
		if(eventType.equals("EMPLOYEE_REFRESH")){
			loadEmployees(null, currentRole.getId());
		}else if(eventType.equals("ROLE_REFRESH")){
			loadRoles();
		}
	}

	/**
	 * "employUser" is the same kind tag used for the fragment lookups and switches in onClick.
	 */
	@Override
	protected String getKindType() {
		return "employUser";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		
	}

	@Override
	public void reload() {
		
	}

	/**
	 * Reloads roles and then employees, whatever eventType is.
	 */
	@Override
	public void reload(String eventType) {
		loadRoles();
	}

}
