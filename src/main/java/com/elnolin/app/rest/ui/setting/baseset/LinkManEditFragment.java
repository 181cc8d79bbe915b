/*
 * Edits one existing LinkMan record (name, mobile, receive time, date kind and SMS kind) in the
 * right-hand panel. The record comes in through getInstance or reloadData and is held in linkMan,
 * which is serialized into the saved-instance Bundle and restored from it. The two kind rows open
 * a SingleCheckView_New picker in the same panel; the choice comes back as a
 * SingleChangeByTypeEvent on the bus while this fragment is registered (between onResume and
 * onPause) and is written into linkMan. Edits to the inputs enable OK only while the form differs
 * from what was loaded. OK validates, builds the update and sends it through settingService; on
 * success it closes the panel and refreshes LinkManListFragment in the left panel.
 */
package com.elnolin.app.rest.ui.setting.baseset;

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
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.security.bo.LinkMan;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class LinkManEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    private Button btnOk;
    private Button btnCancel;
    private InputShowItem lsSmsKind;
    private InputShowItem txtMobile;
    private InputShowItem txtReceiveTime;
    private InputShowItem lsDateKind;
    private InputShowItem txtName;

    /**
     * Record being edited. Kind codes chosen in the picker are written straight into it, and
     * update copies its id and kind codes into the outgoing object.
     */
    private LinkMan linkMan;
    /**
     * Taken from the inflated view in onCreateView, so it is null until then; loadInitdata,
     * onClick and valid all need the view to exist first.
     */
    private Context context;

    private RestApplication restApplication;

    @Inject
    private ISettingService settingService;



    /**
     * Factory for a new instance. linkMan must be non-null, because init reads its name for the
     * title before storing it.
     */
    public static LinkManEditFragment getInstance(LinkMan linkMan){
        LinkManEditFragment fragment=new LinkManEditFragment();
        fragment.init(linkMan);
        return fragment;

    }
    private void init(LinkMan linkMan){
        // Hands the base class the title, the layout it inflates in onCreateView and the button
        // bar style.
        super.initFragment(linkMan.getName(), R.layout.sms_link_man_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.linkMan=linkMan;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The record is restored only when the "isSaved" marker written by onSaveInstanceState is
        // present; otherwise the record passed to init stays in place.
        if (savedInstanceState != null) {
            if(savedInstanceState.getString("isSaved") != null){
                linkMan = (LinkMan) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("linkMan"));
            }
        }
        restApplication=RestApplication.getInstance();
        // The base class inflates the layout given in init, so the findViewById lookups below can
        // only run after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context=view.getContext();
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        lsSmsKind = (InputShowItem) view.findViewById(R.id.lsSmsKind);
        txtName = (InputShowItem) view.findViewById(R.id.txtName);
        txtMobile = (InputShowItem) view.findViewById(R.id.txtMobile);
        txtReceiveTime = (InputShowItem) view.findViewById(R.id.txtReceiveTime);
        lsDateKind = (InputShowItem) view.findViewById(R.id.lsDateKind);
        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        // The record travels as a flat byte array, the same form onCreateView reads back with
        // SerializeToFlatByte.restoreObject.
        outState.putByteArray("linkMan", SerializeToFlatByte.serializeToByte(linkMan));
    }

    @Override
    protected void loadInitdata() {
        // Looks up display names for the numeric date and SMS kind codes, so the record handed to
        // dataloaded carries readable text for the two kind rows.
        linkMan.setDateKindName(SmsRender.getDateKind(context, linkMan.getDateKind()));
        linkMan.setSmsKindName(SmsRender.getSmsKind(context, linkMan.getSmsKind()));
        dataloaded(linkMan);
        // Nothing has been edited yet, so OK starts disabled and the unsaved marker hidden.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(LinkManEditFragment.this);
        // The two kind rows get both a click listener, which opens the picker, and the input
        // listener below, which tracks changes.
        lsSmsKind.setOnClickListener(this);
        lsDateKind.setOnClickListener(this);

        txtName.setOnInputShowItemClickListener(LinkManEditFragment.this);
        txtMobile.setOnInputShowItemClickListener(LinkManEditFragment.this);
        lsSmsKind.setOnInputShowItemClickListener(LinkManEditFragment.this);
        txtReceiveTime.setOnInputShowItemClickListener(LinkManEditFragment.this);
        lsDateKind.setOnInputShowItemClickListener(LinkManEditFragment.this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    /**
     * Reuses this instance for another record: swaps the record, resets the title and redisplays,
     * which also disables OK again.
     */
    public void reloadData(LinkMan linkMan){
        this.linkMan=linkMan;
        setTitleName(linkMan.getName());
        loadInitdata();
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "setting";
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


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_ok) {
            update();
        } else if (v.getId()==R.id.lsDateKind) {
            // Reuses a picker already registered under its class name, kind and container, or
            // creates one. The key "SMS_LINKMAN_SELECT_DATEKIND" comes back in the
            // SingleChangeByTypeEvent so isKindChanged knows which field to set. The current code
            // is passed as text to preselect it, so dateKind must be non-null.
            SingleCheckView_New singleCheckView = (SingleCheckView_New)  ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(),getKindType(),getViewId(),(getFragmentManager()));
            List<NameItemVO> nameItemVOs =SmsRender.listDateKind(context);
            if (singleCheckView ==null){
                singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_sms_datekind, GlobalRender.trans(nameItemVOs),
                        this.getClass().getSimpleName(),"SMS_LINKMAN_SELECT_DATEKIND",
                        linkMan.getDateKind().toString(),"setting",R.id.main_right,false);
            }else {
                singleCheckView.reloadData(R.string.lbl_sms_datekind, GlobalRender.trans(nameItemVOs),
                        this.getClass().getSimpleName(),"SMS_LINKMAN_SELECT_DATEKIND",
                        linkMan.getDateKind().toString(),"setting",R.id.main_right,false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "setting");
        }else if (v.getId()==R.id.lsSmsKind) {
            // Same pattern as the date kind branch, with the SMS kind list, label and key
            // "SMS_LINKMAN_SELECT_SMSKIND".
            SingleCheckView_New singleCheckView =(SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), getKindType(), getViewId(), (getFragmentManager()));
            List<NameItemVO> nameItemVOs =SmsRender.listSmsKind(context);
            if (singleCheckView ==null){
                singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_sms_smskind, GlobalRender.trans(nameItemVOs),
                        this.getClass().getSimpleName(),"SMS_LINKMAN_SELECT_SMSKIND",
                        linkMan.getSmsKind().toString(),"setting",R.id.main_right,false);
            }else {
                singleCheckView.reloadData(R.string.lbl_sms_smskind, GlobalRender.trans(nameItemVOs),
                        this.getClass().getSimpleName(),"SMS_LINKMAN_SELECT_SMSKIND",
                        linkMan.getSmsKind().toString(),"setting",R.id.main_right,false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right,getKindType());
        } else if (v.getId()==R.id.btnCancel) {
            // Cancel drops unsaved edits by hiding the right panel. It posts the same
            // SettingFunctionListEvent(true) that a successful save posts.
            ViewUtil.hideFragment(getFragmentManager(),R.id.main_right, "setting");
            BusProvider.post(new SettingFunctionListEvent(true));
        }
    }


    @Subscribe
    public void isKindChanged(SingleChangeByTypeEvent event) {
        // Events with any other key are ignored. The selected item id is converted to a short code
        // for the record, and its name is shown in the matching row.
        if("SMS_LINKMAN_SELECT_DATEKIND".equals(event.getKey())){
            linkMan.setDateKind(ConvertUtils.toShort(event.getSelectItem().getItemId()));
            lsDateKind.setNewText(event.getSelectItem().getItemName());
        }else if("SMS_LINKMAN_SELECT_SMSKIND".equals(event.getKey())){
            linkMan.setSmsKind(ConvertUtils.toShort(event.getSelectItem().getItemId()));
            lsSmsKind.setNewText(event.getSelectItem().getItemName());
        }
    }


    /**
     * Checks the fields in a fixed order and shows only the first failure. For example, a filled
     * name with a blank mobile shows the mobile message and returns false without checking the
     * rest.
     */
    public Boolean valid() {
        boolean flage = true;
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(txtMobile.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_mobile_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }else if (StringUtils.isEmpty(txtReceiveTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_recievetime_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }else if (StringUtils.isEmpty(lsDateKind.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_rectype_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }else if (StringUtils.isEmpty(lsSmsKind.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_linkman_sms_content_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return flage;
    }



    public void update() {
        if (valid()) {
            // getChangedResult builds the object from the form inputs. The id is not an input, and
            // the kind rows show names while the codes live in linkMan, so those three values are
            // copied across.
            LinkMan linkManUpdate = (LinkMan) getChangedResult();
            linkManUpdate.setId(linkMan.getId());
            linkManUpdate.setDateKind(linkMan.getDateKind());
            linkManUpdate.setSmsKind(linkMan.getSmsKind());
            // Shows progress, disables OK and hides the buttons, so no second save can start while
            // the request runs.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);
            try {
                settingService.updateLinkMan(restApplication, context, linkManUpdate, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            ViewUtil.hideFragment(getFragmentManager(),R.id.main_right, "setting");
                            BusProvider.post(new SettingFunctionListEvent(true));
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),R.id.main_left,"setting",LinkManListFragment.class.getSimpleName());
                        }
                    }
                }
                );
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One flag drives both the OK button's enabled state and the unsaved-changes marker, so the
     * two always agree.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Recomputes the state from the whole form through isChanged instead of using the ischange
        // argument, so undoing an edit disables OK again.
        if (this.isChanged()) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }
    }
}
