/*
 * Lists the backup printers fetched from the server and routes to the add, edit and delete
 * screens, each placed in the main_left container under the "trans" kind. loadInitdata calls
 * loadPrinter, whose response fills printerList and the list adapter. Clicking a row opens
 * BackupPrinterEditView for that printer, the add button opens BackupPrinterAddView, and the
 * delete button hands printerList to SampleDelLeftListView_New. Each target fragment is reused and
 * reloaded when ViewUtil.getFragment finds it by class name; otherwise a new one is created.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.kitchen.bo.BackupPrinter;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BackupPrinterManager extends AbstractCenterMainFragment implements View.OnClickListener,
        INetReConnectLisener, IRefreshable {

    private Button btnClose;
    private ImageButton btnSort;
    private ImageButton btnAdd;
    private ImageButton btnDel;
    private ListView listView;
    /**
     * Created in onCreateView with a null list, so it reports zero rows until loadPrinter supplies
     * data.
     */
    private BackupPrinterManagerListViewAdapter sampleListAdapt = null;
    private RestApplication restApplication = RestApplication.getInstance();
    /**
     * Null until the first successful load; after that it is replaced on each load and passed to
     * the delete screen.
     */
    private List<BackupPrinter> printerList;
    private Context context;
    @Inject
    private ITransService transService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        context = v.getContext();

        btnClose = (Button) v.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) v.findViewById(R.id.btn_add);
        btnDel = (ImageButton) v.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) v.findViewById(R.id.btn_sort);

        // Sort and close stay hidden, and onClick has no branch for either, so only add and delete
        // act.
        btnSort.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);

        listView = (ListView) v.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setVerticalScrollBarEnabled(false);
        sampleListAdapt = new BackupPrinterManagerListViewAdapter(context, null);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);
        return v;
    }

    public static BackupPrinterManager getInstance() {
        BackupPrinterManager view = new BackupPrinterManager();
        view.init();
        return view;
    }

    @Override
    protected String getKindType() {
        return "trans";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * Unlike the add and edit views, the manager uses the full centre button bar.
     */
    public void init() {
        super.initFragment(R.string.btn_backup_printer,
                R.layout.backup_printer_manager, BtnBar.BAR_CENTER_ALL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // Found by simple class name under the same kind and container it is later switched
            // into; a reused instance gets reloadData, which clears earlier input.
            BackupPrinterAddView authorityTypeAdd = (BackupPrinterAddView) ViewUtil.getFragment(
                    BackupPrinterAddView.class.getSimpleName(), "trans", R.id.main_left,
                    getFragmentManager());
            if (authorityTypeAdd == null) {
                // 实例不存在，从新创建一个
                authorityTypeAdd = BackupPrinterAddView.getInstance();
            } else {
                authorityTypeAdd.reloadData();
            }
            ViewUtil.switchContent(getFragmentManager(), authorityTypeAdd, R.id.main_left, "trans");
        } else if (v.getId() == R.id.btn_delete) {
            // 获取左侧列表删除对象的实例
            SampleDelLeftListView_New delOtherPriceList = (SampleDelLeftListView_New) ViewUtil
                    .getFragment(SampleDelLeftListView_New.class.getSimpleName(), "trans",
                            R.id.main_left, getFragmentManager());
            // Both branches pass the same arguments: the current list converted by
            // GlobalRender.trans, this class's simple name and the BACKUP_PRINTER_MANAGER key, so
            // a reused delete view gets the latest printerList.
            if (delOtherPriceList == null) {
                // 对象不存在，重新创建一个
                delOtherPriceList = SampleDelLeftListView_New.getInstance(
                        R.string.btn_backup_printer,
                        GlobalRender.trans(printerList), getClass().getSimpleName(),
                        "BACKUP_PRINTER_MANAGER", "trans", R.id.main_left);
            } else {
                delOtherPriceList.reloadData(R.string.btn_backup_printer,
                        GlobalRender.trans(printerList), getClass().getSimpleName(),
                        "BACKUP_PRINTER_MANAGER", "trans", R.id.main_left);
            }
            // 切换到左侧列表删除对象界面
            ViewUtil.switchContent(getFragmentManager(), delOtherPriceList, R.id.main_left, "trans");
        }
    }

    @Override
    protected void loadInitdata() {
        loadPrinter();
    }

    /**
     * Shows progress and hides the buttons while the request runs; onFinish shows the buttons
     * again in both outcomes.
     */
    private void loadPrinter() {
        setNetProcess(true);
        setBtnVisible(false);
        transService.listBackupPrinter(restApplication, getActivity(), new RestHttpResponseHandler(
                null, getActivity()) {
            @Override
            public void onFinish() {
                setBtnVisible(true);
                super.onFinish();
                // On failure this fragment is registered as reconnect listener with the server
                // message, tagged RELOAD_EVENT_TYPE_1, the type reConnect checks before calling
                // loadPrinter again.
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(BackupPrinterManager.this, "RELOAD_EVENT_TYPE_1",
                            getMessage());
                    return;
                }

                setNetProcess(false);
                System.out.println(getResult());
                BackupPrinter[] printers = restApplication.fromJSON(
                        "backupPrinters", getResult(), BackupPrinter[].class);
                // An empty list is set first, so if fromJSON returns null the adapter still gets
                // zero rows and the previous rows are cleared.
                printerList = new ArrayList<BackupPrinter>();
                if (printers != null) {
                    printerList = ArrayUtils.arrayToList(printers);
                }
                sampleListAdapt.setDatas(printerList);
                sampleListAdapt.notifyDataSetChanged();
                // Runs after the adapter has been notified, so it works on the new rows.
                setListViewHeightBasedOnChildren(listView);
            }
        });

    }

    /**
     * Opens the edit view for the clicked row and marks that row as selected in the adapter.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            ListView listView = (ListView) parent;
            // getItemAtPosition reads through the adapter's getItem, which returns the element of
            // printerList at that position.
            BackupPrinter p = (BackupPrinter) listView.getItemAtPosition(position);
            // 获取明细实例
            BackupPrinterEditView printerEdit = (BackupPrinterEditView) ViewUtil
                    .getFragment(BackupPrinterEditView.class.getSimpleName(), "trans",
                            R.id.main_left, getFragmentManager());
            if (printerEdit == null) {
                // 实例不存在，从新创建一个
                printerEdit = BackupPrinterEditView.getInstance(p);
            } else {
                printerEdit.reloadData(p);
            }
            // The selection is stored before the view switch; notifyDataSetChanged redraws the
            // rows so only this position is highlighted.
            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetChanged();
            ViewUtil.switchContent(getFragmentManager(), printerEdit, R.id.main_left, "trans");
        }
    }

    @Override
    protected void initEvent(View rootView) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Only the event type set in loadPrinter triggers a reload.
        if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
            loadPrinter();
        }
    }

    /**
     * Both reload overloads fetch the whole list again; the event type is ignored.
     */
    @Override
    public void reload() {
        loadPrinter();
    }

    @Override
    public void reload(String eventType) {
        this.reload();
    }
}
