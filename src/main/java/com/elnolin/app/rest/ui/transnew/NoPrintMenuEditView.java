/*
 * Edits whether a single dish is printed, in the left panel. The dish is not passed in. While the
 * fragment is resumed, it listens on the bus for a TransMenuAddEvent whose key is this class's
 * simple name, stores the Menu it carries, and refills the form. Changing the print option re-runs
 * isChanged to enable OK. save sends the dish id and the new print flag through
 * IMenuService.updateIsPrint, and on success asks the SelectTransMenuListView in the right panel
 * to refresh. The current Menu is kept across recreation through the saved-state bundle.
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.ui.event.TransMenuAddEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 不打印菜品编辑界面.
 */
public class NoPrintMenuEditView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    private Button btnOk;
    private Button btnCancel;
    private InputShowItem txtName;
    private InputShowItem rdoIsPrint;
    private Context context;

    @Inject
    private IMenuService menuService;

    private RestApplication restApplication;

    /**
     * Stays null until an event delivers a dish; valid() refuses to save while it is null.
     */
    private Menu menu;

    /**
     * 得到不打印菜品编辑界面.
     */
    public static NoPrintMenuEditView getInstance() {
        NoPrintMenuEditView f = new NoPrintMenuEditView();
        f.init();
        return f;
    }

    /**
     * Starts with a generic edit title; loadInitdata replaces it with the dish name once a dish is
     * known.
     */
    public void init() {
        super.initFragment(R.string.btn_common_edit, R.layout.trans_no_print_menu_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    /**
     * 重新加载菜品数据.
     */
    public void reloadData() {
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            // Restored before super.onCreateView so that the later loadInitdata sees the dish.
            menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        restApplication = RestApplication.getInstance();
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        rdoIsPrint = (InputShowItem) view.findViewById(R.id.rdoIsPrint);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(menu));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so dish events posted
        // while it is paused do not reach it.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected String getKindType() {
        return "trans";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            this.save();
        }
    }

    /**
     * Resets the form for the no-dish state: empty name, print option "0", and the option
     * disabled.
     */
    public void clearDo() {
        txtName.setOldText("");
        rdoIsPrint.setOldText("0");
        rdoIsPrint.setEnabled(false);
    }


    /**
     * 验证
     *
     * @return
     */
    public Boolean valid() {
        if (menu == null) {
            UIHelper.showInfo(context, context.getString(R.string.tip_pantry_not_menu), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    @Subscribe
    public void onNoPrintMenuLinster(TransMenuAddEvent transMenuAddEvent) {
        // Other receivers also use TransMenuAddEvent, so only events keyed with this class's
        // simple name are taken.
        if (transMenuAddEvent.getKey().equals(NoPrintMenuEditView.class.getSimpleName())) {
            this.menu = (Menu) transMenuAddEvent.getObj();
            this.reloadData();
        }
    }

    public void save() {
        if (valid()) {
            // The new print flag comes from the form's changed result, while the id comes from the
            // held menu, so a single dish is updated.
            Menu menuNew = (Menu) getChangedResult();
            String[] ids = new String[]{menu.getId()};
            Short flag = menuNew.getIsPrint();
            try {
                // Shows progress and hides the buttons during the request; onFinish shows the
                // buttons again whatever the outcome.
                setNetProcess(true);
                setBtnVisible(false);
                menuService.updateIsPrint(restApplication, context, ids, flag, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        super.onFinish();
                        NoPrintMenuEditView.this.setNetProcess(false);

                        if (!isSuccess()) {
                            btnOk.setEnabled(true);
                        } else {
                            // Asks the right panel's SelectTransMenuListView to refresh with
                            // "RELOAD_EVENT_TYPE_2"; this editor stays open.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, "trans", SelectTransMenuListView.class.getSimpleName(), "RELOAD_EVENT_TYPE_2");
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The OK button's enabled state and the unsaved marker always follow the same flag.
     */
    private void saveFlagShow(boolean ischanged) {
        btnOk.setEnabled(ischanged);
        setUnSaveBtnVisible(ischanged);
    }

    @Override
    protected void loadInitdata() {
        if (menu == null) {
            clearDo();
            setTitleName(R.string.btn_common_edit);
        } else {
            rdoIsPrint.setEnabled(false);
            setTitleName(menu.getName());
            dataloaded(menu);
        }
        // After every load the form counts as unchanged, so OK stays disabled until the print
        // option is changed.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        rdoIsPrint.setOnInputShowItemClickListener(this);
        // Cancel is hidden, and onClick handles only OK.
        btnCancel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj,
                                     boolean ischange) {
        // The callback's ischange argument is not used; the whole form is compared through
        // isChanged instead.
        saveFlagShow(isChanged());
    }

    @Override
    protected String getKey() {
        return "Menu-noprint";
    }
}
