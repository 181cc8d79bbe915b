/*
 * Form in the right panel for adding or editing a menu time price, with a price field and a ratio
 * field. The action given to getInstance or reloadData picks the title and decides whether OK
 * starts enabled. In edit mode, OK is enabled only while the form differs from the loaded price.
 * save validates the price text, builds the changed object from the form, and calls the service's
 * save or update. On success it closes the form and refreshes MenuTimePriceListManager in the left
 * panel with "MENU_TIME_PRICE_EDIT_BACK"; on failure it re-enables OK. The action and the price
 * survive fragment recreation through the saved-state bundle.
 */
package com.elnolin.app.rest.ui.menutimenew;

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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuTimePrice;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.math.NumberUtils;

public class MenuTimePriceEditView_New extends AbstractCenterMainFragment implements OnInputShowItemClickListener, View.OnClickListener {

    private InputShowItem txtPrice;
    private InputShowItem rdoIsRatio;
    private Button btnOk;
    private Button btnCancel;
    private Context context;
    /**
     * Compared with ActionConstants.ADD; any other value is treated as an edit.
     */
    private Short action;
    private MenuTimePrice menuTimePrice;
    @Inject
    private IMenuTimeService menuTimeService ;
    private RestApplication restApplication;

    public static MenuTimePriceEditView_New getInstance(Short action, MenuTimePrice menuTimePrice) {
        MenuTimePriceEditView_New menuTimePriceEditView = new MenuTimePriceEditView_New();
        menuTimePriceEditView.init(action, menuTimePrice);
        return menuTimePriceEditView;
    }

    /**
     * Must run before the fragment is shown: it sets the title, layout and button bar, and the
     * action used by every later branch.
     */
    public void init(Short action, MenuTimePrice menuTimePrice) {
        super.initFragment(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit, R.layout.menu_time_price_edit_view_new,
                BtnBar.BAR_CENTER_CANCEL_ADD);
        this.action = action;
        this.menuTimePrice = menuTimePrice;
    }

    /**
     * Lets a reused instance switch records. It updates the title and state, then calls
     * loadInitdata to refill the form right away.
     */
    public void reloadData(Short action, MenuTimePrice menuTimePrice) {
        setTitleName(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.action = action;
        this.menuTimePrice = menuTimePrice;
        this.loadInitdata();
    }

    @Override
    protected void loadInitdata() {
        // For ADD, OK starts enabled; for an edit it starts disabled until onInputShowItemClick
        // sees a change.
        dataloaded(menuTimePrice);
        saveFlagShow(action.equals(ActionConstants.ADD));
    }


    @Override
    protected String getKey() {
        return "menu-time-price";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores state only when the "isSaved" marker written by onSaveInstanceState is present,
        // and does it before the base class builds the view.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            action = savedInstanceState.getShort("action");
            menuTimePrice = (MenuTimePrice) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuTimePrice"));
        }
        restApplication = RestApplication.getInstance();
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        context = convertView.getContext();
        txtPrice = (InputShowItem) convertView.findViewById(R.id.txtPrice);
        rdoIsRatio = (InputShowItem) convertView.findViewById(R.id.rdoIsRatio);
        btnOk = (Button) convertView.findViewById(R.id.btn_ok);
        btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
        return convertView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        // action is unboxed here, so init or reloadData must have set it before state is saved.
        outState.putShort("action", action);
        outState.putByteArray("menuTimePrice", SerializeToFlatByte.serializeToByte(menuTimePrice));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancelling an add returns the right panel to SelectMenuListView; cancelling an edit
            // only hides the panel.
            if (action.equals(ActionConstants.ADD)) {
                ViewUtil.goExitsFragment(this.getFragmentManager(), R.id.main_right, "menuTime",SelectMenuListView.class.getSimpleName());
            } else {
                ViewUtil.hideFragment(this.getFragmentManager(), R.id.main_right, "menuTime");
            }
        }
    }

    public Boolean valid() {
        // Empty text fails first with its own message; otherwise the text must pass
        // NumberUtils.isNumber, so "12.5" is accepted and "abc" is rejected.
        if (StringUtils.isEmpty(txtPrice.getOnNewText())) {
            UIHelper.showInfo(context, R.string.valid_menu_price_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (!NumberUtils.isNumber(txtPrice.getOnNewText())) {
            UIHelper.showInfo(context, R.string.valid_menu_price_is_num, UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    public void save() {
        if (valid()) {
            // The base class builds the new MenuTimePrice from the current form values.
            final MenuTimePrice menuTimePriceNew = (MenuTimePrice) this.getChangedResult();
            // OK is disabled and the buttons hidden before the request, so it cannot be sent twice
            // while pending. onFinish restores the buttons, and re-enables OK only on failure.
            saveFlagShow(false);
            setNetProcess(true);
            setBtnVisible(false);
            if (action.equals(ActionConstants.ADD)) {
                try {
                    menuTimeService.saveMenuTimePrice(restApplication, context,menuTimePriceNew, new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            if (!isSuccess()) {
                                // Failure re-enables OK and the unsaved indicator so the user can
                                // retry.
                                saveFlagShow(true);
                            } else {
                                // After a successful add, the right panel goes back to
                                // SelectMenuListView and the left price list is refreshed with
                                // "MENU_TIME_PRICE_EDIT_BACK".
                                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "menuTime", SelectMenuListView.class.getSimpleName());
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "menuTime",
                                        MenuTimePriceListManager.class.getSimpleName(), "MENU_TIME_PRICE_EDIT_BACK");
                            }
                        }
                    });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else {
                // The update carries the id of the price being edited, copied onto the newly built
                // object.
                menuTimePriceNew.setId(menuTimePrice.getId());
                try {
                    menuTimeService.updateMenuTimePrice(restApplication, context,menuTimePriceNew, new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            if (!isSuccess()) {
                                saveFlagShow(true);
                            } else {
                                // After a successful edit, the form is hidden and the same
                                // left-panel refresh runs as for an add.
                                ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "menuTime");
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "menuTime",
                                        MenuTimePriceListManager.class.getSimpleName(), "MENU_TIME_PRICE_EDIT_BACK");
                            }
                        }
                    });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Keeps the OK button's enabled state and the base class's unsaved indicator in step.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void initEvent(View view) {
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        txtPrice.setOnInputShowItemClickListener(this);
        rdoIsRatio.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Only in edit mode does each field change recompute whether OK is enabled; in add mode OK
        // keeps the state set by loadInitdata.
        if (!action.equals(ActionConstants.ADD)) {
            saveFlagShow(this.isChanged());
        }
    }

    @Override
    protected String getKindType() {
        return "menuTime";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

}
