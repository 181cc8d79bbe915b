/*
 * Lets an operator set a new password for one user and then return to the worker list. getInstance
 * builds the fragment, and init stores the user, a mode tag, and the title, layout and button bar
 * for the base fragment. On save, the user is serialized into the bundle with an "isSaved" marker,
 * and onCreateView restores it when the marker is present. Pressing OK runs valid and, if the
 * inputs pass, sends the new password through the injected service, locking the buttons until the
 * response finishes.
 */
package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户密码新增或修改
 *
 */
@SuppressLint("ValidFragment")
public class EditPassManagerFragment extends AbstractCenterMainFragment implements
        View.OnClickListener {

    private InputShowItem lbl_new_pass;
    private InputShowItem lbl_new_pass_confirm;
    private Button okBtn;
    private User user;
    /**
     * Mode tag compared with ActionConstants.ADD and VIEW to decide where cancel goes.
     */
    private short tag;
    private Button cancelBtn;
    private Context context;
    private RestApplication restApplication;

    public static EditPassManagerFragment getInstance(User user, short tag) {
        EditPassManagerFragment fragment = new EditPassManagerFragment();
        fragment.init(user, tag);
        return fragment;
    }

    public void init(User user, short tag) {
        super.initFragment(R.string.title_pass_edit, R.layout.user_update_password_new, BtnBar
                .BAR_CENTER_CANCEL_ADD);

        this.user = user;
        this.tag = tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The marker written in onSaveInstanceState tells a recreated fragment that the bundle
        // holds a serialized user to restore.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.user = (User) SerializeToFlatByte.restoreObject(savedInstanceState
                    .getByteArray("user"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Context comes from the inflated view and is used for dialogs, strings and the service
        // call.
        context = view.getContext();

        lbl_new_pass = (InputShowItem) view.findViewById(R.id.lbl_new_pass);
        lbl_new_pass_confirm = (InputShowItem) view.findViewById(R.id.lbl_new_pass_confirm);
        okBtn = (Button) view.findViewById(R.id.btn_ok);
        cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("user", SerializeToFlatByte.serializeToByte(user));
    }

    @Override
    public void onResume() {
        // Registers with the event bus only while resumed; onPause unregisters, so registrations
        // stay paired.
        super.onResume();
        //注册事件
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            updatepssword();
        }
    }

    private void updatepssword() {
        if (valid()) {
            // Hides the buttons, shows network progress and disables OK, so the request cannot be
            // sent twice while it is pending.
            setBtnVisible(false);
            setNetProcess(true);
            saveFlagShow(false);
            roleUserService.updateUserPass(restApplication, context, user.getId(),
                    lbl_new_pass.getOnNewText(), new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            // On failure OK is enabled again so the user can retry; on success an
                            // info dialog shows and the fragment stack returns to the worker list.
                            if (!isSuccess()) {
                                saveFlagShow(true);
                            } else {
                                UIHelper.showInfo(context,
                                        context.getString(R.string.tip_edit_pass_success),
                                        UIHelper.OK_BTN_SHOW_TRUE).show();
                                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
                                        "employUser",
                                        WorkerListViewNew.class.getSimpleName());
                            }
                        }

                    });
        }

    }

    /**
     * Filled by the injector, not by this class; updatepssword uses it.
     */
    @Inject
    private IRoleUserService roleUserService;

    /**
     * Toggles the OK button and the unsaved marker together.
     */
    private void saveFlagShow(boolean isChange) {
        okBtn.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * Checks in order that the new password is present, that it holds only ASCII letters and
     * digits, that the confirmation is present, that the confirmation passes the same character
     * check, and that both are equal. The first failure shows its message and returns false.
     */
    public Boolean valid() {

        if (StringUtils.isEmpty(lbl_new_pass.getOnNewText())) {
            UIHelper
                    .showInfo(context, context.getString(R.string.valid_newpass_is_null),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            // find matches any character outside a-z, A-Z and 0-9, so "abc123" passes while
            // "abc_12" or text containing a space fails.
            String key = "[^a-zA-Z0-9]+";
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(lbl_new_pass.getOnNewText());
            if (matcher.find()) {
                UIHelper.showInfo(context, context.getString(R.string.valid_newpass_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }

            if (StringUtils.isEmpty(lbl_new_pass_confirm.getOnNewText())) {
                UIHelper
                        .showInfo(context, context.getString(R.string.valid_repass_is_null),
                                UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else {

                Matcher matchers = pattern.matcher(lbl_new_pass_confirm.getOnNewText());
                if (matchers.find()) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_repass_is_num),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
            }

            // Only reached when both texts are non-empty and alphanumeric.
            if (!StringUtils.isEquals(lbl_new_pass.getOnNewText(),
                    lbl_new_pass_confirm.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_worker_pass_issame),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }

        return true;
    }

    @Override
    protected void loadInitdata() {
        // Hands the current user to the base class and enables OK.
        dataloaded(this.user);
        saveFlagShow(true);
    }

    /**
     * Replaces the user before reloading, so the next request uses the new user's id.
     */
    public void reloadData(User user) {
        this.user = user;
        loadInitdata();
    }

    @Override
    protected void initEvent(View view) {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatepssword();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADD leaves for the worker list and VIEW only hides this fragment; with any other
                // tag the button does nothing.
                if (tag == ActionConstants.ADD) {
                    ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
                            "employUser",
                            WorkerListViewNew.class.getSimpleName());
                } else if (tag == ActionConstants.VIEW) {
                    ViewUtil
                            .hideFragment(getFragmentManager(), R.id.main_right,
                                    "employUser");
                }

            }
        });
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    protected String getKindType() {
        return "employUser";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

}
