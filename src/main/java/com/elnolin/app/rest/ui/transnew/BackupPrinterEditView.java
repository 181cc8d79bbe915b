/*
 * Edits one existing backup printer and sends the change through ITransService.
 * BackupPrinterManager passes the selected printer to getInstance or reloadData, which store it in
 * printer. loadInitdata shows it and keeps Save disabled until onInputShowItemClick sees a change
 * through isChanged. The printer survives recreation by being serialized in onSaveInstanceState
 * and restored in onCreateView. After a successful update the view returns to the manager with a
 * refresh; Cancel returns without one.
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
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class BackupPrinterEditView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    @Override
    protected String getKindType() {
        return "trans";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    public static BackupPrinterEditView getInstance(BackupPrinter p) {
        BackupPrinterEditView view = new BackupPrinterEditView();
        view.init(p);
        return view;
    }

    /**
     * Stores the printer that loadInitdata later shows; the title uses the edit string, while the
     * button bar is the same one the add view uses.
     */
    public void init(BackupPrinter p) {
        super.initFragment(R.string.btn_common_edit,
                R.layout.backup_printer_edit_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        printer = p;
    }

    /**
     * Used when the manager reuses this fragment for another row: it replaces printer and reloads
     * the form, so edits left on a previous row are dropped.
     */
    public void reloadData(BackupPrinter p) {
        printer = p;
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
    private BackupPrinter printer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isSaved marker written in onSaveInstanceState tells a real saved state apart;
        // printer is restored ahead of the super call so it is already set when the superclass
        // builds the view.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            printer = (BackupPrinter) (SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("printer")));
        }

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
     * Writes a marker string and the serialized printer; both keys must match the ones read in
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("printer", SerializeToFlatByte.serializeToByte(printer));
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
     * Save starts disabled because the form only shows the stored values and nothing has been
     * changed yet.
     */
    @Override
    protected void loadInitdata() {
        dataloaded(printer);
        saveFlagShow(false);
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
        return "Backup-printer-edit";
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
     * Follows the same flow as the add view but calls updateBackupPrinter; the object sent comes
     * from getChangedResult, not from the printer field.
     */
    public void save() {
        if (valid()) {
            BackupPrinter p = (BackupPrinter) getChangedResult();
            setNetProcess(true);
            setBtnVisible(false);
            try {
                transService.updateBackupPrinter(restApplication, context, p, new RestHttpResponseHandler(null,
                        context, true) {
                    @Override
                    public void onFinish() {

                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        // A failed update re-enables Save whatever isChanged would report, so the
                        // same change can be resent.
                        if (!isSuccess()) {
                            saveFlagShow(true);
                            return;
                        } else {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "trans",
                                    BackupPrinterManager.class.getSimpleName());
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Origin IP is checked first; when both are empty only the origin message is shown.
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

    /**
     * Re-evaluated after each input item click: Save and the unsaved marker are on only while
     * isChanged reports a difference.
     */
    @Override
    public void onInputShowItemClick(View v, Object oldObj, Object newObj, boolean ischange) {
        saveFlagShow(isChanged());
    }

    private void saveFlagShow(boolean v) {
        setUnSaveBtnVisible(v);
        btnOk.setEnabled(v);
    }
}
