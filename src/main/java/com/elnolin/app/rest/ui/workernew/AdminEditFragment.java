package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.Base;
import com.elnolin.core.IBind;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.ExtraAction;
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
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 管理员详情
 */
@SuppressLint("ValidFragment")
public class AdminEditFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener, RemoteCallBack,
        INetReConnectLisener, View.OnKeyListener {

    @Inject
    private IRoleUserService roleUserService;

    private RestApplication restApplication;

    private Context context;

    private User user;

    private IBind bind;

    private InputShowItem roleNameView;

    private InputShowItem passwordItem;

    private ExtraActionVo extraActionVo;

    private InputShowItem employeeIswaiter;

    private InputShowItem isCardSeller;

    private InputShowItem allowCheck;

    private InputShowItem allowCheckNum;

    private InputShowItem notAllowCheck;

    private InputShowItem notAllowCheckNum;

    private InputShowItem financeprintLimit;

    private InputShowItem financeprintLimitNum;

    private InputShowItem super_zero_deal_limit_add;

    private InputShowItem super_max_zero_deal;

    private InputShowItem view_idcard_login;

    private EditText idCardNum;

    private RelativeLayout cardNoBox;

    private Button cancelBtn;

    private Button finishBtn;

    private List<IBind> bindList = new ArrayList<IBind>();

    private Map<String, ExtraAction> extraMap = new HashMap<String, ExtraAction>();

    private List<String> extraActions = new ArrayList<String>();

    // 保存输入编码
    private String inputCode = "";

    public static AdminEditFragment getInstance() {
        AdminEditFragment fragment = new AdminEditFragment();
        fragment.init();
        return fragment;
    }

    public void init() {
        super.initFragment(R.string.view_add_admin, R.layout.user_admin_add_new,
                BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 页面重建数据恢复
        if (savedInstanceState != null
                && savedInstanceState.getString("isSaved") != null) {
            byte[] byteChange = savedInstanceState.getByteArray("user");
            user = (User) SerializeToFlatByte.restoreObject(byteChange);
        }

        restApplication = RestApplication.getInstance();

        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();

        // 基本信息
        roleNameView = (InputShowItem) view.findViewById(R.id.view_role_name);
        passwordItem = (InputShowItem) view.findViewById(R.id.password);
        // 拓展信息
        employeeIswaiter = (InputShowItem) view
                .findViewById(R.id.view_employee_iswaiter);
        isCardSeller = (InputShowItem) view.findViewById(R.id.isCardSeller);
        allowCheck = (InputShowItem) view.findViewById(R.id.allowCheck);
        allowCheckNum = (InputShowItem) view.findViewById(R.id.allowCheckNum);
        notAllowCheck = (InputShowItem) view.findViewById(R.id.notAllowCheck);
        notAllowCheckNum = (InputShowItem) view
                .findViewById(R.id.notAllowCheckNum);
        financeprintLimit = (InputShowItem) view
                .findViewById(R.id.financeprintLimit);
        financeprintLimitNum = (InputShowItem) view
                .findViewById(R.id.financeprintLimitNum);
        super_zero_deal_limit_add = (InputShowItem) view
                .findViewById(R.id.super_zero_deal_limit_add);
        super_max_zero_deal = (InputShowItem) view
                .findViewById(R.id.super_max_zero_deal);
        // 身份证及卡号登录
        view_idcard_login = (InputShowItem) view
                .findViewById(R.id.view_idcard_login);
        cardNoBox = (RelativeLayout) view.findViewById(R.id.cardNoBox);
        idCardNum = (EditText) view.findViewById(R.id.idCard_num);

        cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        finishBtn = (Button) view.findViewById(R.id.btn_ok);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        // 存储当前的修改
        outState.putByteArray("user", SerializeToFlatByte.serializeToByte(user));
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
     * {@inheritDoc}
     */
    @Override
    protected void post() {
        List<IBind> list = (List<IBind>) this.getBindObject();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (IBind obj : list) {
            if (obj instanceof Employee) {
                BusProvider.post(new EditItemChangedEvent(
                        "Employee-admin", obj));
            } else if (obj instanceof User) {
                BusProvider.post(new EditItemChangedEvent("User-admin", obj));
            } else if (obj instanceof ExtraActionVo) {
                BusProvider.post(new EditItemChangedEvent(
                        "ExtraActionVo-admin", obj));
            }
        }
    }

    @Override
    protected void loadInitdata() {

        allowCheck.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValueStr) {
                if ("1".equals(newValue)) {
                    allowCheckNum.setVisibility(View.VISIBLE);
                } else {
                    allowCheckNum.setVisibility(View.GONE);
                }
            }
        });
        notAllowCheck.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValueStr) {
                if ("1".equals(newValue)) {
                    notAllowCheckNum.setVisibility(View.VISIBLE);
                } else {
                    notAllowCheckNum.setVisibility(View.GONE);
                }
            }
        });
        financeprintLimit.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValueStr) {
                if ("1".equals(newValue)) {
                    financeprintLimitNum.setVisibility(View.VISIBLE);
                } else {
                    financeprintLimitNum.setVisibility(View.GONE);
                }
            }
        });
        super_zero_deal_limit_add.setOnChanged(new ItemChangedCallback() {

            @Override
            public void onChanged(String newValue, String oldValue) {
                if (String.valueOf(Base.TRUE).equals(newValue)) {
                    super_max_zero_deal.setVisibility(View.VISIBLE);
                } else {
                    super_max_zero_deal.setVisibility(View.GONE);
                }
            }
        });
        view_idcard_login.setOnChanged(new ItemChangedCallback() {

            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    cardNoBox.setVisibility(View.VISIBLE);
                } else {
                    cardNoBox.setVisibility(View.GONE);
                }
            }
        });
        getEmployee();

    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        loadInitdata();
    }

    private void getEmployee() {
        this.setNetProcess(true);
        this.setBtnVisible(false);
        roleUserService.loadAdmin(restApplication, context,
                new RestHttpResponseHandler(this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(AdminEditFragment.this,
                                    "LOAD_ADMIN_VIEW",
                                    context.getString(R.string.error_connect_host));
                        } else {
                            setNetProcess(false);
                            // 解析对应的User
                            user = restApplication
                                    .fromJSON("user", this.getResult(),
                                            User.class);
                            ExtraAction[] extraActions = restApplication
                                    .fromJSON("extraActions", this.getResult(),
                                            ExtraAction[].class);
                            List<ExtraAction> actions = new ArrayList<ExtraAction>();
                            if (extraActions != null) {
                                actions = ArrayUtils.arrayToList(extraActions);
                            }
                            fillFormData(actions);
                        }
                    }
                });
    }

    private void fillFormData(List<ExtraAction> extraActions) {
        if (extraActions == null) {
            return;
        }
        ExtraActionVo tempExtraActionVo = new ExtraActionVo();
        allowCheckNum.setVisibility(View.GONE);
        notAllowCheckNum.setVisibility(View.GONE);
        financeprintLimitNum.setVisibility(View.GONE);
        this.extraMap = new HashMap<String, ExtraAction>();
        for (ExtraAction extraAction : extraActions) {
            extraMap.put(extraAction.getCode(), extraAction);
        }
        if (extraMap.containsKey("0001")) {
            ExtraAction action = extraMap.get("0001");
            if (action != null) {
                tempExtraActionVo.setIsWaiter(ConvertUtils.toShort(action
                        .getDefaultValue()));
            }
        }
        if (extraMap.containsKey("0002")) {
            ExtraAction action = extraMap.get("0002");
            if (action != null) {
                if (action.getDefaultValue().equals("100")) {
                    tempExtraActionVo.setAllowCheck(Base.FALSE);
                    tempExtraActionVo.setAllowCheckNum("");
                } else {
                    tempExtraActionVo.setAllowCheck(Base.TRUE);
                    tempExtraActionVo.setAllowCheckNum(action.getDefaultValue());
                    allowCheckNum.setVisibility(View.VISIBLE);
                }
            }
        }
        if (extraMap.containsKey("0003")) {
            ExtraAction action = extraMap.get("0003");
            if (action != null) {
                if (action.getDefaultValue().equals("100")) {
                    tempExtraActionVo.setNotAllowCheck(Base.FALSE);
                    tempExtraActionVo.setNotAllowCheckNum("");
                } else {
                    tempExtraActionVo.setNotAllowCheck(Base.TRUE);
                    tempExtraActionVo.setNotAllowCheckNum(action.getDefaultValue());
                    notAllowCheckNum.setVisibility(View.VISIBLE);
                }
            }
        }
        if (extraMap.containsKey("0004")) {
            ExtraAction action = extraMap.get("0004");
            if (action != null) {
                if (StringUtils.isBlank(action.getDefaultValue())
                        || action.getDefaultValue().equals("0")) {
                    tempExtraActionVo.setFinanceprintLimit(Base.FALSE);
                    tempExtraActionVo.setFinanceprintLimitNum("");
                } else {
                    tempExtraActionVo.setFinanceprintLimit(Base.TRUE);
                    tempExtraActionVo
                            .setFinanceprintLimitNum(action.getDefaultValue());
                    financeprintLimitNum.setVisibility(View.VISIBLE);
                }
            }
        }
        if (extraMap.containsKey("0005")) {
            ExtraAction action = extraMap.get("0005");
            if (action != null) {
                tempExtraActionVo.setZerodealLimt(ConvertUtils.toShort(action
                        .getDefaultValue()));
            }
        }
        if (extraMap.containsKey("0006")) {
            ExtraAction action = extraMap.get("0006");
            if (action != null) {
                tempExtraActionVo.setMaxZeroDeal(action.getDefaultValue());
            }
        }
        if (StringUtils.isNotBlank(user.getCardNo())) {
            tempExtraActionVo.setIdCardLand(Base.TRUE);
            cardNoBox.setVisibility(View.VISIBLE);
            idCardNum.setText(user.getCardNo());
        } else {
            tempExtraActionVo.setIdCardLand(Base.FALSE);
            cardNoBox.setVisibility(View.GONE);
        }

        if (user.getIsCardSeller() == null) {
            user.setIsCardSeller(Base.FALSE);
        }

        // 设置角色信息
        user.setRoleName(context.getString(R.string.lbl_role_name_isadmin));
        // 发出事件
        dataloaded(user, tempExtraActionVo);
        saveFlagShow(false);

        idCardNum.setInputType(InputType.TYPE_NULL);
        idCardNum.setOnKeyListener(this);

        // 监听卡号是否变化
        idCardNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doChange();
            }
        });

    }

    private void saveFlagShow(boolean isChange) {
        finishBtn.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * 给子视图赋监听事件
     *
     * @param view
     */
    @Override
    protected void initEvent(View view) {
        passwordItem.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        isCardSeller.setOnInputShowItemClickListener(this);

        employeeIswaiter.setOnInputShowItemClickListener(this);
        allowCheck.setOnInputShowItemClickListener(this);
        allowCheckNum.setOnInputShowItemClickListener(this);
        notAllowCheck.setOnInputShowItemClickListener(this);
        notAllowCheckNum.setOnInputShowItemClickListener(this);
        financeprintLimit.setOnInputShowItemClickListener(this);
        financeprintLimitNum.setOnInputShowItemClickListener(this);
        super_zero_deal_limit_add.setOnInputShowItemClickListener(this);
        super_max_zero_deal.setOnInputShowItemClickListener(this);
        view_idcard_login.setOnInputShowItemClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onClick(View v) {
        if (v == passwordItem) {
            EditPassManagerFragment userUpdatePasswrod = (EditPassManagerFragment) ViewUtil
                    .getFragment(EditPassManagerFragment.class.getSimpleName(),
                            "employUser", R.id.main_right,
                            getFragmentManager());
            if (userUpdatePasswrod == null) {
                userUpdatePasswrod = EditPassManagerFragment.getInstance(user,
                        ActionConstants.VIEW);
            } else {
                userUpdatePasswrod.reloadData(user);
            }
            ViewUtil.switchContent(getFragmentManager(), userUpdatePasswrod,
                    R.id.main_right, "employUser");
        } else if (v == finishBtn) {
            if (valid()) {
                updateAdmin();
            }
        } else if (v == cancelBtn) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left,
                    "employUser", WorkerInfoAddFragment.class.getSimpleName());
            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                    R.id.main_right, "employUser",
                    WorkerListViewNew.class.getSimpleName(), null);
        }
    }

    /**
     * 方法 : 判断相关选项是否合法
     *
     * @return
     */
    private Boolean valid() {

        this.bindList = (List<IBind>) this.getChangedResult();
        if (this.bindList != null && this.bindList.size() > 0) {
            for (int i = 0; i < this.bindList.size(); i++) {
                this.bind = this.bindList.get(i);
                if (this.bind.getClass().getSimpleName()
                        .equals(ExtraActionVo.class.getSimpleName())) {
                    this.extraActionVo = (ExtraActionVo) this.bind;
                }
            }
        }
        if (extraActionVo.getAllowCheck() != null
                && extraActionVo.getAllowCheck().equals(Base.TRUE)) {
            if (StringUtils.isEmpty(extraActionVo.getAllowCheckNum())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (!NumberUtils.isNumber(extraActionVo.getAllowCheckNum())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (Double.valueOf(extraActionVo.getAllowCheckNum()) > 100) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_lt_100),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (extraActionVo.getNotAllowCheck() != null
                && extraActionVo.getNotAllowCheck().equals(Base.TRUE)) {
            if (StringUtils.isEmpty(extraActionVo.getNotAllowCheckNum())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (!NumberUtils.isNumber(extraActionVo.getNotAllowCheckNum())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (Double.valueOf(extraActionVo.getNotAllowCheckNum()) > 100) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_worker_common_ratio_lt_100),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (extraActionVo.getZerodealLimt() != null) {
            if (extraActionVo.getZerodealLimt().equals(Base.TRUE)) {
                if (StringUtils.isEmpty(extraActionVo.getMaxZeroDeal())) {
                    UIHelper.showInfo(
                            context,
                            context.getString(R.string.valid_worker_max_zero_is_null),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 方法 : 保存管理员数据
     */
    protected void updateAdmin() {

        this.bindList = (List<IBind>) this.getChangedResult();
        if (this.bindList != null && this.bindList.size() > 0) {
            for (int i = 0; i < this.bindList.size(); i++) {
                this.bind = this.bindList.get(i);
                if (this.bind.getClass().getSimpleName()
                        .equals(ExtraActionVo.class.getSimpleName())) {
                    this.extraActionVo = (ExtraActionVo) this.bind;
                } else if (this.bind.getClass().getSimpleName()
                        .equals(user.getClass().getSimpleName())) {
                    user = (User) this.bind;
                }
            }
        }

        // 整理拓展信息
        validExtraAction();

        // 保存当前信息
        this.setBtnVisible(false);
        setNetProcess(true);
        saveFlagShow(false);

        try {
            roleUserService.updateAdmin(restApplication, context, user,
                    this.extraActions.toArray(new String[this.extraActions
                            .size()]), new RestHttpResponseHandler(null,
                    context, true) {

                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (!isSuccess()) {
                        saveFlagShow(true);
                    } else {
                        ViewUtil.goExitsFragment(getFragmentManager(),
                                R.id.main_left, "employUser",
                                WorkerInfoAddFragment.class.getSimpleName());
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                R.id.main_right, "employUser",
                                WorkerListViewNew.class.getSimpleName(), null);
                    }
                }
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法 : 整理拓展信息，每项为 "id|值"
     */
    private void validExtraAction() {
        this.extraActions.clear();

        // 是否服务生
        this.extraActions.add(this.extraMap.get("0001").getId() + "|"
                + extraActionVo.getIsWaiter());

        // allowCheck 比例，未启用时为 100
        if (extraActionVo.getAllowCheckNum() != null
                && !extraActionVo.getAllowCheckNum().equals("100")
                && extraActionVo.getAllowCheck() != null
                && extraActionVo.getAllowCheck().equals(Base.TRUE)) {
            this.extraActions.add(this.extraMap.get("0002").getId() + "|"
                    + extraActionVo.getAllowCheckNum());
        } else {
            this.extraActions.add(this.extraMap.get("0002").getId() + "|"
                    + "100");
        }
        // notAllowCheck 比例，未启用时为 100
        if (extraActionVo.getNotAllowCheckNum() != null
                && !extraActionVo.getNotAllowCheckNum().equals("100")
                && extraActionVo.getNotAllowCheck() != null
                && extraActionVo.getNotAllowCheck().equals(Base.TRUE)) {
            this.extraActions.add(this.extraMap.get("0003").getId() + "|"
                    + extraActionVo.getNotAllowCheckNum());
        } else {
            this.extraActions.add(this.extraMap.get("0003").getId() + "|"
                    + "100");
        }
        // 财务联打印限制，未启用时为 0
        if (extraActionVo.getFinanceprintLimitNum() != null
                && !extraActionVo.getFinanceprintLimitNum().equals("0")
                && extraActionVo.getFinanceprintLimit() != null
                && extraActionVo.getFinanceprintLimit().equals(Base.TRUE)) {
            this.extraActions.add(this.extraMap.get("0004").getId() + "|"
                    + extraActionVo.getFinanceprintLimitNum());
        } else {
            this.extraActions.add(this.extraMap.get("0004").getId() + "|"
                    + "0");
        }
        // 保存卡号信息
        if (extraActionVo.getIdCardLand() != null
                && extraActionVo.getIdCardLand().equals(Base.TRUE)
                && StringUtils.isNotBlank(idCardNum.getText())) {
            user.setCardNo(idCardNum.getText().toString());
        } else {
            user.setCardNo(null);
        }

        // 零头处理限制及最大额
        if (extraActionVo.getZerodealLimt().equals(Base.TRUE)) {
            this.extraActions.add(this.extraMap.get("0005").getId() + "|"
                    + extraActionVo.getZerodealLimt());
            this.extraActions.add(this.extraMap.get("0006").getId() + "|"
                    + extraActionVo.getMaxZeroDeal());
        } else {
            this.extraActions.add(this.extraMap.get("0005").getId() + "|"
                    + extraActionVo.getZerodealLimt());
            this.extraActions.add(this.extraMap.get("0006").getId() + "|" + "0");
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void reConnect(String eventType, List params) {
        // 加载信息
        loadInitdata();
    }

    /**
     * 检测界面当前录入数据是否与原始状态一致
     */
    private void doChange() {
        if (!this.isChanged()
                && (this.user.getCardNo() == null || this.idCardNum.getText()
                .toString().equals(this.user.getCardNo()))) {
            saveFlagShow(false);
        } else {
            saveFlagShow(true);
        }
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj,
                                     boolean isChange) {
        doChange();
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
     * 读卡输入：按键抬起时累积字符，收到回车时把累积的编码填入卡号输入框
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // 检测到回车直接填充值到EditText
                idCardNum.setText(this.inputCode);
                this.inputCode = "";
                return true;
            } else {
                // 只截取系统产生的按键事件中的可见字符
                if ((event.getFlags() & KeyEvent.FLAG_FROM_SYSTEM) != 0
                        && event.getDisplayLabel() != '\u0000'
                        && event.getDisplayLabel() != '\n'
                        && event.getDisplayLabel() != '\r') {
                    // 将获取到的值添加到保存输入编码字符串内
                    this.inputCode += event.getDisplayLabel();
                }
                return false;
            }
        }
        return true;
    }
}
