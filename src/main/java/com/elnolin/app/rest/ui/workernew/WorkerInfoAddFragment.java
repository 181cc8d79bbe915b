/*
 * Form fragment for adding a worker: a role, an employee, a user account with password, and a set
 * of extra-action options, some with numeric limits and an optional swiped card number. On view
 * creation it fetches the extra-action definitions into a code-keyed map. loadInitdata binds fresh
 * Employee, User and ExtraActionVo objects and wires switches that show their dependent fields.
 * Role choice goes through a picker fragment, and the result returns as bus events, which are
 * received only between onResume and onPause. On OK, valid() checks the input, validExtraAction
 * encodes the options as "id|value" strings, and saveEmployee sends everything in one service
 * call, then refreshes the worker list.
 */
package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.ui.event.RoleListChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.PYUtil;
import com.elnolin.bo.Base;
import com.elnolin.core.IBind;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.ExtraAction;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.work.vo.ExtraActionVo;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.event.EditItemChangedEvent;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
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
 * The fragment is built through getInstance/init rather than constructor arguments, and its lists
 * and current role are carried across recreation by onSaveInstanceState and onCreateView.
 */
@SuppressLint("ValidFragment")
public class WorkerInfoAddFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, View.OnKeyListener, RemoteCallBack, OnInputShowItemClickListener {

    private RestApplication restApplication;
    private InputShowItem roleNameItem; //所属角色
    private InputShowItem employeeNameItem; //员工姓名
    private InputShowItem userNameItem; //员工账号
    private InputShowItem userPassItem; //员工密码
    private InputShowItem userPassConfirmItem;//确认密码
    private InputShowItem allowCheck;//按结算查看方案
    /**
     * The four "Num" items are limit fields that stay hidden until their matching switch is set to
     * "1".
     */
    private InputShowItem allowCheckNum;
    private InputShowItem notAllowCheck;// 不允许员工查看方案
    private InputShowItem notAllowCheckNum;
    private InputShowItem financeprintLimit;// 是否允许打印财务小票
    private InputShowItem financeprintLimitNum;
    private InputShowItem zeroDealLimit;//是否限制零元单
    private InputShowItem maxZeroDeal;
    private InputShowItem idcardLogin;//是否允许刷卡登录
    private RelativeLayout cardNoBox;
    private EditText idCardNum; //刷卡登陆的号码
    private Button btnOk;//确定按钮
    private Button btnCancel;//取消按钮
    /**
     * Role passed in by the caller; it only seeds selectRole in loadInitdata.
     */
    private Role currentRole;
    /**
     * Role actually submitted. Its id and name are copied into this object rather than replacing
     * the reference, so the picker and the role-list event both update the same instance.
     */
    private Role selectRole;
    private List<Role> roles;
    private WorkerRoleCheckView workerRoleCheckView;

    private Employee employee;
    private User user;
    /**
     * Rebuilt by validExtraAction on each save as "id|value" strings, and sent to saveEmployee as
     * an array.
     */
    private List<String> extraActions = new ArrayList<String>();
    /**
     * Maps ExtraAction code to definition. It stays null until initExtraActions gets a successful
     * response, and the OK handler checks this before saving.
     */
    private Map<String, ExtraAction> extraMap;
    private List<IBind> bindList = new ArrayList<IBind>();
    private IBind bind;
    /**
     * Characters collected from key events until Enter is pressed; see onKey.
     */
    private String inputCode = "";
    private ExtraActionVo extraActionVo = new ExtraActionVo();
    private List<Employee> employeeList = new ArrayList<Employee>();
    private TextView tipCardNo;
    @Inject
    private IRoleUserService roleUserService;
    @Inject
    private Context context;

    public static final String RELOAD_EVENT_TYPE_1 = "RELOAD_EVENT_TYPE_1";

    public static WorkerInfoAddFragment getInstance(List<Role> roles, Role currentRole,List<Employee> employeeList) {
        WorkerInfoAddFragment view = new WorkerInfoAddFragment();
        view.init(roles, currentRole, employeeList);
        return view;
    }

    /**
     * initFragment receives the title string, layout and button-bar style. The role and employee
     * lists are kept by reference.
     */
    public void init(List<Role> roles, Role currentRole,List<Employee> employeeList) {
        this.initFragment(R.string.btn_common_add, R.layout.worker_info_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.currentRole = currentRole;
        this.roles = roles;
        this.employeeList = employeeList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The "isSaved" marker is written only by onSaveInstanceState, so the byte arrays are read
        // back only when this fragment saved them itself.
        if ((savedInstanceState != null) && (savedInstanceState.getString("isSaved") != null)) {
            currentRole = (Role) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currentRole"));
            roles = (List<Role>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("roles"));
            employeeList = (List<Employee>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("employeeList"));
        }

        restApplication = RestApplication.getInstance();
        roleNameItem = (InputShowItem) rootView.findViewById(R.id.role_name);
        employeeNameItem = (InputShowItem) rootView.findViewById(R.id.view_employee_name);
        userNameItem = (InputShowItem) rootView.findViewById(R.id.view_user_name);
        userPassItem = (InputShowItem) rootView.findViewById(R.id.view_user_pass);
        userPassConfirmItem = (InputShowItem) rootView.findViewById(R.id.view_user_pass_confirm);
        allowCheck = (InputShowItem) rootView.findViewById(R.id.allowCheck);
        allowCheckNum = (InputShowItem) rootView.findViewById(R.id.allowCheckNum);
        notAllowCheck = (InputShowItem) rootView.findViewById(R.id.notAllowCheck);
        notAllowCheckNum = (InputShowItem) rootView.findViewById(R.id.notAllowCheckNum);
        financeprintLimit = (InputShowItem) rootView.findViewById(R.id.financeprintLimit);
        financeprintLimitNum = (InputShowItem) rootView.findViewById(R.id.financeprintLimitNum);
        zeroDealLimit = (InputShowItem) rootView.findViewById(R.id.zero_deal_limit);
        maxZeroDeal = (InputShowItem) rootView.findViewById(R.id.max_zero_deal);
        idcardLogin = (InputShowItem) rootView.findViewById(R.id.view_idcard_login);
        cardNoBox = (RelativeLayout) rootView.findViewById(R.id.cardNoBox);
        idCardNum = (EditText) rootView.findViewById(R.id.idCard_num);
        btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        tipCardNo = (TextView) rootView.findViewById(R.id.tipCardNo);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("currentRole", SerializeToFlatByte.serializeToByte(currentRole));
        outState.putByteArray("roles", SerializeToFlatByte.serializeToByte(roles));
        outState.putByteArray("employeeList", SerializeToFlatByte.serializeToByte(employeeList));
    }

    @Override
    protected String getKindType() {
        return "employUser";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * Runs on first load and again from reloadData. Each run starts from new Employee, User and
     * Role objects, so any earlier input is dropped.
     */
    @Override
    protected void loadInitdata() {
        employee = new Employee();
        user = new User();
        selectRole = new Role();
        // Cancel leads back to the worker edit screen, so it is enabled only when at least one
        // employee exists; with a null or empty list it is disabled.
        if (employeeList != null && employeeList.size() > 0) {
            btnCancel.setEnabled(true);
        } else {
            btnCancel.setEnabled(false);
        }

        // A role whose id is "all" is never preselected. onClick likewise leaves it out of the
        // picker.
        if (currentRole != null && currentRole.getId() != null && !currentRole.getId().equals("all")) {
            employee.setRoleId(currentRole.getId());
            employee.setRoleName(currentRole.getName());
            selectRole.setId(currentRole.getId());
            selectRole.setName(currentRole.getName());
        }
        // Every option starts as Base.FALSE, so validExtraAction falls back to its default values
        // unless the user turns an option on.
        extraActionVo.setAllowCheck(Base.FALSE);
        extraActionVo.setFinanceprintLimit(Base.FALSE);
        extraActionVo.setNotAllowCheck(Base.FALSE);
        extraActionVo.setIdCardLand(Base.FALSE);
        extraActionVo.setIsWaiter(Base.FALSE);
        extraActionVo.setZerodealLimt(Base.FALSE);
        user.setIsCardSeller(Base.FALSE);

        idCardNum.setText("");
        // Each switch reports its value as a string. Only "1" shows the dependent field, and any
        // other value, including null, hides it again.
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

        // Card login also shows the hint text, so both views are toggled together.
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
        // Binds the three objects to the form. getChangedResult later returns the changed ones,
        // and valid and saveEmployee read them.
        this.dataloaded(employee, user, extraActionVo);
        // Enables OK and shows the unsaved marker immediately, so an untouched form can still be
        // submitted.
        this.saveFlagShow(true);
    }

    @Override
    protected void initEvent(View rootView) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        zeroDealLimit.setOnClickListener(this);
        roleNameItem.setOnClickListener(this);
        // TYPE_NULL leaves the card field without normal text entry; its content is set only by
        // onKey when Enter arrives.
        idCardNum.setInputType(InputType.TYPE_NULL);
        idCardNum.setOnKeyListener(this);
        employeeNameItem.setOnInputShowItemClickListener(this);
        tipCardNo.setVisibility(View.GONE);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }


    /**
     * Couples the OK button's enabled state with the unsaved-changes indicator, so the two always
     * switch together.
     */
    private void saveFlagShow(boolean isChange){
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The extra-action definitions are requested once the view exists, and the request runs in
        // parallel with the user filling in the form.
        initExtraActions();
    }

    /**
     * Receives the picker's result. The key matches the one passed to setBtnData in onClick, and
     * events with any other key are ignored.
     */
    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent singleChangeByTypeEvent) {
        if (singleChangeByTypeEvent.getKey().equals("ADD_EMPLOYEE_SELECT_ROLE")) {
            Role selectItemRole = (Role) singleChangeByTypeEvent.getSelectItem();
            if (selectItemRole != null) {
                selectRole.setId(selectItemRole.getId());
                selectRole.setName(selectItemRole.getName());
                roleNameItem.setNewText(selectItemRole.getName());
            }
        }
    }

    /**
     * Role list edited elsewhere. The contents of roles are replaced in place, then the role label
     * is cleared and restored only if selectRole's id is still in the new list.
     */
    @Subscribe
    public void onRoleListChange(RoleListChangeEvent roleListChangeEvent){
        if(roleListChangeEvent.getKey().equals("WorkerRoleChangeSelect")){
            List<Role> roleList = roleListChangeEvent.getRoleList();
            //更新页面显示的角色
            roles.clear();
            roles.addAll(roleList);
            // When the selected role has disappeared, the label stays blank, so valid() blocks
            // saving until a role is picked again. An empty list leaves the label untouched.
            if(roleList != null && roleList.size()!=0){
                roleNameItem.setNewText("");
                for (Role role : roleList) {
                    if(StringUtils.equals(role.getId(),selectRole.getId())){
                        selectRole.setId(role.getId());
                        selectRole.setName(role.getName());
                        roleNameItem.setNewText(role.getName());
                    }
                }
            }
        }
    }

    /** 初始化扩展方案 */
    private void initExtraActions() {

        // The service call is named add, but here its response is read for the "extraActions"
        // array, which becomes extraMap.
        roleUserService.add(restApplication, context, new RestHttpResponseHandler(
                this, context) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {
                    ExtraAction[] extraActions = restApplication
                            .fromJSON("extraActions", getResult(),
                                    ExtraAction[].class);
                    List<ExtraAction> extrasActionList = new ArrayList<ExtraAction>();
                    if (extraActions != null) {
                        extrasActionList = ArrayUtils.arrayToList(extraActions);
                    }

                    // Duplicate codes keep the last definition, and a successful response without
                    // the array gives an empty map rather than null.
                    if (extrasActionList != null) {
                        extraMap = new HashMap<String, ExtraAction>();
                        for (ExtraAction extraAction : extrasActionList) {
                            extraMap.put(extraAction.getCode(), extraAction);
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void post() {
        // Posts one EditItemChangedEvent for each bound object, keyed by type ("Employee-add",
        // "User-add", "ExtraActionVo-add"). Bound objects of other types are skipped.
        List<IBind> binds = (List<IBind>) this.getBindObject();
        if (binds != null && !binds.isEmpty()) {
            for (IBind bind : binds) {
                if (bind instanceof Employee) {
                    BusProvider.post(new EditItemChangedEvent("Employee-add", bind));
                } else if (bind instanceof User) {
                    BusProvider.post(new EditItemChangedEvent("User-add", bind));
                } else if (bind instanceof ExtraActionVo) {
                    BusProvider.post(new EditItemChangedEvent("ExtraActionVo-add", bind));
                }
            }
        }
    }

    /**
     * Reuses an existing fragment for a new context: the fields are replaced, then loadInitdata
     * resets the whole form.
     */
    public void reloadData(List<Role> transRolesList,
                           Role currentRole,List<Employee> employeeList) {
        this.roles = transRolesList;
        this.currentRole = currentRole;
        this.employeeList = employeeList;
        this.loadInitdata();
    }

    @Override
    public void onResume() {
        // Registering on resume and unregistering on pause limits the @Subscribe methods to the
        // time the fragment is in the foreground.
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.role_name) { // 角色
            // Builds the picker's list without the "all" entry. A null or empty roles list opens
            // the picker with no choices.
            List<Role> roleLists = new ArrayList<Role>();
            if(roles != null && roles.size()>0){
                for (Role role : roles) {
                    if(!role.getId().equals("all")){
                        roleLists.add(role);
                    }
                }
            }
            // An existing picker fragment in the right panel is reused and reloaded with the
            // current selection instead of being created again.
            workerRoleCheckView = (WorkerRoleCheckView) ViewUtil.getFragment(WorkerRoleCheckView.class.getSimpleName(),"employUser", R.id.main_right,getFragmentManager());
            if(workerRoleCheckView == null){
                workerRoleCheckView = WorkerRoleCheckView.getInstance(GlobalRender.trans(roleLists), selectRole.getId(), "employUser");
            }
            else{
                workerRoleCheckView.reloadDate(selectRole.getId(), GlobalRender.trans(roleLists), "employUser");
            }
            // The "ADD_EMPLOYEE_SELECT_ROLE" key set here is the one onRoleSelected listens for.
            workerRoleCheckView.setBtnData("ADD_EMPLOYEE_SELECT_ROLE",roleLists,WorkerListViewNew.class.getSimpleName(),getClass().getSimpleName());
            ViewUtil.switchContent(getFragmentManager(),workerRoleCheckView,R.id.main_right,"employUser");
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left,"employUser",WorkerInfoEditFragment.class.getSimpleName());
        } else if (v.getId() == R.id.btn_ok) {
            if(valid()){
                // If the definitions have not arrived yet, the request is sent again and this
                // click ends without saving, so the user has to press OK a second time.
                if (extraMap == null) {
                    initExtraActions();
                    return;
                }
                saveEmployee();
            }

        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a single dialog and returns false:
     * role, name, user name, user name characters, password, confirmation, match, then the option
     * limits.
     */
    private Boolean valid() {
        if (StringUtils.isBlank(roleNameItem.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_role_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(employeeNameItem.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(userNameItem.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_username_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }else{
            // Any character outside ASCII letters and digits fails. For example, "li_ming" is
            // rejected at "_", while "LIMING2" passes.
            String key = "[^a-zA-Z0-9]+";
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(userNameItem.getOnNewText());
            if(matcher.find()){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_username_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }

        if (StringUtils.isEmpty(userPassItem.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_pass_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(userPassConfirmItem.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_repass_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (!StringUtils.equals(userPassItem.getOnNewText(),
                userPassConfirmItem.getOnNewText())) {
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_pass_issame),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        // Picks up the edited ExtraActionVo if it appears among the changed objects. Otherwise the
        // defaults from loadInitdata are checked.
        bindList = (List<IBind>) this.getChangedResult();
        if(bindList !=null && bindList.size()>0){
            for(int i=0;i < bindList.size();i++){
                bind = bindList.get(i);
                if(bind.getClass().getSimpleName().equals(ExtraActionVo.class.getSimpleName())){
                    extraActionVo = (ExtraActionVo)bind;
                }
            }
        }
        // A limit is checked only when its switch is on. It must be present, numeric and at most
        // 100: "150" fails the upper bound and "abc" fails the numeric check.
        if(extraActionVo.getAllowCheck() !=null && extraActionVo.getAllowCheck().equals(Base.TRUE)){
            if(StringUtils.isEmpty(extraActionVo.getAllowCheckNum())){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }else if(!NumberUtils.isNumber(extraActionVo.getAllowCheckNum())){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }else if(Double.valueOf(extraActionVo.getAllowCheckNum()) > 100){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_lt_100),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if(extraActionVo.getNotAllowCheck() !=null && extraActionVo.getNotAllowCheck().equals(Base.TRUE)){
            if(StringUtils.isEmpty(extraActionVo.getNotAllowCheckNum())){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }else if(!NumberUtils.isNumber(extraActionVo.getNotAllowCheckNum())){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }else if(Double.valueOf(extraActionVo.getNotAllowCheckNum()) > 100){
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_lt_100),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        // Turning on the zero-deal limit requires a maximum; its value is not checked further
        // here.
        if(extraActionVo.getZerodealLimt() !=null && extraActionVo.getZerodealLimt().equals(Base.TRUE) && StringUtils.isEmpty(extraActionVo.getMaxZeroDeal())){
            UIHelper.showInfo(
                    context,
                    context.getString(R.string.valid_worker_max_zero_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        return true;
    }

    /**
     * Does nothing when the form reports no change. loadInitdata's saveFlagShow(true) does not by
     * itself make isChanged true.
     */
    private void saveEmployee(){
        if (this.isChanged()) {
            // Swaps in the edited Employee, User and ExtraActionVo by simple class name. Types not
            // found in the list keep the objects bound in loadInitdata.
            bindList = (List<IBind>) this.getChangedResult();
            if(bindList !=null && bindList.size()>0){
                for(int i=0;i < bindList.size();i++){
                    bind = bindList.get(i);
                    if(bind.getClass().getSimpleName().equals(ExtraActionVo.class.getSimpleName())){
                        extraActionVo = (ExtraActionVo)bind;
                    }else if(bind.getClass().getSimpleName().equals(employee.getClass().getSimpleName())){
                        employee = (Employee)bind;
                    }else if(bind.getClass().getSimpleName().equals(user.getClass().getSimpleName())){
                        user = (User)bind;
                    }
                }
            }
            // Must run after the swap above, because it reads extraActionVo and writes the card
            // number into the current user.
            validExtraAction();

            transUser();
            // The account name entered on the employee is copied to the user so both carry the
            // same value.
            if(!employee.getUserName().equals(user.getUsername())){
                user.setUsername(employee.getUserName());
            }

            try {
                // Shows progress and disables the buttons and OK before the request. onFinish
                // undoes the progress and button state, and re-enables OK only on failure.
                setNetProcess(true);
                setBtnVisible(false);
                saveFlagShow(false);

                roleUserService.saveEmployee(restApplication, context, employee,user, selectRole.getId(),
                        extraActions.toArray(new String[extraActions.size()]), new RestHttpResponseHandler(null, context,true) {

                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        if (!isSuccess()) {
                            saveFlagShow(true);
                            return;
                        }
                        // On success the right panel goes back to the worker list with a refresh.
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                R.id.main_right,"employUser", WorkerListViewNew.class.getSimpleName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /** 按扩展方案编码拼出 "id|值" 列表 */
    private void validExtraAction(){
        // Always produces the entries for codes "0001" to "0004" and "0005", plus "0006" when the
        // zero-deal limit applies, so the list holds five or six strings.
        extraActions.clear();
        extraActions.add(extraMap.get("0001")
                .getId() + "|" + extraActionVo.getIsWaiter());
        // Example: switch on with "80" gives "<id>|80". With the switch off, an empty value, or
        // "100", it gives "<id>|100".
        if (extraActionVo.getAllowCheckNum() != null
                && StringUtils.isNotEmpty(extraActionVo.getAllowCheckNum())
                && !extraActionVo.getAllowCheckNum().equals("100")
                && extraActionVo.getAllowCheck() !=null && extraActionVo.getAllowCheck().equals(Base.TRUE)) {
            extraActions.add(extraMap.get("0002")
                    .getId() + "|" + extraActionVo.getAllowCheckNum());
        } else {
            extraActions.add(extraMap.get("0002")
                    .getId() + "|" + "100");
        }
        if (extraActionVo.getNotAllowCheckNum() != null
                && StringUtils.isNotEmpty(extraActionVo.getNotAllowCheckNum())
                && !extraActionVo.getNotAllowCheckNum().equals("100")
                && extraActionVo.getNotAllowCheck() !=null && extraActionVo.getNotAllowCheck().equals(Base.TRUE)) {
            extraActions.add(extraMap.get("0003")
                    .getId() + "|" + extraActionVo.getNotAllowCheckNum());
        } else {
            extraActions.add(extraMap.get("0003")
                    .getId() + "|" + "100");
        }
        // The finance print count defaults to "0" instead of "100", with the same rule as above:
        // switch on with a non-empty value other than "0" sends that value.
        if (extraActionVo.getFinanceprintLimitNum() != null
                && StringUtils.isNotEmpty(extraActionVo.getFinanceprintLimitNum())
                && !extraActionVo.getFinanceprintLimitNum().equals("0")
                && extraActionVo.getFinanceprintLimit() !=null && extraActionVo.getFinanceprintLimit().equals(Base.TRUE)) {
            extraActions.add(extraMap.get("0004")
                    .getId() + "|" + extraActionVo.getFinanceprintLimitNum());
        } else {
            extraActions.add(extraMap.get("0004")
                    .getId() + "|" + "0");
        }
        // The card number is kept only when card login is on and the field is not blank. In every
        // other case it is cleared to "", so a stale number is not sent.
        if (extraActionVo.getIdCardLand() != null
                && extraActionVo.getIdCardLand().equals(Base.TRUE)
                && StringUtils.isNotBlank(idCardNum.getText())) {
            user.setCardNo(idCardNum.getText().toString());
        }else{
            user.setCardNo("");
        }
        // When the limit applies, "0005" carries the switch value and "0006" the maximum.
        // Otherwise only "0005" with "0" is sent.
        if(extraActionVo.getZerodealLimt() !=null && extraActionVo.getZerodealLimt().equals(Base.TRUE) && StringUtils.isNotEmpty(extraActionVo.getMaxZeroDeal())){
            extraActions.add(extraMap.get("0005")
                    .getId() + "|" + extraActionVo.getZerodealLimt());
            extraActions.add(extraMap.get("0006")
                    .getId() + "|" + extraActionVo.getMaxZeroDeal());

        }else{
            extraActions.add(extraMap.get("0005")
                    .getId() + "|" + "0");
        }
    }

    /**
     * Marks the user with isSupper TRUE only when the selected role id equals "0", and copies the
     * password field into the user.
     */
    private User transUser() {
        String roleId = selectRole.getId();
        if (StringUtils.equals("0", roleId)) {
            user.setIsSupper(Base.TRUE);
        } else {
            user.setIsSupper(Base.FALSE);
        }
        user.setPwd(userPassItem.getOnNewText());
        return user;
    }

    /** 收集刷卡器输入的字符，回车时写入卡号 */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events fall through to the final return and are consumed. Key-ups other than
        // Enter return false.
        boolean res = true;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Enter ends a swipe: the buffer becomes the card field's text and is reset. For
            // example, keys 1, 2, 3 then Enter set "123".
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                idCardNum.setText(inputCode);
                inputCode = "";
            } else {
                // Only events flagged FLAG_FROM_SYSTEM are collected, and labels of 0, newline or
                // carriage return are left out of the buffer.
                if ((event.getFlags() & KeyEvent.FLAG_FROM_SYSTEM) != 0) {
                    if (event.getDisplayLabel() != 0
                            && event.getDisplayLabel() != '\n'
                            && event.getDisplayLabel() != '\r') {
                        inputCode += event.getDisplayLabel();
                    }
                }
                res = false;
            }
        }
        return res;
    }


    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    /**
     * Reacts only to the employee name item. A non-empty name fills the user name, password and
     * confirmation with the same upper-cased PYUtil.getPYString result, and an empty name leaves
     * those fields as they were.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldData, Object newData,
                                     boolean ischange) {
        if (view == employeeNameItem) {
            String employeeName = (String) newData;
            if (StringUtils.isNotEmpty(employeeName)) {
                String spell = PYUtil.getPYString(employeeName)
                        .toUpperCase();
                userNameItem.setNewText(spell);
                userPassItem.setNewText(spell);
                userPassConfirmItem.setNewText(spell);
            }
        }
    }
}
