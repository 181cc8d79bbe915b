/*
 * Shows one employee for editing: role, personal fields, login account and a set of extra
 * permission entries loaded from the server. getInstance/init or reloadData store the employee,
 * the role list and the selected role. onCreateView binds the views, initEvent wires the
 * listeners, and loadInitdata fetches the user and extra actions; fillFormData turns them into an
 * ExtraActionVo and hands it to dataloaded. Saving runs valid, then updateemployee, which builds
 * "id|value" strings in validExtraAction and sends them with the employee and user. Otto events
 * from the role picker and worker list update selectRole or reload the form. doChange keeps the
 * save button in step with edits.
 */
package com.elnolin.app.rest.ui.workernew;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.ui.event.RoleListChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.WorkerChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.core.IBind;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.ExtraAction;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.work.vo.ExtraActionVo;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as click, key, dialog-confirm, reconnect and item-click listener for its own views, so
 * each callback below receives events from several widgets.
 */
public class WorkerInfoEditFragment extends AbstractCenterMainFragment
        implements View.OnClickListener, IDialogConfirmCallBack, View.OnKeyListener,
        INetReConnectLisener, OnInputShowItemClickListener, RemoteCallBack {
    /**
     * Event type passed to the reconnect prompt when loading fails; reConnect ignores it and
     * simply reloads.
     */
    public static final String RELOAD_EVENT_TYPE_1 = "RELOAD_EVENT_TYPE_1";
    private Employee employee;
    private User user;
    private List<Role> roleLists;
    private Button btnAdd;
    private Button btnDel;
    private Button btnSave;
    /**
     * Reused buffer of "extraActionId|value" strings; validExtraAction clears and refills it
     * before every save.
     */
    private List<String> extraActions = new ArrayList<String>();
    private ExtraActionVo extraActionVo;
    private InputShowItem roleNameItem;
    private InputShowItem employeeNameItem;
    private InputShowItem employeeIdcard;
    private InputShowItem employeeMobile;
    private InputShowItem userNameItem;
    private InputShowItem employeeIswaiter;
    private List<IBind> bindList = new ArrayList<IBind>();
    /**
     * Extra actions from the last load, keyed by their code ("0001" to "0006"); the save path
     * looks up each entry's id here, so it must be filled by fillFormData before saving.
     */
    private Map<String, ExtraAction> extraMap = new HashMap<String, ExtraAction>();
    private RestApplication restApplication;
    private InputShowItem allowCheck;
    private InputShowItem allowCheckNum;
    private InputShowItem notAllowCheck;
    private InputShowItem notAllowCheckNum;
    private InputShowItem financeprintLimit;
    private InputShowItem financeprintLimitNum;
    /**
     * Holds whichever changed item the last scan in valid or updateemployee looked at; only the
     * matches copied into extraActionVo, employee or user matter afterwards.
     */
    private IBind bind;
    private List<Employee> employeeList;
    private LinearLayout updatePasswrod;
    private WorkerRoleCheckView workerRoleCheckView;
    private WorkerListViewNew workerListViewNew;
    private InputShowItem employeeIsSale;

    /**
     * Role passed in by the caller and forwarded unchanged to the add screen.
     */
    private Role currentRole;
    /**
     * Role chosen for this employee and sent as the role id on save; created here so init can fill
     * it, and replaced by reloadData.
     */
    private Role selectRole;
    private InputShowItem maxZeroDeal;
    private InputShowItem zeroDealLimit;
    private InputShowItem idcardLogin;
    private RelativeLayout cardNoBox;
    private TextView tipCardNo;
    private EditText idCardNum;
    private LinearLayout adminContainer;
    private TextView adminNameTxt;

    /**
     * Characters collected by onKey between Enter presses; emptied each time Enter writes it into
     * the card-number field.
     */
    private String inputCode = "";

    @Inject
    private IRoleUserService roleUserService;
    @Inject
    private Context context;

    public WorkerInfoEditFragment() {
        selectRole = new Role();
    }

    /**
     * 通过构造外面实例化
     */
    public static WorkerInfoEditFragment getInstance(Employee transEmployee, List<Role> roles, Role currentRole, List<Employee> employeeList) {
        // Builds the fragment and runs init immediately, so the fields are set before the view is
        // created.
        WorkerInfoEditFragment f = new WorkerInfoEditFragment();
        f.init(transEmployee, roles, currentRole, employeeList);
        return f;
    }

    /**
     * Sets the title from the employee name, the layout and the add/delete/cancel bar;
     * transEmployee and roles must be non-null and every role must have a non-null id.
     */
    public void init(Employee transEmployee, List<Role> roles, Role currentRole, List<Employee> employeeList) {
        super.initFragment(transEmployee.getName(), R.layout.user_detail_view_new, BtnBar.BAR_ADD_DELETE_CANCEL);
        this.employee = transEmployee;
        this.currentRole = currentRole;
        this.employeeList = employeeList;

        roleLists = new ArrayList<Role>();

        // Drops the role whose id is "all" so it can't be offered as an employee's role; for
        // example [all, cashier, waiter] keeps [cashier, waiter].
        for (Role role : roles) {
            if (!role.getId().equals("all")) {
                roleLists.add(role);
            }
        }

        // Starts the selection at the employee's current role so the picker and the save call use
        // it until the user chooses another.
        selectRole.setId(employee.getRoleId());
        selectRole.setName(employee.getRoleName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "isSaved" marker is written only by onSaveInstanceState, so state is restored only
        // after a real save, replacing what init set.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            employee = (Employee) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("employee"));
            currentRole = (Role) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currentRole"));
            employeeList = (List<Employee>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("employeeList"));
            roleLists = (List<Role>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("roleLists"));
            selectRole = (Role) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("selectRole"));
            user = (User) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("user"));
        }
        // The base class inflates the layout given to initFragment; the lookups below depend on
        // those ids existing in it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        restApplication = RestApplication.getInstance();

        updatePasswrod = (LinearLayout) view.findViewById(R.id.update_password);

        roleNameItem = (InputShowItem) view.findViewById(R.id.role_name);
        employeeNameItem = (InputShowItem) view.findViewById(R.id.view_employee_name);
        employeeIdcard = (InputShowItem) view.findViewById(R.id.view_employee_idcard);
        employeeMobile = (InputShowItem) view.findViewById(R.id.view_employee_mobile);
        userNameItem = (InputShowItem) view.findViewById(R.id.view_user_name);
        employeeIswaiter = (InputShowItem) view.findViewById(R.id.view_employee_iswaiter);
        employeeIsSale = (InputShowItem) view.findViewById(R.id.employee_isssale);

        allowCheck = (InputShowItem) view.findViewById(R.id.allowCheck);
        allowCheckNum = (InputShowItem) view.findViewById(R.id.allowCheckNum);
        notAllowCheck = (InputShowItem) view.findViewById(R.id.notAllowCheck);
        notAllowCheckNum = (InputShowItem) view.findViewById(R.id.notAllowCheckNum);
        financeprintLimit = (InputShowItem) view.findViewById(R.id.financeprintLimit);
        financeprintLimitNum = (InputShowItem) view.findViewById(R.id.financeprintLimitNum);
        zeroDealLimit = (InputShowItem) view.findViewById(R.id.zero_deal_limit);
        maxZeroDeal = (InputShowItem) view.findViewById(R.id.max_zero_deal);
        idcardLogin = (InputShowItem) view.findViewById(R.id.view_idcard_login);
        cardNoBox = (RelativeLayout) view.findViewById(R.id.cardNoBox);
        idCardNum = (EditText) view.findViewById(R.id.idCard_num);
        // 按钮初始化
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        btnDel = (Button) view.findViewById(R.id.btn_delete);
        btnSave = (Button) view.findViewById(R.id.btn_ok);

        adminContainer = (LinearLayout) view.findViewById(R.id.admin_container);
        adminNameTxt = (TextView) view.findViewById(R.id.txt_admin_name);
        tipCardNo = (TextView) view.findViewById(R.id.tipCardNo);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key written here must match the key read back in onCreateView; a renamed key would
        // restore null.
        super.onSaveInstanceState(outState);
        // Marker checked in onCreateView to tell a saved bundle from an empty one.
        outState.putString("isSaved", "T");
        outState.putByteArray("employee", SerializeToFlatByte.serializeToByte(employee));
        outState.putByteArray("currentRole", SerializeToFlatByte.serializeToByte(currentRole));
        outState.putByteArray("employeeList", SerializeToFlatByte.serializeToByte(employeeList));
        outState.putByteArray("roleLists", SerializeToFlatByte.serializeToByte(roleLists));
        outState.putByteArray("selectRole", SerializeToFlatByte.serializeToByte(selectRole));
        outState.putByteArray("user", SerializeToFlatByte.serializeToByte(user));
    }

    /**
     * 通过otto方式来读取选择的角色
     */
    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        // Reacts only to the key this fragment passes to the role picker in onClick, so picks made
        // for other screens are ignored.
        if (event.getKey().equals("EDIT_EMPLOYEE_SELECT_ROLE")) {
            Role role = (Role) event.getSelectItem();
            // A null pick leaves the current selection and text unchanged.
            if (role != null) {
                // Copies id and name into the existing selectRole rather than keeping the event's
                // object.
                selectRole.setId(role.getId());
                selectRole.setName(role.getName());
                roleNameItem.setNewText(role.getName());
            }
        }
    }

    /**
     * Replaces the role list when the role picker reports a changed list and re-resolves the
     * current selection against it.
     */
    @Subscribe
    public void onRoleListChangeEvent(RoleListChangeEvent event) {


        if (event.getKey().equals("WorkerRoleChangeSelect")) {

            List<Role> roleList = event.getRoleList();

            // A null or empty list is ignored, leaving the old list and role text in place.
            if (roleList == null || roleList.size() == 0) return;

            // The role text is cleared first, so if the selected role is no longer in the new list
            // it stays blank and valid() blocks saving.
            roleNameItem.setNewText("");
            // Replaced in place because this same list object was handed to the role picker
            // through setBtnData.
            roleLists.clear();
            roleLists.addAll(roleList);

            for (Role role : roleList) {

                // Matches by id; a matching role refreshes the stored name, so a renamed role
                // shows its new name.
                if (StringUtils.equals(role.getId(), selectRole.getId())) {
                    selectRole.setId(role.getId());
                    selectRole.setName(role.getName());
                    roleNameItem.setNewText(role.getName());

                }
            }
        }

    }

    /**
     * Lets the worker list switch this form to another employee without creating a new fragment.
     */
    @Subscribe
    public void onWorkerSearchChange(WorkerChangeEvent event) {
        if (event.getKey().equals("WorkerSearchChange")) {
            Employee employee = event.getEmployee();
            List<Role> roleList = event.getRoleList();
            List<Employee> employees = event.getEmployeeList();
            Role role = event.getRole();
            // Without an employee the event is ignored and the form keeps its current data.
            if (employee != null) {
                reloadData(employee, roleList, role, employees);
            }
        }

    }

    /**
     * 初始化事件
     *
     * @param view
     */
    @Override
    protected void initEvent(View view) {
        // 点击按钮事件
        btnAdd.setOnClickListener(this);
        // The same onClick handles add, delete, save, password, role and zero-deal clicks, telling
        // them apart by view id.
        btnDel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        zeroDealLimit.setOnClickListener(this);
        updatePasswrod.setOnClickListener(this);
        roleNameItem.setOnClickListener(this);

        // No input type means no soft keyboard; the field's text is written only by onKey and by
        // fillFormData.
        idCardNum.setInputType(InputType.TYPE_NULL);
        idCardNum.setOnKeyListener(this);
        // Hidden until the card-login switch turns on; its listener below shows the tip together
        // with the card box.
        tipCardNo.setVisibility(View.GONE);

        roleNameItem.setOnInputShowItemClickListener(this);
        zeroDealLimit.setOnInputShowItemClickListener(this);
        maxZeroDeal.setOnInputShowItemClickListener(this);
        employeeNameItem.setOnInputShowItemClickListener(this);
        employeeIdcard.setOnInputShowItemClickListener(this);
        employeeMobile.setOnInputShowItemClickListener(this);
        userNameItem.setOnInputShowItemClickListener(this);
        employeeIsSale.setOnInputShowItemClickListener(this);
        employeeIswaiter.setOnInputShowItemClickListener(this);
        allowCheck.setOnInputShowItemClickListener(this);
        allowCheckNum.setOnInputShowItemClickListener(this);
        notAllowCheck.setOnInputShowItemClickListener(this);
        notAllowCheckNum.setOnInputShowItemClickListener(this);
        financeprintLimit.setOnInputShowItemClickListener(this);
        financeprintLimitNum.setOnInputShowItemClickListener(this);
        idcardLogin.setOnInputShowItemClickListener(this);

        // Each listener below shows its detail item only while the switch value is "1"; for
        // example turning allowCheck to "1" shows allowCheckNum, any other value hides it.
        setFramePanelSide(R.drawable.panel_side_noclip);
        // 设置零折扣显示最大折扣监听
        zeroDealLimit.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    maxZeroDeal.setVisibility(View.VISIBLE);
                } else {
                    maxZeroDeal.setVisibility(View.GONE);
                }
            }
        });
        // 设置可员工差异审核显示条件审核监听
        allowCheck.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    allowCheckNum.setVisibility(View.VISIBLE);
                } else {
                    allowCheckNum.setVisibility(View.GONE);
                }
            }
        });
        // 设置禁止员工审核差异显示条件审核监听
        notAllowCheck.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    notAllowCheckNum.setVisibility(View.VISIBLE);
                } else {
                    notAllowCheckNum.setVisibility(View.GONE);
                }
            }
        });
        // 设置清机打印限制显示数量监听
        financeprintLimit.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    financeprintLimitNum.setVisibility(View.VISIBLE);
                } else {
                    financeprintLimitNum.setVisibility(View.GONE);
                }
            }
        });
        // 设置身份证登录显示监听
        idcardLogin.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    cardNoBox.setVisibility(View.VISIBLE);
                    tipCardNo.setVisibility(View.VISIBLE);
                } else {
                    cardNoBox.setVisibility(View.GONE);
                    tipCardNo.setVisibility(View.GONE);
                }
            }
        });
        // 设置身份证登录条件监听
        idCardNum.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any change to the card number, including setText from onKey or fillFormData,
            // re-evaluates whether the save button should be enabled.
            public void afterTextChanged(Editable s) {
                doChange();
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadInitdata() {
        // Shows the loading state and hides the bar buttons until the request finishes, so add,
        // delete and save can't run on a half-loaded form.
        setNetProcess(true);
        setBtnVisible(false);

        // Requests the extra actions and the login user for this employee by employee id and user
        // id; the handler below fills the form from the result.
        roleUserService.listExtraActions(restApplication, context, employee.getId(), employee.getUserId(), new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Buttons come back on every finish, success or failure.
                setBtnVisible(true);
                // On failure the loading state stays and the reconnect prompt is shown; its
                // reConnect callback calls this method again.
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(WorkerInfoEditFragment.this, RELOAD_EVENT_TYPE_1, getMessage());
                    return;
                }

                setNetProcess(false);
                System.out.println("worker:" + getResult());

                // A missing "extraActions" array falls back to an empty list, so fillFormData
                // still runs and fills the form with defaults.
                ExtraAction[] extraActions = restApplication.fromJSON("extraActions", getResult(), ExtraAction[].class);
                List<ExtraAction> extraActionList = new ArrayList<ExtraAction>();
                if (extraActions != null) {
                    extraActionList = ArrayUtils.arrayToList(extraActions);
                }
                // The user is stored before fillFormData because the card-number branch and later
                // saves read it.
                user = restApplication.fromJSON("user", getResult(), User.class);
                fillFormData(extraActionList);
            }
        });

    }

    /**
     * Same setup as init, then reloads from the server; used when the worker list selects another
     * employee for the already-shown fragment.
     */
    public void reloadData(Employee transEmployee, List<Role> transRolesList, Role currentRole, List<Employee> employeeList) {
        this.employee = transEmployee;
        this.roleLists = new ArrayList<Role>();
        this.currentRole = currentRole;
        this.employeeList = employeeList;
        for (Role role : transRolesList) {
            if (!role.getId().equals("all")) {
                roleLists.add(role);
            }
        }
        // A fresh Role object so the new employee's selection doesn't change a Role shared with a
        // picker opened for the previous employee.
        selectRole = new Role();
        selectRole.setId(employee.getRoleId());
        selectRole.setName(employee.getRoleName());
        // The title is refreshed here because initFragment is not run again.
        setTitleName(this.employee.getName());
        loadInitdata();
    }

    /**
     * 加载表单数据数据
     */
    private void fillFormData(List<ExtraAction> extraActions) {

        // Only a null list stops here; an empty list still fills the form with defaults.
        if (extraActions == null)
            return;

        ExtraActionVo tempExtraActionVo = new ExtraActionVo();

        // Detail items start hidden and are shown only when the loaded value turns the matching
        // switch on.
        allowCheckNum.setVisibility(View.GONE);
        notAllowCheckNum.setVisibility(View.GONE);
        financeprintLimitNum.setVisibility(View.GONE);
        // A new map each load, so codes left over from the previously shown employee don't stay; a
        // duplicated code keeps the last entry.
        extraMap = new HashMap<String, ExtraAction>();
        for (ExtraAction extraAction : extraActions) {
            extraMap.put(extraAction.getCode(), extraAction);
        }

        // 设置是否为服务员
        if (extraMap.containsKey("0001")) {
            // The entry's default value is converted to a Short for the waiter flag.
            ExtraAction extraAction = extraMap.get("0001");
            if (extraAction != null) {
                tempExtraActionVo.setIsWaiter(ConvertUtils.toShort(extraAction.getDefaultValue()));
            }
        }
        // 设置可员工差异审核
        if (extraMap.containsKey("0002")) {
            ExtraAction extraAction = extraMap.get("0002");
            if (extraAction != null) {
                // "100" counts as off with an empty ratio; any other value counts as on and
                // becomes the ratio, for example "30" gives on with ratio "30" and shows
                // allowCheckNum.
                if (extraAction.getDefaultValue().equals("100")) {
                    tempExtraActionVo.setAllowCheck(Base.FALSE);
                    tempExtraActionVo.setAllowCheckNum("");
                } else {
                    tempExtraActionVo.setAllowCheck(Base.TRUE);
                    tempExtraActionVo.setAllowCheckNum(extraAction.getDefaultValue());
                    allowCheckNum.setVisibility(View.VISIBLE);
                }
            }

        }
        // 设置禁止员工审核差异
        if (extraMap.containsKey("0003")) {
            ExtraAction extraAction = extraMap.get("0003");
            if (extraAction != null) {
                // Same rule as the previous switch: "100" is off, anything else is on and its
                // value becomes the ratio.
                if (extraAction.getDefaultValue().equals("100")) {
                    tempExtraActionVo.setNotAllowCheck(Base.FALSE);
                    tempExtraActionVo.setNotAllowCheckNum("");
                } else {
                    tempExtraActionVo.setNotAllowCheck(Base.TRUE);
                    tempExtraActionVo.setNotAllowCheckNum(extraAction.getDefaultValue());
                    notAllowCheckNum.setVisibility(View.VISIBLE);
                }
            }

        }
        // 设置清机打印限制
        if (extraMap.containsKey("0004")) {
            ExtraAction extraAction = extraMap.get("0004");
            if (extraAction != null) {
                // Here blank or "0" means off; any other value, for example "5", turns the limit
                // on with "5" as its number.
                if (StringUtils.isBlank(extraAction.getDefaultValue()) || extraAction.getDefaultValue().equals("0")) {
                    tempExtraActionVo.setFinanceprintLimit(Base.FALSE);
                    tempExtraActionVo.setFinanceprintLimitNum("");
                } else {
                    tempExtraActionVo.setFinanceprintLimit(Base.TRUE);
                    tempExtraActionVo.setFinanceprintLimitNum(extraAction.getDefaultValue());
                    financeprintLimitNum.setVisibility(View.VISIBLE);
                }
            }

        }
        // 设置零折扣限制
        if (extraMap.containsKey("0005")) {
            ExtraAction extraAction = extraMap.get("0005");
            if (extraAction != null) {
                // Zero-deal switch value converted to Short; validExtraAction compares it to
                // Base.TRUE when saving.
                tempExtraActionVo.setZerodealLimt(ConvertUtils.toShort(extraAction.getDefaultValue()));
            }

        }
        // 设置零折扣限制最大金额
        if (extraMap.containsKey("0006")) {
            ExtraAction extraAction = extraMap.get("0006");
            if (extraAction != null) {
                // Stored as text; valid() only checks that it is non-empty when the zero-deal
                // switch is on.
                tempExtraActionVo.setMaxZeroDeal(extraAction.getDefaultValue());
            }

        }

        // Card login counts as on whenever the user already has a non-blank card number, which is
        // also put in the field.
        if (user != null && StringUtils.isNotBlank(user.getCardNo())) {
            tempExtraActionVo.setIdCardLand(Base.TRUE);
            cardNoBox.setVisibility(View.VISIBLE);
            idCardNum.setText(user.getCardNo());
        } else {
            tempExtraActionVo.setIdCardLand(Base.FALSE);
            cardNoBox.setVisibility(View.GONE);
            idCardNum.setText("");
        }

        // Role id "0" hides the role picker and shows the role name as fixed text in the admin
        // container.
        if (employee.getRoleId().equals("0")) {
            roleNameItem.setVisibility(View.GONE);
            adminContainer.setVisibility(View.VISIBLE);
            adminNameTxt.setText(employee.getRoleName());
        } else {
            roleNameItem.setVisibility(View.VISIBLE);
            adminContainer.setVisibility(View.GONE);
        }
        // Hands the loaded objects to the base class, which fills the items from them and reports
        // edits through isChanged and getChangedResult.
        dataloaded(employee, user, tempExtraActionVo);
        // A freshly loaded form has nothing to save; delete is re-enabled after any earlier failed
        // or disabled state.
        saveFlagShow(false);
        btnDel.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Otto subscriptions are live only between resume and pause; events posted while paused
        // don't reach this fragment.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }


    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) { // 添加
            // Reuses an existing add fragment if the manager still holds one, passing it the
            // current lists; otherwise a new one is created, then it is shown in the same left
            // container.
            WorkerInfoAddFragment workerInfoAddFragment = (WorkerInfoAddFragment) ViewUtil.getFragment(WorkerInfoAddFragment.class.getSimpleName(), getKindType(), getViewId(), getFragmentManager());
            if (workerInfoAddFragment == null) {
                workerInfoAddFragment = WorkerInfoAddFragment.getInstance(roleLists, currentRole, employeeList);
            } else {
                workerInfoAddFragment.reloadData(roleLists, currentRole, employeeList);
            }
            ViewUtil.switchContent(getFragmentManager(), workerInfoAddFragment, getViewId(), getKindType());
        } else if (v.getId() == R.id.update_password) { // 修改密码
            // The password screen opens in the right container with the current user, so it needs
            // loadInitdata to have set the user.
            EditPassManagerFragment userUpdatePasswrod = (EditPassManagerFragment) ViewUtil.getFragment(EditPassManagerFragment.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
            if (userUpdatePasswrod == null) {
                userUpdatePasswrod = EditPassManagerFragment.getInstance(user, ActionConstants.ADD);
            } else {
                userUpdatePasswrod.reloadData(user);
            }
            ViewUtil.switchContent(getFragmentManager(), userUpdatePasswrod, R.id.main_right, getKindType());
        } else if (v.getId() == R.id.role_name) { // 选择角色
            // The role picker opens in the right container with the current selection; its choice
            // returns through onRoleSelected under "EDIT_EMPLOYEE_SELECT_ROLE", and a changed role
            // list returns through onRoleListChangeEvent.
            workerRoleCheckView = (WorkerRoleCheckView) ViewUtil.getFragment(WorkerRoleCheckView.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
            if (workerRoleCheckView == null) {
                workerRoleCheckView = WorkerRoleCheckView.getInstance(GlobalRender.trans(roleLists), selectRole.getId(), getKindType());
            } else {
                workerRoleCheckView.reloadDate(selectRole.getId(), GlobalRender.trans(roleLists), getKindType());
            }
            workerRoleCheckView.setBtnData("EDIT_EMPLOYEE_SELECT_ROLE", roleLists, WorkerListViewNew.class.getSimpleName(), getClass().getSimpleName());
            ViewUtil.switchContent(getFragmentManager(), workerRoleCheckView, R.id.main_right, getKindType());
        } else if (v.getId() == R.id.btn_ok) {  // 保存
            // Nothing is sent unless every check in valid() passes.
            if (this.valid()) {
                updateemployee();
            }
        } else if (v.getId() == R.id.btn_delete) { //删除
            // With an employee present, confirming the dialog calls dialogCallBack, which deletes.
            if (employee == null) {
                UIHelper.showInfo(context, context.getString(R.string.tip_worker_del)).show();
            } else {
                UIHelper.alert(context, context.getString(R.string.confirm_worker_del_current), this).show();
            }
        }
    }

    /**
     * Checks the role, name and username text, then picks the ExtraActionVo out of the changed
     * items and checks its numbers; the first failure shows a message and returns false.
     */
    private Boolean valid() {

        if (StringUtils.isBlank(roleNameItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_worker_role_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        if (StringUtils.isEmpty(employeeNameItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_worker_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        if (StringUtils.isEmpty(userNameItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_worker_username_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            // Any character outside ASCII letters and digits fails; "chef01" passes, while
            // "chef_01" or "chef 01" is rejected.
            String key = "[^a-zA-Z0-9]+";
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(userNameItem.getOnNewText());
            if (matcher.find()) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_username_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }

        // Finds the ExtraActionVo among the edited items by class name; if none is found, the one
        // from an earlier call stays in extraActionVo.
        bindList = (List) getChangedResult();
        if (bindList != null && bindList.size() > 0) {
            for (int i = 0; i < bindList.size(); i++) {
                bind = bindList.get(i);
                if (bind.getClass().getSimpleName().equals(ExtraActionVo.class.getSimpleName())) {
                    extraActionVo = (ExtraActionVo) bind;
                }
            }
        }

        // When the switch is on, the ratio must be non-empty, numeric and at most 100; "30"
        // passes, "abc" and "120" are rejected.
        if (extraActionVo.getAllowCheck() != null && extraActionVo.getAllowCheck().equals(Base.TRUE)) {
            // 验证可员工差异审核
            if (StringUtils.isEmpty(extraActionVo.getAllowCheckNum())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_common_ratio), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isNumber(extraActionVo.getAllowCheckNum())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_common_ratio_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (Double.valueOf(extraActionVo.getAllowCheckNum()) > 100) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_common_ratio_lt_100), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }

        }

        // Same rule as above, applied to the second review ratio.
        if (extraActionVo.getNotAllowCheck() != null && extraActionVo.getNotAllowCheck().equals(Base.TRUE)) {
            // 验证禁止员工差异审核
            if (StringUtils.isEmpty(extraActionVo.getNotAllowCheckNum())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_common_ratio), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isNumber(extraActionVo.getNotAllowCheckNum())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_common_ratio_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (Double.valueOf(extraActionVo.getNotAllowCheckNum()) > 100) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_common_ratio_lt_100), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }

        }
        // An enabled zero-deal limit needs a maximum amount; its value is not checked further
        // here.
        if (extraActionVo.getZerodealLimt() != null && extraActionVo.getZerodealLimt().equals(Base.TRUE)) {
            if (StringUtils.isEmpty(extraActionVo.getMaxZeroDeal())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_max_zero_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Fills extraActions with one "id|value" string per entry, taking each id from extraMap, so
     * all six codes that the branches use must have been loaded.
     */
    private void validExtraAction() {

        // Cleared first so repeated saves don't send earlier entries again.
        extraActions.clear();
        // 设置是否为服务员
        extraActions.add(extraMap.get("0001").getId() + "|" + extraActionVo.getIsWaiter());
        // 设置可员工差异审核
        if ((extraActionVo.getAllowCheckNum() != null && StringUtils.isNotEmpty(extraActionVo.getAllowCheckNum())) && !extraActionVo.getAllowCheckNum().equals("100") && extraActionVo.getAllowCheck() != null && extraActionVo.getAllowCheck().equals(Base.TRUE)) {
            // The ratio is sent only when the switch is on and the ratio is non-empty and not
            // "100"; otherwise "100" is sent. For example on with "30" sends "id|30", off sends
            // "id|100".
            extraActions.add(extraMap.get("0002").getId() + "|" + extraActionVo.getAllowCheckNum());
        } else {
            extraActions.add(extraMap.get("0002").getId() + "|" + "100");
        }
        // 设置禁止员工差异审核
        if ((extraActionVo.getNotAllowCheckNum() != null && StringUtils.isNotEmpty(extraActionVo.getNotAllowCheckNum())) && !extraActionVo.getNotAllowCheckNum().equals("100") && extraActionVo.getNotAllowCheck() != null && extraActionVo.getNotAllowCheck().equals(Base.TRUE)) {
            // Same rule for the second review ratio: its own value only when on and not "100",
            // otherwise "100".
            extraActions.add(extraMap.get("0003").getId() + "|" + extraActionVo.getNotAllowCheckNum());
        } else {
            extraActions.add(extraMap.get("0003").getId() + "|" + "100");
        }
        // 设置清机打印限制
        if ((extraActionVo.getFinanceprintLimitNum() != null && StringUtils.isNotEmpty(extraActionVo.getFinanceprintLimitNum())) && !extraActionVo.getFinanceprintLimitNum().equals("0") && extraActionVo.getFinanceprintLimit() != null && extraActionVo.getFinanceprintLimit().equals(Base.TRUE)) {
            // Sends the print-limit number only when on and not empty or "0"; otherwise "0" is
            // sent, the value fillFormData reads back as off.
            extraActions.add(extraMap.get("0004").getId() + "|" + extraActionVo.getFinanceprintLimitNum());
        } else {
            extraActions.add(extraMap.get("0004").getId() + "|" + "0");
        }
        // 设置身份证登录
        if (extraActionVo.getIdCardLand() != null && extraActionVo.getIdCardLand().equals(Base.TRUE) && StringUtils.isNotBlank(idCardNum.getText())) {
            // Changes the user object that updateemployee sends: the typed card when card login is
            // on and the field is not blank, else an empty string.
            user.setCardNo(idCardNum.getText().toString());
        } else {
            user.setCardNo("");
        }

        // 设置零折扣限制
        if ((extraActionVo.getZerodealLimt() != null && extraActionVo.getZerodealLimt().equals(Base.TRUE) && StringUtils.isNotEmpty(extraActionVo.getMaxZeroDeal()))) {
            // With the limit on and a maximum set, two entries are sent, the switch value under
            // code "0005" and the maximum, for example "50", under code "0006"; otherwise only "0"
            // under "0005" and no "0006" entry.
            extraActions.add(extraMap.get("0005").getId() + "|" + extraActionVo.getZerodealLimt());
            extraActions.add(extraMap.get("0006").getId() + "|" + extraActionVo.getMaxZeroDeal());
        } else {
            extraActions.add(extraMap.get("0005").getId() + "|" + "0");
        }
    }

    public void updateemployee() {

        // Picks up the edited employee, user and ExtraActionVo from the base class, matching each
        // changed item by simple class name.
        bindList = (List) getChangedResult();

        if (bindList != null && bindList.size() > 0) {
            for (int i = 0; i < bindList.size(); i++) {
                bind = bindList.get(i);
                if (bind.getClass().getSimpleName().equals(ExtraActionVo.class.getSimpleName())) {
                    extraActionVo = (ExtraActionVo) bind;
                } else if (bind.getClass().getSimpleName().equals(employee.getClass().getSimpleName())) {
                    employee = (Employee) bind;
                } else if (bind.getClass().getSimpleName().equals(user.getClass().getSimpleName())) {
                    user = (User) bind;
                }
            }
        }

        // Builds extraActions and the user's card number from the values just collected, so it has
        // to come after the loop above.
        validExtraAction();

        // The username typed on the employee is copied onto the user so both objects sent below
        // carry the same name.
        if (!employee.getUserName().equals(user.getUsername())) {
            user.setUsername(employee.getUserName());
        }

        try {
            // Loading state on, buttons hidden and save disabled while the request is out, to
            // prevent a second submit.
            setNetProcess(true);
            setBtnVisible(false);
            saveFlagShow(false);

            roleUserService.updateEmployee(restApplication, context, employee, user, selectRole.getId(), extraActions.toArray(new String[extraActions.size()]), new RestHttpResponseHandler(null, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setNetProcess(false);
                    setBtnVisible(true);

                    // On failure save is re-enabled so the user can retry without editing again.
                    if (!isSuccess()) {
                        saveFlagShow(true);
                        return;
                    }

                    // On success returns to the existing worker list fragment in the right
                    // container and has it refresh.
                    ViewUtil.goExitsFragmentRefresh(WorkerInfoEditFragment.this.getFragmentManager(), R.id.main_right, getKindType(), WorkerListViewNew.class.getSimpleName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 是否展示可保存按钮
     */
    private void saveFlagShow(boolean isChange) {
        // The save button and the unsaved-changes indicator always switch together.
        btnSave.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * Deletes by the employee's user id; delete, save and the bar are disabled until the response
     * arrives.
     */
    public void deleteemployee() {

        setNetProcess(true);
        btnDel.setEnabled(false);
        saveFlagShow(false);
        setBtnVisible(false);
        roleUserService.delEmployee(restApplication, context, employee.getUserId(), new RestHttpResponseHandler(null, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                setNetProcess(false);
                // On failure delete and save are both re-enabled so the user can retry.
                if (!isSuccess()) {
                    btnDel.setEnabled(true);
                    saveFlagShow(true);
                    return;
                }
                ViewUtil.goExitsFragmentRefresh(WorkerInfoEditFragment.this.getFragmentManager(), R.id.main_right, getKindType(), WorkerListViewNew.class.getSimpleName());
            }
        });
    }

    /**
     * 根据dialog输入返回状态判断是否继续
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // Any confirmation from the delete dialog starts the delete; eventType and objects are not
        // read.
        deleteemployee();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up events build the card number; key-down events fall through to the final
        // return true and are consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter writes the collected characters into the field in one go and clears the
                // buffer; key-ups "1", "2", "3" then Enter give "123".
                idCardNum.setText(inputCode);
                inputCode = "";
                return true;
            } else {
                // 只收集系统产生的按键字符，回车时写入卡号
                if ((event.getFlags() & KeyEvent.FLAG_FROM_SYSTEM) != 0
                        && event.getDisplayLabel() != '\0' && event.getDisplayLabel() != '\n' && event.getDisplayLabel() != '\r') {
                    inputCode = inputCode + event.getDisplayLabel();
                }
                return false;
            }
        }
        // Consuming key-down keeps the field from inserting characters itself, so its text changes
        // only through setText.
        return true;
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Retries the load started by loadInitdata after a failed request; the event type and
        // params are not used.
        loadInitdata();
    }

    @Override
    protected String getKindType() {
        // Key that groups this screen's fragments when ViewUtil looks up or switches them.
        return "employUser";
    }

    @Override
    protected int getViewId() {
        // This fragment and the add fragment share the left container; side screens open in
        // R.id.main_right.
        return R.id.main_left;
    }

    private void doChange() {
        // Save is enabled when the base class reports an edit or the card field differs from the
        // user's card number, for example "A1" stored and "A2" typed; when the user has no card
        // number only isChanged() counts.
        if (isChanged() || (user.getCardNo() != null && !idCardNum.getText().toString().equals(user.getCardNo()))) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Every item click re-checks the changed state, whether or not the item reports a change
        // itself.
        doChange();
    }

    /**
     * No remote result is handled here; loads and saves use their own response handlers.
     */
    @Override
    public void remoteFinish(String eventType, Object... results) {

    }
}
