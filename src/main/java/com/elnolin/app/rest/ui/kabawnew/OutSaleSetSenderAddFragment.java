/*
 * Screen for adding a new sender. It fills a form with a default Sender, lets the user pick a sex
 * through a shared single-choice fragment, then validates the form and posts it through the
 * injected service. A tap on lsSex opens the chooser. The chooser answers over the event bus with
 * the key SENDER_SELECT_SEX_ADD, and senderSexSelected stores the chosen id in the sender field
 * and shows its name in the row. save merges that id into the edited result before the request. A
 * successful save or a cancel returns to the OutSaleSetSenderManager screen.
 */
package com.elnolin.app.rest.ui.kabawnew;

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
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class OutSaleSetSenderAddFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener {


    /**
     * Factory. init must run before the fragment is shown because it hands the title, layout and
     * button bar to the base class.
     */
    public static OutSaleSetSenderAddFragment getInstance() {
        OutSaleSetSenderAddFragment f = new OutSaleSetSenderAddFragment();
        f.init();
        return f;
    }

    private void init() {
        // The title comes from the common add-button string, and BAR_CENTER_CANCEL_ADD selects the
        // cancel/add button bar.
        super.initFragment(R.string.btn_common_add, R.layout.out_sale_set_sender_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
    }


    /**
     * Resets the form to a fresh default sender by rerunning loadInitdata, for example when an
     * existing instance is reused for another add.
     */
    public void reloadData() {

        loadInitdata();
    }


    @Override
    public String getKey() {
        return "Out-Sale-Sender-Add";
    }

    private RestApplication restApplication;
    private InputShowItem txtName;
    private InputShowItem lsSex;
    private InputShowItem txtMobile;
    private InputShowItem txtIdNo;
    private Button btnOk;
    private Button btnCancel;

    @Inject
    private IKabawService kabawService;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            savedInstanceState.getString("isSaved");
        }
        // The base class inflates the layout given in initFragment; every findViewById below
        // depends on that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The view's context is kept for the dialogs in valid and for the service call in save.
        context = view.getContext();
        restApplication = RestApplication
                .getInstance();

        txtName = (InputShowItem) view.findViewById(R.id.txtName);
        lsSex = (InputShowItem) view.findViewById(R.id.lsSex);
        txtMobile = (InputShowItem) view.findViewById(R.id.txtMobile);
        txtIdNo = (InputShowItem) view.findViewById(R.id.txtIdNo);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume, so senderSexSelected only runs while this fragment
        // is resumed; dropping either call breaks the pairing with the bus.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    /**
     * Working model. It holds the numeric sex id, while the lsSex row only displays the name; save
     * copies the id from here.
     */
    private Sender sender;

    /**
     * Default model: sex 1 with the localized male label and empty text fields, so the sex row
     * starts filled and its validation passes.
     */
    public void fillModel() {
        sender = new Sender();
        sender.setSex(1);
        sender.setSexName(getString(R.string.lbl_sender_sex_man));
        sender.setName("");
        sender.setIdCard("");
        sender.setMobile("");
    }

    /**
     * Checks name, then mobile, then sex, and stops at the first empty one with an info dialog;
     * the ID number is optional.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_sender_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(txtMobile.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_sender_mobile_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(lsSex.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_sender_sex_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    public void save() {
        if (valid()) {
            // getChangedResult yields the edited model. Its sex is overwritten from the sender
            // field because the form row carries only the displayed name.
            Sender currSender = (Sender) getChangedResult();
            currSender.setSex(sender.getSex());
            try {
                // Disabling save, showing progress and hiding the bar buttons keeps a second
                // request from starting while this one runs; onFinish undoes each step.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                kabawService.saveSender(restApplication, context, currSender, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        // onFinish branches on isSuccess, so it runs for both outcomes and the
                        // buttons and progress are restored either way.
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure, save is re-enabled so the user can retry with the same
                        // input.
                        if (!this.isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            //保存成功后转入管理页面
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), getViewId(), getKindType(), OutSaleSetSenderManager.class.getSimpleName());
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: OK saves, cancel returns to the manager screen without saving,
        // and the sex row opens the chooser.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {

            ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), getKindType(), OutSaleSetSenderManager.class.getSimpleName());
        } else if (v.getId() == R.id.lsSex) {
            // Reuses a chooser already found in this view slot, otherwise creates one. Both paths
            // pass the sex list, the current sex id as the checked value, and the key that
            // senderSexSelected filters on.
            SingleCheckView_New sexCheck = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), getKindType(), getViewId(), getFragmentManager());
            if (sexCheck == null) {
                sexCheck = SingleCheckView_New.getInstance(R.string.titie_sender_select_sex, GlobalRender.trans(GlobalRender.listSex(getActivity())), getClass().getSimpleName(), "SENDER_SELECT_SEX_ADD", ConvertUtils.toString(sender.getSex()), getKindType(), getViewId(), false);
            } else {
                sexCheck.reloadData(R.string.titie_sender_select_sex, GlobalRender.trans(GlobalRender.listSex(getActivity())), getClass().getSimpleName(), "SENDER_SELECT_SEX_ADD", ConvertUtils.toString(sender.getSex()), getKindType(), getViewId(), false);
            }
            ViewUtil.switchContent(getFragmentManager(), sexCheck, getViewId(), getKindType());

        }
    }

    @Subscribe
    public void senderSexSelected(SingleChangeByTypeEvent event) {
        // The key keeps this handler from reacting to choices made for other screens, such as the
        // edit screen's SENDER_SELECT_SEX.
        if ("SENDER_SELECT_SEX_ADD".equals(event.getKey())) {
            INameItem item = event.getSelectItem();
            // The item id is a string; for example "2" becomes sex 2 here and is later copied into
            // the saved sender by save.
            sender.setSex(ConvertUtils.toInteger(item.getItemId()));
            sender.setSexName(item.getItemName());
            lsSex.setNewText(item.getItemName());
        }
    }

    @Override
    protected String getKindType() {
        // Kind type and view id together locate fragments in the main_right container when
        // switching content and when exiting to the manager.
        return "kabawOutSaleSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected void loadInitdata() {
        fillModel();
        dataloaded(sender);
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View view) {
        // lsSex gets a plain click listener that opens the chooser, while the text rows report
        // through onInputShowItemClick.
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        lsSex.setOnClickListener(this);
        txtMobile.setOnInputShowItemClickListener(this);
        txtIdNo.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void saveFlagShow(boolean isChange) {
        // Sets the OK button and the base class's unsaved indicator together, so the two always
        // agree.
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * No handling is needed because saving stays enabled from loadInitdata on.
     */
    @Override
    public void onInputShowItemClick(View itemView, Object oldValue,
                                     Object value, boolean isChange) {

    }

}
