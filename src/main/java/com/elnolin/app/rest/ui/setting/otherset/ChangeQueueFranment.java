/*
 * Settings screen that, after confirmation, asks the setting service to cancel the queue binding
 * and tells the user when it succeeds. getInstance creates the fragment and registers its title
 * and queue layout through init. onCreateView stores the application, context and the
 * queue-specific button, and initEvent attaches this fragment as that button's listener. The
 * confirm prompt hands control back through dialogCallBack, which sends the request and brackets
 * it with the busy state.
 */
package com.elnolin.app.rest.ui.setting.otherset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;

public class ChangeQueueFranment extends AbstractCenterMainFragment implements
        View.OnClickListener, IDialogConfirmCallBack {
    @Inject
    private ISettingService settingService;
    // 获得Application
    private RestApplication restApplication;
    private Button btnCancelBind;
    private Context context;

    /**
     * Creating the fragment through this method ensures init has supplied the title and layout
     * before the view is built.
     */
    public static ChangeQueueFranment getInstance() {
        ChangeQueueFranment fragment = new ChangeQueueFranment();
        fragment.init();
        return fragment;
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * Registers the queue title and layout; the layout must contain btnCancelBind_queue, which
     * onCreateView looks up.
     */
    private void init() {
        super.initFragment(R.string.btn_setting_change_queue,
                R.layout.cancel_bind_view_new_queue, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 得到全局Application
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Stored for later prompts and for the success message built in the response callback.
        context = view.getContext();
        btnCancelBind = (Button) view.findViewById(R.id.btnCancelBind_queue);
        return view;
    }

    @Override
    protected void loadInitdata() {

    }

    @Override
    protected void initEvent(View view) {
        // Depends on onCreateView having found the button; called earlier, this would dereference
        // null.
        btnCancelBind.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    /**
     * Reached only from the confirm prompt; its arguments are not read, so every confirmation
     * triggers the request.
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // Busy state starts here and ends in the handler's onFinish.
        super.setNetProcess(true);
        settingService.cancelQueueBind(restApplication, context,
                new RestHttpResponseHandler(null, this.context, true) {
                    @Override
                    public void onFinish() {
                        // Runs the base finishing logic before isSuccess is checked.
                        super.onFinish();
                        // Busy state is released on success and on failure alike.
                        ChangeQueueFranment.this.setNetProcess(false);
                        // The success message is shown only when the request succeeded; nothing
                        // else is shown here otherwise.
                        if (isSuccess()) {
                            UIHelper.showInfo(
                                    ChangeQueueFranment.this.context,
                                    ChangeQueueFranment.this.context.getString(
                                            R.string.tip_cancel_bind_change_success_queue),
                                    UIHelper.OK_BTN_SHOW_TRUE).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Matches the queue button's id, which differs from the cash screen's button id.
        if (v.getId() == R.id.btnCancelBind_queue) {
            cancelDo();
        }
    }

    /**
     * Nothing is sent here; the request waits until the user confirms and dialogCallBack runs.
     */
    private void cancelDo() {
        // 确认提示框
        UIHelper.alert(this.context,
                this.context.getString(R.string.confirm_cancel_bind_change_queue),
                this).show();
    }
}
