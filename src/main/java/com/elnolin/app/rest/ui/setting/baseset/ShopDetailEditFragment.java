/*
 * Displays and edits basic shop details: name, zip code, contact person and mobile. loadInitdata
 * resets the OK state, scrolls to the top and calls loadData, whose handler is built with this
 * fragment as its RemoteCallBack. The parsed detail arrives in remoteFinish, which keeps it in
 * shopDetail, fills the form and disables OK. Edits in any of the four items recompute the OK
 * state. save requires a non-empty name, carries over the loaded id, posts the update and reloads
 * on success, while a failed load registers a reconnect listener that reruns loadData.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class ShopDetailEditFragment extends AbstractCenterMainFragment implements View.OnClickListener,
        RemoteCallBack, INetReConnectLisener, OnInputShowItemClickListener {
    private InputShowItem txtName;
    private InputShowItem txtZipCode;
    private InputShowItem txtLinkman;
    private InputShowItem txtMobile;
    private RestApplication restApplication;
    private Button btnOk;
    @Inject
    private ISettingService settingService;
    private Context context;
    private ShopDetail shopDetail;
    private ScrollView scrollView;

    /**
     * Factory that sets title, layout and centered OK bar through init() before returning.
     */
    public static ShopDetailEditFragment getInstance() {
        ShopDetailEditFragment shopDetailEditView = new ShopDetailEditFragment();
        shopDetailEditView.init();
        return shopDetailEditView;
    }

    private void init() {
        super.initFragment(R.string.title_shop_info, R.layout.shop_detail_edit_view_new,
                BtnBar.BAR_CENTER_OK);
    }

    public void reloadData() {
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("cy-sysout-----------ShopDetailEditFragment====onCreateView");
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // context and restApplication are taken here and used by every later request, so loadData
        // and save depend on the view having been created.
        context = view.getContext();
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        txtZipCode = (InputShowItem) view.findViewById(R.id.txtZipCode);
        txtLinkman = (InputShowItem) view.findViewById(R.id.txtLinkman);
        txtMobile = (InputShowItem) view.findViewById(R.id.txtMobile);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        return view;

    }

    @Override
    public void onPause() {
        System.out.println("cy-sysout-----------ShopDetailEditFragment====onPause");
        super.onPause();
    }

    public void loadData() {
        setNetProcess(true);
        setBtnVisible(false);
        settingService.getBaseShopDetail(restApplication, context, new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    // A failure registers SHOP_DETAIL_MANAGER for reconnect, with the message
                    // passed through GlobalRender; reConnect below reloads whatever the key.
                    setReLoadNetConnectLisener(ShopDetailEditFragment.this, "SHOP_DETAIL_MANAGER",
                            GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    System.out.println(getResult());
                    setNetProcess(false);
                    // The detail is read from the shopDetail key and passed on as get_shop_detail
                    // to the callback given in the handler's constructor.
                    ShopDetail shopDetail = restApplication.fromJSON("shopDetail", getResult(), ShopDetail.class);
                    getRemoteCallBack().remoteFinish("get_shop_detail", shopDetail);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        }
    }

    /**
     * Only the name is required; zip code, contact person and mobile may be empty.
     */
    public Boolean valid() {
        Boolean valid = true;
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, R.string.valid_shop_name_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            valid = false;
        }
        return valid;
    }

    public void save() {
        if (valid()) {
            // getChangedResult gives the edited detail. The loaded detail's id is copied onto it
            // only when a detail was loaded and its id is non-empty; otherwise the update keeps
            // whatever id the edited object has.
            ShopDetail shopDetailUpdate = (ShopDetail) getChangedResult();

            if (shopDetail != null) {
                if (!StringUtils.isEmpty(shopDetail.getId())) {
                    shopDetailUpdate.setId(shopDetail.getId());
                }
            }
            saveFlagShow(false);
            try {
                setNetProcess(true);
                saveFlagShow(false);
                setBtnVisible(false);
                settingService.saveBaseShopDetail(restApplication, context, shopDetailUpdate, new RestHttpResponseHandler(null, context, true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure OK and the unsaved indicator are turned back on so the same
                        // edits can be resubmitted. On success the fragment is switched into the
                        // left panel again and reloaded, which scrolls to the top and disables OK.
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            ViewUtil.switchContent(getFragmentManager(),ShopDetailEditFragment.this,R.id.main_left,"setting");
                            loadInitdata();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // eventType is not checked and the first argument is taken as the ShopDetail; keeping it
        // in the field lets save reuse its id.
        shopDetail = (ShopDetail) objects[0];
        dataloaded(shopDetail);
        saveFlagShow(false);
    }

    /**
     * 设置是否可以提交和顶部未提交状态显示
     *
     * @param isChange
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * Any reconnect event, whatever its type or params, reruns loadData.
     */
    @Override
    public void reConnect(String eventType, List params) {
        loadData();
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
        saveFlagShow(false);
        // Scrolls back to the top so the form shows from its first field after each load or
        // successful save.
        scrollView.scrollTo(0, 0);
        loadData();
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtName.setOnInputShowItemClickListener(this);
        txtZipCode.setOnInputShowItemClickListener(this);
        txtLinkman.setOnInputShowItemClickListener(this);
        txtMobile.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj,
                                     boolean ischange) {
        // Recomputed from isChanged() across the whole form rather than from the per-item ischange
        // flag.
        saveFlagShow(isChanged());
    }

}
