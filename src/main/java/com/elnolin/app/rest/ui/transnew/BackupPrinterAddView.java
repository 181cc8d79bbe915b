/*
 * Shows a blank form for a new backup printer, pairing an origin IP with a backup IP, and sends it
 * to the server through ITransService. getInstance and init give the base class the title, layout
 * and button bar. onCreateView looks up the widgets, and initEvent then wires them to this class
 * as listener. Pressing OK runs valid and then save, which posts the changed result and, on
 * success, returns to BackupPrinterManager with a refresh. Cancel returns to it without a refresh.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.kitchen.bo.BackupPrinter;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class BackupPrinterAddView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    @Override
    protected String getKindType() {
        return "trans";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * Factory used when no add view exists yet; init must run before the fragment is shown, since
     * it passes the title, layout and button bar to initFragment.
     */
    public static BackupPrinterAddView getInstance() {
        BackupPrinterAddView view = new BackupPrinterAddView();
        view.init();
        return view;
    }

    public void init() {
        super.initFragment(R.string.btn_common_add,
                R.layout.backup_printer_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    /**
     * Called by BackupPrinterManager when it reuses an existing instance, so each visit starts
     * again from an empty BackupPrinter rather than the last input.
     */
    public void reloadData() {
        loadInitdata();
    }

    private Button btnOk;
    private Button btnCancel;
    @Inject
    private ITransService transService;
    private Context context;
    private InputShowItem txtOriginIp;
    private InputShowItem txtBackupIp;
    private RestApplication restApplication;

    /**
     * Both buttons and both input items are looked up on the inflated view; initEvent uses these
     * fields, so they must be set here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        context = v.getContext();
        restApplication = RestApplication.getInstance();
        btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        txtOriginIp = (InputShowItem) v.findViewById(R.id.lblOriginIp);
        txtBackupIp = (InputShowItem) v.findViewById(R.id.lsBackupIp);
        return v;
    }

    /**
     * Registration is paired with unregistration in onPause, so the fragment is on the bus only
     * while resumed.
     */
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
     * Hands a blank BackupPrinter to dataloaded and enables Save at once; on this form Save stays
     * enabled because onInputShowItemClick does nothing here.
     */
    @Override
    protected void loadInitdata() {
        BackupPrinter p = new BackupPrinter();
        dataloaded(p);
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View rootView) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtOriginIp.setOnInputShowItemClickListener(this);
        txtBackupIp.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected String getKey() {
        return "Backup-printer-add";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "trans",
                    BackupPrinterManager.class.getSimpleName());
        }
    }

    /**
     * Nothing is sent when valid fails. While the request runs, progress is shown and the buttons
     * are hidden; onFinish undoes both before checking the outcome.
     */
    public void save() {
        if (valid()) {
            BackupPrinter p = (BackupPrinter) getChangedResult();
            setNetProcess(true);
            setBtnVisible(false);
            try {
                transService.saveBackupPrinter(restApplication, context, p, new RestHttpResponseHandler(null,
                        context, true) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        // On failure the form stays open with Save enabled, so the same input can
                        // be sent again.
                        if (!isSuccess()) {
                            saveFlagShow(true);
                            return;
                        }
                        // On success returns to the manager view with a refresh, so the new
                        // printer can appear in its list.
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "trans",
                                BackupPrinterManager.class.getSimpleName());
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Origin IP is checked before backup IP and only the first missing one is reported; with both
     * empty, only the origin message appears and false is returned.
     */
    public Boolean valid() {
        Boolean isOK = true;
        if (StringUtils.isEmpty(txtOriginIp.getOnNewText())) {
            isOK = false;
            UIHelper.showInfo(context, context.getString(R.string.lbl_printer_origin_ip_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(txtBackupIp.getOnNewText())) {
            isOK = false;
            UIHelper.showInfo(context, context.getString(R.string.lbl_printer_backup_ip_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        }
        return isOK;
    }

    @Override
    public void onInputShowItemClick(View v, Object oldObj, Object newObj, boolean ischange) {
    }

    /**
     * Keeps the unsaved marker and the OK button in the same enabled state.
     */
    private void saveFlagShow(boolean v) {
        setUnSaveBtnVisible(v);
        btnOk.setEnabled(v);
    }
}
