/*
 * Screen for editing a sender handed in by the caller. getInstance and reloadData store the Sender
 * and use its name as the title. loadInitdata completes the model, shows it, and leaves save
 * disabled until isChanged reports an edit in a text row or a new sex choice. The sex chooser
 * answers over the event bus with the key SENDER_SELECT_SEX, and save copies the chosen id into
 * the result before calling updateSender. The sender is kept across state saves as serialized
 * bytes. A successful save or a cancel returns to the OutSaleSetSenderManager screen.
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
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

/**
 * @see: 发货人编辑
 */
public class OutSaleSetSenderEditFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener {


    /**
     * Factory. The sender must not be null, because init reads its name for the title.
     */
    public static OutSaleSetSenderEditFragment getInstance(Sender sender) {
        OutSaleSetSenderEditFragment f = new OutSaleSetSenderEditFragment();
        f.init(sender);
        return f;
    }

    private void init(Sender sender) {
        super.initFragment(sender.getName(), R.layout.out_sale_set_sender_edit_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.sender = sender;
    }


    /**
     * Swaps in another sender on an existing instance: the model and title are replaced, and the
     * form is rebuilt from the new data.
     */
    public void reloadData(Sender sender) {

        this.sender = sender;
        setTitleName(sender.getName());
        loadInitdata();
    }


    @Override
    public String getKey() {
        return "Out-Sale-Sender-Edit";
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
            // The "isSaved" marker shows the bundle came from onSaveInstanceState. Only then is
            // the sender restored from the stored bytes, replacing the one passed to getInstance.
            if (savedInstanceState.getString("isSaved") != null) {
                sender = (Sender) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("sender"));
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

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
        // The sender is stored as bytes so the model, including the sex id chosen but not yet
        // saved, survives recreation.
        outState.putByteArray("sender", SerializeToFlatByte.serializeToByte(sender));
    }

    @Override
    public void onPause() {
        super.onPause();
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
     * Reads context, so it relies on onCreateView having set it.
     */
    public void fillModel() {

        List<NameItemVO> sexs = GlobalRender.listSex(context);
        // The sex id is turned into text for the lookup. For example, sex 1 is looked up as "1",
        // and the name at the matching position becomes sexName.
        int pos = GlobalRender.getNameItemPos(sexs, sender.getSex() + "");
        sender.setSexName(sexs.get(pos).getName());
        // Null text fields become empty strings, so the form and valid see "" rather than null.
        if (sender.getName() == null)
            sender.setName("");
        if (sender.getIdCard() == null)
            sender.setIdCard("");
        if (sender.getMobile() == null)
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
                kabawService.updateSender(restApplication, context, currSender, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        // onFinish branches on isSuccess, so it runs for both outcomes and the
                        // buttons and progress are restored either way.
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure, save is re-enabled so the user can retry. On success,
                        // control goes to the manager screen with a refresh so it can show the
                        // updated sender.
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
                sexCheck = SingleCheckView_New.getInstance(R.string.titie_sender_select_sex, GlobalRender.trans(GlobalRender.listSex(getActivity())), getClass().getSimpleName(), "SENDER_SELECT_SEX", ConvertUtils.toString(sender.getSex()), getKindType(), getViewId(), false);
            } else {
                sexCheck.reloadData(R.string.titie_sender_select_sex, GlobalRender.trans(GlobalRender.listSex(getActivity())), getClass().getSimpleName(), "SENDER_SELECT_SEX", ConvertUtils.toString(sender.getSex()), getKindType(), getViewId(), false);
            }
            ViewUtil.switchContent(getFragmentManager(), sexCheck, getViewId(), getKindType());

        }
    }

    @Subscribe
    public void senderSexSelected(SingleChangeByTypeEvent event) {
        // The key differs from the add screen's SENDER_SELECT_SEX_ADD, so choices made there are
        // ignored here.
        if ("SENDER_SELECT_SEX".equals(event.getKey())) {
            INameItem item = event.getSelectItem();
            sender.setSex(ConvertUtils.toInteger(item.getItemId()));
            sender.setSexName(item.getItemName());
            lsSex.setNewText(item.getItemName());
            // After the sex changes, save is enabled only if the base class sees a difference from
            // the loaded data. Picking the original sex again leaves it disabled.
            saveFlagShow(isChanged());
        }
    }

    @Override
    protected String getKindType() {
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
        // Save starts disabled because the form shows the stored sender unchanged.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        lsSex.setOnClickListener(this);
        txtMobile.setOnInputShowItemClickListener(this);
        txtIdNo.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onInputShowItemClick(View itemView, Object oldValue,
                                     Object value, boolean isChange) {
        // Each text edit rechecks the whole form with isChanged rather than using the isChange
        // argument, so reverting an edit disables save again.
        saveFlagShow(isChanged());
    }

}
