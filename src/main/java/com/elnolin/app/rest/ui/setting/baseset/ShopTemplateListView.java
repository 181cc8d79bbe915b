/*
 * Shows the shop templates in the left panel. On load it asks the setting service for the
 * templates, routes the parsed array to remoteFinish under SHOP_TEMPLATE_MANAGER, and fills the
 * adapter. Tapping a row opens or reuses ShopTemplateEditView in the right panel for that
 * template, posts SettingFunctionListEvent(false) and marks the row as selected. A failed load
 * registers RELOAD_EVENT_TYPE_1 so that reConnect can retry, and reload and loadInitdata both lead
 * to the same loadShopTemplates.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.produce.bo.ShopTemplate;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 配置打印模版列表
 * </pre>
 */
public class ShopTemplateListView extends AbstractCenterMainFragment
        implements IRefreshable, INetReConnectLisener,
        RemoteCallBack {
    @Inject
    private ISettingService settingService;
    private ListView listView;
    private ShopTemplateListAdapter shopTemplateListAdapter = null;
    private Context context;
    private RestApplication restApplication;

    /**
     * Factory that builds the fragment and applies its title and layout before it is shown.
     */
    public static ShopTemplateListView getInstance() {
        ShopTemplateListView shopTemplateListView = new ShopTemplateListView();
        shopTemplateListView.init();
        return shopTemplateListView;
    }

    private void init() {
        // Passes -1 for the button bar where ShopTemplateEditView passes a BtnBar constant.
        super.initFragment(R.string.btn_setting_cash_print_bill,
                R.layout.shop_template_list_view_new, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.restApplication = RestApplication.getInstance();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.context = v.getContext();
        this.listView = (ListView) v.findViewById(R.id.checkList);
        this.listView.setDivider(null);
        // The adapter starts empty, so it shows no rows until remoteFinish supplies data.
        this.shopTemplateListAdapter = new ShopTemplateListAdapter(this.context);
        this.listView.setAdapter(this.shopTemplateListAdapter);
        return v;

    }

    /**
     * 获取模版列表
     */
    private void loadShopTemplates() {
        // Progress is shown and buttons are hidden while the request runs.
        this.setNetProcess(true);
        this.setBtnVisible(false);
        settingService.listShopTemplates(this.restApplication, this.getActivity(),
                new RestHttpResponseHandler(ShopTemplateListView.this,
                        this.getActivity()) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        // On success the "shopTemplates" array is parsed; a null array becomes an
                        // empty list, which is still passed on so the adapter is cleared.
                        if (this.isSuccess()) {
                            setNetProcess(false);
                            ShopTemplate[] shopTemplates = ShopTemplateListView.this.restApplication
                                    .fromJSON("shopTemplates",
                                            this.getResult(),
                                            ShopTemplate[].class);
                            List<ShopTemplate> shopTemplateList = new ArrayList<ShopTemplate>();
                            if (shopTemplates != null) {
                                shopTemplateList = ArrayUtils
                                        .arrayToList(shopTemplates);
                            }

                            this.getRemoteCallBack().remoteFinish(
                                    "SHOP_TEMPLATE_MANAGER",
                                    shopTemplateList);
                        } else {
                            // On failure a reconnect listener is set with RELOAD_EVENT_TYPE_1,
                            // which reConnect maps back to loadShopTemplates.
                            ShopTemplateListView.this.setReLoadNetConnectLisener(
                                    ShopTemplateListView.this,
                                    "RELOAD_EVENT_TYPE_1",
                                    this.getMessage());
                        }
                    }
                });
    }

    @Override
    public void reConnect(String eventType, List params) {
        if (eventType.equals("RELOAD_EVENT_TYPE_1")) {// 异常重新加载
            this.loadShopTemplates();
        }

    }

    /**
     * Both reload forms ignore any event type and fetch the whole list again.
     */
    @Override
    public void reload() {
        this.loadShopTemplates();
    }

    @Override
    public void reload(String eventType) {
        reload();
    }

    @Override
    protected void loadInitdata() {
        this.loadShopTemplates();
    }

    @Override
    protected void initEvent(View v) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        this.listView.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * 列表点击事件
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            ListView listView = (ListView) parent;
            // The row's template is taken from the adapter through the list view.
            ShopTemplate shopTemplate = (ShopTemplate) listView.getItemAtPosition(position);
            // An edit fragment already in the right panel is rebound with reloadData rather than
            // replaced; otherwise a new one is created.
            ShopTemplateEditView shopTemplateEditView = (ShopTemplateEditView) ViewUtil.getFragment(ShopTemplateEditView.class
                            .getSimpleName(), "setting", R.id.main_right,
                    ShopTemplateListView.this.getFragmentManager());
            if (shopTemplateEditView == null) {
                shopTemplateEditView = ShopTemplateEditView.getInstance(shopTemplate);
            } else {
                shopTemplateEditView.reloadData(shopTemplate);
            }
            ViewUtil.switchContent(
                    ShopTemplateListView.this.getFragmentManager(),
                    shopTemplateEditView, R.id.main_right,
                    "setting");
            // Posts false when the editor opens; the editor's cancel and successful save post
            // true.
            BusProvider.post(new SettingFunctionListEvent(false));
            // 通知listview刷新 显示已选菜单背景
            shopTemplateListAdapter.setSelectItem(position);
            // The selection is set before invalidating so every row is redrawn with the new
            // shading.
            shopTemplateListAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 配置打印模版list回调
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Fills the adapter with the list from loadShopTemplates; the height is set afterward so
        // it is based on the new rows.
        if (eventType.equals("SHOP_TEMPLATE_MANAGER")) {
            List<ShopTemplate> shopTemplateList = (List<ShopTemplate>) objects[0];
            this.shopTemplateListAdapter.setDatas(shopTemplateList);
            this.shopTemplateListAdapter.notifyDataSetInvalidated();
            setListViewHeightBasedOnChildren(this.listView);
        }
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        // This list lives in the left panel, while the editor it opens uses main_right.
        return R.id.main_left;
    }
}
