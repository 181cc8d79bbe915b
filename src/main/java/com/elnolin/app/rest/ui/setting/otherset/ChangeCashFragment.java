/*
 * Settings screen with one button that, after the user confirms a prompt, asks the setting service
 * to cancel the cash binding and reports success. getInstance builds the fragment and registers
 * its title and layout. onCreateView captures the application, context and button, and initEvent
 * wires the button to this fragment. The confirm dialog then calls dialogCallBack, which runs the
 * request while the busy state is shown.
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

public class ChangeCashFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, IDialogConfirmCallBack {

    @Inject
    private ISettingService settingService;

    private Button btnCancelBind;
    private Context context;

    // 获得Application
    private RestApplication restApplication;

    /**
     * Use this factory rather than the bare constructor, since init must register the title and
     * layout before the view is created.
     */
    public static ChangeCashFragment getInstance() {
        ChangeCashFragment changeCashFragment = new ChangeCashFragment();
        changeCashFragment.init();
        return changeCashFragment;
    }

    private void init() {
        super.initFragment(R.string.btn_setting_change_cash,
                R.layout.cancel_bind_view_new, -1);
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 得到全局Application
        restApplication = RestApplication.getInstance();

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view's context is kept for building dialogs and strings later, including inside the
        // network callback.
        context = view.getContext();

        btnCancelBind = (Button) view.findViewById(R.id.btnCancelBind);

        return view;
    }

    @Override
    protected void loadInitdata() {

    }

    @Override
    protected void initEvent(View view) {
        // btnCancelBind is assigned only in onCreateView, so this must run after the view exists.
        btnCancelBind.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onClick(View v) {
        // The id check keeps the handler correct if other views are ever given this listener.
        if (v.getId() == R.id.btnCancelBind) {
            cancelDo();
        }
    }

    /**
     * Passing this as the callback routes a confirmation to dialogCallBack; nothing is sent before
     * the user confirms.
     */
    private void cancelDo() {
        // 确认提示框
        UIHelper.alert(this.context,
                this.context.getString(R.string.confirm_cancel_bind_change),
                this).show();
    }

    /**
     * eventType and the extra arguments are ignored, so any confirmation starts the cancel
     * request.
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // The busy state is set before the request and cleared in onFinish.
        super.setNetProcess(true);
        settingService.cancelBind(restApplication, context,
                new RestHttpResponseHandler(null, this.context, true) {
                    @Override
                    public void onFinish() {
                        // The base handler's finishing work runs first, so isSuccess reflects the
                        // completed request.
                        super.onFinish();
                        // Cleared whether or not the request succeeded, so the screen leaves the
                        // busy state after every finish.
                        ChangeCashFragment.this.setNetProcess(false);
                        // Only success produces a dialog here; a failed request shows nothing from
                        // this method.
                        if (isSuccess()) {
                            UIHelper.showInfo(
                                    ChangeCashFragment.this.context,
                                    ChangeCashFragment.this.context.getString(
                                            R.string.tip_cancel_bind_change_success),
                                    UIHelper.OK_BTN_SHOW_TRUE).show();
                        }
                    }
                });
    }
}
