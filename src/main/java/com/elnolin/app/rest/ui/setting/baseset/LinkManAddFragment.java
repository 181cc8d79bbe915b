/*
 * Shows the add-contact panel, which collects a name, a mobile number, a receive time, a date kind
 * and an SMS kind. getInstance sets the title, layout and button bar. onCreateView binds the
 * fields, and loadInitdata fills in defaults. Tapping a kind field opens a shared single-choice
 * fragment in main_right. Its choice comes back as a bus event, tagged with a key string, and is
 * stored in tempLinkMan. The bus is registered only between onResume and onPause. save validates
 * the form, merges the stored kind codes into the form result and calls the setting service. On
 * success it closes the panel and refreshes the contact list fragment in main_left.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.security.bo.LinkMan;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

/**
 * 新增联系人面板
 *
 */
public class LinkManAddFragment extends AbstractCenterMainFragment implements View.OnClickListener {
    private RestApplication restApplication;
    private Context context;
    private Button btnOk;
    private Button btnCancel;
    private InputShowItem lsDateKind;
    private InputShowItem lsSmsKind;
    private InputShowItem txtName;
    private InputShowItem txtMobile;
    private InputShowItem txtReceiveTime;
    /**
     * Holds only the chosen date-kind and SMS-kind codes. The kind fields display names, so save
     * copies these codes into the result.
     */
    private LinkMan tempLinkMan = new LinkMan();
    @Inject
    private ISettingService settingService;

    public static LinkManAddFragment getInstance() {
        LinkManAddFragment fragment = new LinkManAddFragment();
        fragment.init();
        return fragment;
    }

    /**
     * Resets the selections before the base class is given the title, the layout and the
     * cancel/add button bar.
     */
    private void init() {
        tempLinkMan = new LinkMan();
        super.initFragment(R.string.btn_common_add, R.layout.sms_link_man_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    /**
     * 继承 Fragment重写onCreateView方法
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view's context is used later for resources, the SmsRender lists and
        // dialogs.
        context = view.getContext();
        //初始化控件
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        lsSmsKind = (InputShowItem) view.findViewById(R.id.lsSmsKind);
        txtName = (InputShowItem) view.findViewById(R.id.txtName);
        txtMobile = (InputShowItem) view.findViewById(R.id.txtMobile);
        txtReceiveTime = (InputShowItem) view.findViewById(R.id.txtReceiveTime);
        lsDateKind = (InputShowItem) view.findViewById(R.id.lsDateKind);

        return view;
    }

    @Override
    protected void loadInitdata() {
        LinkMan linkMan = new LinkMan();
        // The receive time defaults to 9.
        linkMan.setReceiveTime(9);

        List<NameItemVO> linkTypes = SmsRender.listDateKind(context);
        // The default is the second entry (index 1) of each list. If a list has fewer than two
        // entries, that kind is left unset.
        if (linkTypes != null && linkTypes.size() > 1) {
            linkMan.setDateKind(ConvertUtils.toShort(linkTypes.get(1).getId()));
            // The code goes to both objects: linkMan fills the form, while tempLinkMan is what
            // save and the pickers read.
            tempLinkMan.setDateKind(ConvertUtils.toShort(linkTypes.get(1).getId()));
            linkMan.setDateKindName(linkTypes.get(1).getName());
        }

        List<NameItemVO> smsKinds = SmsRender.listSmsKind(context);
        if (smsKinds != null && smsKinds.size() > 1) {
            linkMan.setSmsKind(ConvertUtils.toShort(smsKinds.get(1).getId()));
            tempLinkMan.setSmsKind(ConvertUtils.toShort(smsKinds.get(1).getId()));
            linkMan.setSmsKindName(smsKinds.get(1).getName());
        }
        // The defaults go to the inherited dataloaded, and then the OK button and the unsaved
        // marker are turned on.
        dataloaded(linkMan);
        saveFlagShow(true);
    }

    @Override
    public String getKey() {
        // The fixed key that identifies this panel.
        return "LinkMan-add";
    }

    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        lsSmsKind.setOnClickListener(this);
        lsDateKind.setOnClickListener(this);
        // Listeners are set here, so the view fields bound in onCreateView must already exist.
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    /**
     * Lets the same instance be reused: it clears the selections and then applies the defaults
     * again.
     */
    public void reloadData() {
        tempLinkMan = new LinkMan();
        loadInitdata();
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means that selection events reach this panel only when it
        // is in the foreground.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * 界面按钮事件
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_ok) { // 保存
            save();

        } else if (v.getId() == R.id.lsDateKind) {
            // Reuses a picker already attached under "setting" in main_right if there is one;
            // otherwise a new one is created. The current code is passed in, so the picker opens
            // with it already marked.
            SingleCheckView_New fragment = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
            List<NameItemVO> linkTypes = SmsRender.listDateKind(context);
            if (fragment == null) {
                // The key string comes back in SingleChangeByTypeEvent, and isKindChanged uses it
                // to tell which field the choice belongs to.
                fragment = SingleCheckView_New.getInstance(R.string.lbl_sms_datekind, GlobalRender.trans(linkTypes),
                        this.getClass().getSimpleName(), "SMS_LINKMAN_SELECT_DATEKIND_ADD", this.tempLinkMan.getDateKind().toString(),
                        "setting", R.id.main_right, false);
            } else {
                fragment.reloadData(R.string.lbl_sms_datekind, GlobalRender.trans(linkTypes), this.getClass()
                                .getSimpleName(),
                        "SMS_LINKMAN_SELECT_DATEKIND_ADD",
                        this.tempLinkMan.getDateKind().toString(),
                        "setting", R.id.main_right, false);
            }
            // Replaces the content of main_right with the picker.
            ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_right, "setting");

        } else if (v.getId() == R.id.lsSmsKind) {
            // Same flow as the date kind, with the SMS-kind list and its own key.
            SingleCheckView_New fragment = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
            List<NameItemVO> smsKinds = SmsRender.listSmsKind(context);
            if (fragment == null) {
                fragment = SingleCheckView_New.getInstance(R.string.lbl_sms_smskind, GlobalRender.trans(smsKinds),
                        this.getClass().getSimpleName(), "SMS_LINKMAN_SELECT_SMSKIND_ADD", this.tempLinkMan.getSmsKind().toString(),
                        "setting", R.id.main_right, false);
            } else {
                fragment.reloadData(R.string.lbl_sms_smskind, GlobalRender.trans(smsKinds), this.getClass()
                                .getSimpleName(),
                        "SMS_LINKMAN_SELECT_SMSKIND_ADD", this.tempLinkMan.getSmsKind().toString(),
                        "setting", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_right, "setting");

        } else if (v.getId() == R.id.btnCancel) {
            // Cancel closes the right panel and posts an event to show the function list again.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
            BusProvider.post(new SettingFunctionListEvent(true));
        }
    }

    @Subscribe
    public void isKindChanged(SingleChangeByTypeEvent event) {
        // The constant is compared first, so an event with a null key matches neither branch. For
        // example, choosing an item whose id is "2" stores the short 2 and shows that item's name
        // in the field.
        if ("SMS_LINKMAN_SELECT_DATEKIND_ADD".equals(event.getKey())) {
            tempLinkMan.setDateKind(ConvertUtils.toShort(event.getSelectItem().getItemId()));
            lsDateKind.setNewText(event.getSelectItem().getItemName());

        } else if ("SMS_LINKMAN_SELECT_SMSKIND_ADD".equals(event.getKey())) {
            tempLinkMan.setSmsKind(ConvertUtils.toShort(event.getSelectItem().getItemId()));
            lsSmsKind.setNewText(event.getSelectItem().getItemName());
        }
    }

    /**
     * Checks the fields in this order and stops at the first empty one, so each attempt shows at
     * most one message.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(txtMobile.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_mobile_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(txtReceiveTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_recievetime_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(lsDateKind.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_rectype_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(lsSmsKind.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_sms_content_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    public void save() {
        if (valid()) {
            // Name, mobile and time come from the form. The kind codes are then overwritten from
            // tempLinkMan, because the kind fields hold display names.
            LinkMan linkManSave = (LinkMan) getChangedResult();
            linkManSave.setDateKind(tempLinkMan.getDateKind());
            linkManSave.setSmsKind(tempLinkMan.getSmsKind());
            // Shows progress and disables OK and the bar buttons, so the request cannot be sent
            // twice while it runs.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);
            try {
                settingService.saveLinkMan(restApplication, context, linkManSave,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                // Runs whether the request succeeds or fails. It restores the
                                // buttons, and only a failure turns the OK button back on for a
                                // retry.
                                super.onFinish();
                                LinkManAddFragment.this
                                        .setBtnVisible(true);
                                LinkManAddFragment.this.setNetProcess(false);
                                if (!isSuccess()) {
                                    LinkManAddFragment.this.saveFlagShow(true);
                                } else {
                                    // On success it closes this panel, shows the function list,
                                    // and refreshes LinkManListFragment in main_left so the new
                                    // contact appears.
                                    ViewUtil.hideFragment(LinkManAddFragment.this.getFragmentManager(), R.id.main_right,
                                            "setting");
                                    BusProvider.post(new SettingFunctionListEvent(true));
                                    ViewUtil.goExitsFragmentRefresh(LinkManAddFragment.this.getFragmentManager(),
                                            R.id.main_left, "setting", LinkManListFragment.class.getSimpleName());
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the OK button and the unsaved marker on or off together.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }
}
