/*
 * Fragment that loads the "SYS_CONFIG" configuration items through the setting service, shows them
 * in InputShowItem rows and saves edits back as "configId|value" strings. loadInitdata fetches the
 * list, and fillModel indexes it by code, keeps each found ConfigVO in a field, builds a
 * SystemParaVo and hides the rows whose item is missing. Row edits go to onInputShowItemClick,
 * which toggles dependent rows and the save state. The language row opens a single-choice panel,
 * and its choice comes back over the event bus to isKindChanged. update validates, builds the
 * strings with transModel, saves, and reloads from the server on success.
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
import com.elnolin.app.rest.ui.othernew.ConfigItemRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.eatery.work.vo.SystemParaVo;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemParaEditView extends AbstractCenterMainFragment implements View.OnClickListener
        , OnInputShowItemClickListener, RemoteCallBack , INetReConnectLisener{

    /**
     * Configuration kind that loadInitdata asks the service to list.
     */
    private String kindCode = "SYS_CONFIG";

    private Context context;

    private InputShowItem rdoIsMultiOrder;

    private InputShowItem rdoIsSeatLable;

    private InputShowItem rdoIsLimitTime;

    private InputShowItem lsLimitTimeEnd;

    private InputShowItem lsLimitTimeWarn;

    private InputShowItem rdoMergeSendInstance;

    private InputShowItem lsLanguage;

    private InputShowItem rdoMergeInstance;

    private InputShowItem rdoServiceFee;

    private InputShowItem rdoLowFee;

    private InputShowItem rdoAdjustFee;

    private Button btnOk;

    /**
     * Holds the chosen language value, because the language row is filled by the separate chooser
     * and not edited in place. transModel reads the language from here, not from the changed
     * result. It is created in init and again in fillModel if it is null.
     */
    private SystemParaVo tempSystemParaVo;

    /**
     * fillModel sets this and the other ConfigVO fields from the server's map, and they stay null
     * when the server omits that code. transModel skips every null one, so an item the server did
     * not send is never saved.
     */
    private ConfigVO multiOrderConfig;

    private ConfigVO isSeatLabelConfig;

    private ConfigVO isSetMinConsumeModeConfig;

    private ConfigVO isLimitTimeConfig;

    private ConfigVO limitTimeEndConfig;

    private ConfigVO limitTimeWarnConfig;

    private ConfigVO isServiceFeeDiscountConfig;

    private ConfigVO minConsumeModeConfig;

    private ConfigVO mergeSendInstanceConfig;

    private ConfigVO mergeInstanceConfig;

    /**
     * Replaced on each successful load. It is an empty list when the parsed "configs" array is
     * null.
     */
    private List<ConfigVO> configList;

    private ConfigVO languageConfig;

    private RestApplication restApplication;

    /**
     * Factory that runs init, so the base fragment gets its title, layout id and centered OK bar.
     * Creating the fragment with new alone skips that setup.
     */
    public static SystemParaEditView getInstance() {
        SystemParaEditView newFragment = new SystemParaEditView();
        newFragment.init();
        return newFragment;
    }

    private void init() {
        super.initFragment(R.string.btn_setting_system, R.layout.system_para_edit_view, BtnBar.BAR_CENTER_OK);
        tempSystemParaVo = new SystemParaVo();
    }

    /**
     * Injected service used for the initial listConfig request and for saveConfigItem.
     */
    @Inject
    private ISettingService settingService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("cy-sysout-----------SystemParaEditView====onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This Context serves every dialog and string lookup in valid and update, so it must be
        // set before they run.
        context = view.getContext();
        restApplication = RestApplication.getInstance();
        lsLanguage = (InputShowItem)view.findViewById(R.id.lsLanguage);
        rdoIsMultiOrder = (InputShowItem)view.findViewById(R.id.lsMultiOrder);
        rdoIsSeatLable = (InputShowItem)view.findViewById(R.id.lsSeatLabel);
        rdoIsLimitTime = (InputShowItem) view.findViewById(R.id.rdoIsLimitTime);
        lsLimitTimeEnd = (InputShowItem)view.findViewById(R.id.lsLimitTimeEnd);
        lsLimitTimeWarn = (InputShowItem)view.findViewById(R.id.lsLimitTimeWarn);
        rdoMergeSendInstance = (InputShowItem)view.findViewById(R.id.rdoMergeSendInstance);
        rdoMergeInstance = (InputShowItem)view.findViewById(R.id.rdoMergeInstance);
        rdoServiceFee = (InputShowItem)view.findViewById(R.id.rdoServiceFee);
        rdoLowFee = (InputShowItem)view.findViewById(R.id.rdoLowFee);
        rdoAdjustFee = (InputShowItem)view.findViewById(R.id.rdoAdjustFee);
        btnOk = (Button)view.findViewById(R.id.btn_ok);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means isKindChanged only gets chooser
        // results while this fragment is active.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        System.out.println("cy-sysout-----------SystemParaEditView====onPause");
        super.onPause();
        BusProvider.unregister(this);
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
    protected void loadInitdata() {
        // Shows progress and hides the buttons while the request runs. onFinish shows the buttons
        // again either way.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listConfig(restApplication,getActivity(),kindCode,new RestHttpResponseHandler(this,context){

            @Override
            public void onFinish() {
                super.onFinish();
                SystemParaEditView.this.setBtnVisible(true);
                // On failure, registers this fragment as the reconnect listener under
                // "SYSTEM_PARA_MANAGER" with a translated error message, so a retry comes back
                // through reConnect.
                if(!isSuccess()){
                    SystemParaEditView.this.setReLoadNetConnectLisener(SystemParaEditView.this,"SYSTEM_PARA_MANAGER",GlobalRender.getErrorMessage(SystemParaEditView.this.context,getMessage()));
                }else{
                    SystemParaEditView.this.setNetProcess(false);
                    System.out.println(getResult());
                    // Reads the "configs" field of the response as a ConfigVO array. A null result
                    // falls through to the empty list set just below.
                    ConfigVO[] constVOs = SystemParaEditView.this.restApplication.fromJSON("configs", getResult(), ConfigVO[].class);

                    SystemParaEditView.this.configList = new ArrayList<>();
                    if(constVOs!=null){
                        SystemParaEditView.this.configList = ArrayUtils.arrayToList(constVOs);
                    }

                    SystemParaEditView.this.fillModel();
                    // Disables saving right after a fresh load, since nothing has been edited yet.
                    SystemParaEditView.this.saveFlagShow(false);
                }
            }

        });
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        // The language row gets a plain click listener, which opens the chooser in onClick, as
        // well as the item listener that the other rows share.
        lsLanguage.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        lsLanguage.setOnInputShowItemClickListener(this);
        rdoIsMultiOrder.setOnInputShowItemClickListener(this);
        rdoIsSeatLable.setOnInputShowItemClickListener(this);
        rdoIsLimitTime.setOnInputShowItemClickListener(this);
        lsLimitTimeEnd.setOnInputShowItemClickListener(this);
        lsLimitTimeWarn.setOnInputShowItemClickListener(this);
        rdoMergeSendInstance.setOnInputShowItemClickListener(this);
        rdoMergeInstance.setOnInputShowItemClickListener(this);
        rdoServiceFee.setOnInputShowItemClickListener(this);
        rdoLowFee.setOnInputShowItemClickListener(this);
        rdoAdjustFee.setOnInputShowItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The OK button saves. The language row reuses the SingleCheckView_New already registered
        // under "setting" in the right panel if there is one, otherwise it creates one. The
        // options come from languageConfig's parameters, with the current tempSystemParaVo value
        // preselected.
        if(v.getId() == R.id.btn_ok){
            update();
        }else if(v.getId() == R.id.lsLanguage){
            SingleCheckView_New singleCheckView = (SingleCheckView_New)ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "setting", R
                    .id.main_right,getFragmentManager());
            List<NameItemVO> list = ConfigItemRender.getParasList(languageConfig);
            if(singleCheckView == null){
                // The key "SYSTEM_PARA_MANAGER" is what isKindChanged filters on, so the chooser's
                // result is routed back to this fragment.
                singleCheckView = SingleCheckView_New.getInstance(R.string.tilte_select_ui_language, GlobalRender.trans(list),null, "SYSTEM_PARA_MANAGER", tempSystemParaVo.getLanguageVal(), "setting",R.id.main_right,true);
            }else{
                singleCheckView.reloadData(R.string.tilte_select_ui_language, GlobalRender.trans(list),null, "SYSTEM_PARA_MANAGER", tempSystemParaVo.getLanguageVal(), "setting" ,R.id.main_right,true);
            }
            // Posts a SettingFunctionListEvent with false before the right panel is switched to
            // the chooser.
            BusProvider.post(new SettingFunctionListEvent(false));
            ViewUtil.switchContent(getFragmentManager(),singleCheckView, R.id.main_right, "setting");
        }
    }

    @Subscribe
    public void isKindChanged(SingleChangeByTypeEvent event) {
        // Ignores selection events carrying other keys. The item id becomes the value to save,
        // while the item name is only the displayed text.
        if("SYSTEM_PARA_MANAGER".equals(event.getKey())){
            tempSystemParaVo.setLanguageVal(event.getSelectItem().getItemId());
            lsLanguage.setNewText(event.getSelectItem().getItemName());
        }
    }

    /**
     * 后台数据填充到form
     */
    public void fillModel() {
        // Starts from a new SystemParaVo on each load, so fields whose code is missing stay unset
        // in the model given to the base class.
        SystemParaVo configVO = new SystemParaVo();

        HashMap<String,ConfigVO> configMap = ConfigItemRender.getConfigMap(configList);
        multiOrderConfig = configMap.get("MULTIORDER");
        if (multiOrderConfig != null) {
            // The stored value must be decimal text such as "1". Short.valueOf throws
            // NumberFormatException for anything else, including null.
            Short multiOrder = Short.valueOf(multiOrderConfig.getVal());
            configVO.setIsMultiOrder(multiOrder);
        }else{
            rdoIsMultiOrder.setVisibility(View.INVISIBLE);
            // Defaults multi-order to Base.FALSE when the item is missing, so the equals call on
            // getIsMultiOrder further down never runs on null.
            configVO.setIsMultiOrder(Base.FALSE);
        }

        languageConfig = configMap.get("DEFAULT_LANGUAGE");
        if(languageConfig != null){
            // The row shows the option's name, while tempSystemParaVo keeps the raw value that
            // transModel sends.
            configVO.setDefaultLanguage(ConfigItemRender.getOptionName(languageConfig));
            if(tempSystemParaVo==null)
                tempSystemParaVo = new SystemParaVo();
            tempSystemParaVo.setLanguageVal(languageConfig.getVal());
        }else{
            lsLanguage.setVisibility(View.INVISIBLE);
        }

        isSeatLabelConfig = configMap.get("IS_SEAT_LABEL");
        if (isSeatLabelConfig != null) {
            Short isSeatLabel = Short.valueOf(isSeatLabelConfig.getVal());
            configVO.setIsSeatLabel(isSeatLabel);
        } else {
            rdoIsSeatLable.setVisibility(View.INVISIBLE);
        }

        isLimitTimeConfig = configMap.get("IS_LIMIT_TIME");
        if (isLimitTimeConfig != null) {
            Short isLimitTime = Short.valueOf(isLimitTimeConfig.getVal());
            configVO.setIsLimitTime(isLimitTime);
        } else {
            rdoIsLimitTime.setVisibility(View.INVISIBLE);
        }

        limitTimeEndConfig = configMap.get("LIMIT_TIME_END");
        if (limitTimeEndConfig != null) {
            Integer limitTimeEnd = ConvertUtils.toInteger(limitTimeEndConfig.getVal());
            configVO.setLimitTimeEnd(limitTimeEnd);
        } else {
            lsLimitTimeEnd.setVisibility(View.INVISIBLE);
        }

        limitTimeWarnConfig = configMap.get("LIME_TIME_WARN");
        if (limitTimeWarnConfig != null) {
            Integer limitTimeWarn = ConvertUtils.toInteger(limitTimeWarnConfig.getVal());
            configVO.setLimitTimeWarn(limitTimeWarn);
        } else {
            lsLimitTimeWarn.setVisibility(View.INVISIBLE);
        }

        mergeSendInstanceConfig = configMap.get("MERGE_SENDINSTANCE");
        if (mergeSendInstanceConfig != null) {
            Short isMargeSendInstacne = Short.valueOf(mergeSendInstanceConfig.getVal());
            configVO.setIsMergeSendInstance(isMargeSendInstacne);
        } else {
            rdoMergeSendInstance.setVisibility(View.INVISIBLE);
        }

        mergeInstanceConfig = configMap.get("MERGE_INSTANCE");
        if (mergeInstanceConfig != null) {
            Short isMargeInstacne = Short.valueOf(mergeInstanceConfig.getVal());
            configVO.setIsMergeInstance(isMargeInstacne);
        } else {
            rdoMergeInstance.setVisibility(View.INVISIBLE);
        }

        isServiceFeeDiscountConfig = configMap.get("IS_SERVICEFEE_DISCOUNT");
        if (isServiceFeeDiscountConfig != null) {
            Short isServiceFeeDiscount = Short.valueOf(isServiceFeeDiscountConfig.getVal());
            configVO.setIsServiceFeeDiscount(isServiceFeeDiscount);
        }else{
            rdoServiceFee.setVisibility(View.INVISIBLE);
        }

        minConsumeModeConfig = configMap.get("MINCONSUMEMODE");
        if (minConsumeModeConfig != null) {
            Short isLowFee = Short.valueOf(minConsumeModeConfig.getVal());
            configVO.setIsMinConsumeMode(isLowFee);
        }else{
            rdoLowFee.setVisibility(View.INVISIBLE);
        }

        isSetMinConsumeModeConfig = configMap.get("IS_SET_MINCONSUMEMODE");
        if (isSetMinConsumeModeConfig != null) {
            Short isAdjustFee = Short.valueOf(isSetMinConsumeModeConfig.getVal());
            configVO.setIsSetMinConsumeMode(isAdjustFee);
        }else{
            rdoAdjustFee.setVisibility(View.INVISIBLE);
        }

        // These visibility rules run after the per-item checks above. Their VISIBLE or GONE result
        // replaces any INVISIBLE set earlier for the seat-label, limit-end and limit-warn rows.
        if (configVO.getIsMultiOrder().equals(Base.TRUE)) {
            rdoIsSeatLable.setVisibility(View.VISIBLE);
        } else {
            rdoIsSeatLable.setVisibility(View.GONE);
        }

        // Calling equals on Base.TRUE keeps a null limit-time flag (item missing) from throwing,
        // and that case hides both rows.
        lsLimitTimeEnd.setVisibility(Base.TRUE.equals(configVO.getIsLimitTime()) ? View.VISIBLE : View.GONE);
        lsLimitTimeWarn.setVisibility(Base.TRUE.equals(configVO.getIsLimitTime()) ? View.VISIBLE : View.GONE);

        // Hands the assembled model to the base class. transModel later reads the edited values
        // back through getChangedResult.
        dataloaded(configVO);
    }

    /**
     * Returns false at the first failed check and shows its message in a dialog. The language text
     * must be non-empty. When the limit-time row reads as Base.TRUE, the end and warn values must
     * each be non-empty and non-zero, and warn must not exceed end. For example, end 120 with warn
     * 150 is rejected, while warn 30 passes.
     */
    public Boolean valid() {
        if(StringUtils.isEmpty(lsLanguage.getOnNewText())){
            UIHelper.showInfo(context, context.getString(R.string.valid_sys_language_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        // Reads the limit-time flag from the row's current text, not from the model, so the check
        // follows the user's unsaved choice.
        if (Base.TRUE.equals(ConvertUtils
                .toShort(rdoIsLimitTime.getOnNewText()))) {
            if (StringUtils.isEmpty(lsLimitTimeEnd.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_sys_limit_time_end_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (ConvertUtils.toInteger(lsLimitTimeEnd.getOnNewText()) == 0) {
                UIHelper.showInfo(context, context.getString(R.string.valid_sys_limit_time_end_is_zero), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (StringUtils.isEmpty(lsLimitTimeWarn.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_sys_limit_time_warn_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (ConvertUtils.toInteger(lsLimitTimeWarn.getOnNewText()) == 0) {
                UIHelper.showInfo(context, context.getString(R.string.valid_sys_limit_time_warn_is_zero), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }

            if (ConvertUtils.toInteger(lsLimitTimeWarn.getOnNewText()) > ConvertUtils.toInteger(lsLimitTimeEnd.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_sys_limit_time_warn_gt_end), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one "configId|value" string per item the server sent. For example, an item with id X
     * and value 1 gives "X|1", and "%s" renders a null value as the text null. The result is an
     * empty array when every ConfigVO field is null, and update treats that as nothing to save.
     */
    public Object transModel() {

        List<String> idList = new ArrayList<String>();

        SystemParaVo model = (SystemParaVo) getChangedResult();

        if(multiOrderConfig!=null){
            // The seat-label value is sent as edited only when multi-order is TRUE. When
            // multi-order is FALSE it is forced to Base.FALSE, and it is not sent at all when
            // seat-label was never loaded.
            idList.add(String.format("%s|%s",multiOrderConfig.getId(),model.getIsMultiOrder()));
            if (Base.TRUE == model.getIsMultiOrder()&& isSeatLabelConfig!=null) {
                idList.add(String.format("%s|%s",isSeatLabelConfig.getId(),model.getIsSeatLabel()));
            } else if (Base.FALSE == model.getIsMultiOrder()&& isSeatLabelConfig!=null) {
                idList.add(String.format("%s|%s",isSeatLabelConfig.getId(),Base.FALSE));
            }
        }

        if(isLimitTimeConfig!=null){
            idList.add(String.format("%s|%s",isLimitTimeConfig.getId(),model.getIsLimitTime()));
            // The end and warn minutes are sent only while limit-time is TRUE. When it is off,
            // only the flag itself is saved.
            if (Base.TRUE == model.getIsLimitTime()) {
                if(limitTimeEndConfig!=null)
                    idList.add(String.format("%s|%s",limitTimeEndConfig.getId(),model.getLimitTimeEnd()));
                if(limitTimeWarnConfig!=null)
                    idList.add(String.format("%s|%s",limitTimeWarnConfig.getId(),model.getLimitTimeWarn()));
            }
        }

        if(languageConfig!=null){
            // Takes the language from tempSystemParaVo, where isKindChanged or fillModel stored
            // the raw option value.
            idList.add(String.format("%s|%s",languageConfig.getId(),tempSystemParaVo.getLanguageVal()));
        }

        if(mergeSendInstanceConfig!=null){
            idList.add(String.format("%s|%s",mergeSendInstanceConfig.getId(),model.getIsMergeSendInstance()));
        }

        if(mergeInstanceConfig!=null){
            idList.add(String.format("%s|%s",mergeInstanceConfig.getId(),model.getIsMergeInstance()));
        }

        if(isServiceFeeDiscountConfig!=null){
            idList.add(String.format("%s|%s",isServiceFeeDiscountConfig.getId(),model.getIsServiceFeeDiscount()));
        }

        if(minConsumeModeConfig!=null){
            idList.add(String.format("%s|%s",minConsumeModeConfig.getId(),model.getIsMinConsumeMode()));
        }

        if(isSetMinConsumeModeConfig!=null){
            idList.add(String.format("%s|%s",isSetMinConsumeModeConfig.getId(),model.getIsSetMinConsumeMode()));
        }

        return idList.toArray(new String[idList.size()]);
    }

    public void update() {
        // Saving stops before any request if validation fails, or if transModel finds nothing to
        // send.
        if (!valid())
            return;
        String[] ids = (String[])transModel();
        if(ids==null || ids.length ==0){
            UIHelper.showInfo(context, context.getString(R.string.valid_config_set_no_config), UIHelper.OK_BTN_SHOW_TRUE).show();
            return;
        }
        try {
            // Disables saving and hides the buttons during the request, which prevents a second
            // submit. On failure the save state comes back so the user can retry. On success
            // loadInitdata refetches, and the form shows what the server now holds.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);
            settingService.saveConfigItem(restApplication,context,ids,new RestHttpResponseHandler(null,context,true){

                @Override
                public void onFinish() {
                    super.onFinish();
                    SystemParaEditView.this.setBtnVisible(true);
                    SystemParaEditView.this.setNetProcess(false);
                    if(!isSuccess()){
                        SystemParaEditView.this.saveFlagShow(true);
                    }else{
                        SystemParaEditView.this.loadInitdata();
                    }
                }
            });
        } catch (JsonProcessingException e) {
            // A JsonProcessingException thrown while the request is built is only printed here.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the OK button's enabled state and the base class's unsaved-changes indicator in step.
     */
    private void saveFlagShow(boolean flag) {
        btnOk.setEnabled(flag);
        this.setUnSaveBtnVisible(flag);
    }


    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void onInputShowItemClick(View v, Object oldObj, Object newObj, boolean ischange) {
        // Recomputes the save state from isChanged after every edit, instead of just enabling it.
        saveFlagShow(isChanged());
        if (v.getId() == R.id.lsMultiOrder && newObj != null) {
            // Row values arrive as strings. For example, multi-order changing to "1" shows the
            // seat-label row, and any other value hides it with GONE. The limit-time row drives
            // its end and warn rows the same way.
            if (newObj.equals("1")) {
                rdoIsSeatLable.setVisibility(View.VISIBLE);
            } else {
                rdoIsSeatLable.setVisibility(View.GONE);
            }
        }

        if (v.getId() == R.id.rdoIsLimitTime && newObj != null) {
            lsLimitTimeEnd.setVisibility(newObj.equals("1") ? View.VISIBLE : View.GONE);
            lsLimitTimeWarn.setVisibility(newObj.equals("1") ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Reached through the reconnect listener registered when a load fails, and repeats the
        // full initial load.
        loadInitdata();
    }
}
