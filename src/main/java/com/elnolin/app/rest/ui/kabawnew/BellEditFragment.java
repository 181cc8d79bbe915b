/*
 * Edits two review switches for bell settings, which are stored as system config items.
 * loadInitdata and reConnect both call loadConfig, which fetches the "SYS_CONFIG" list; load then
 * keeps that list, copies the two values into bellVo through fillModel and binds bellVo to the
 * form. Editing either item enables OK only when isChanged reports a change. OK runs save, which
 * encodes the edited values as "id|value" strings and sends them; on success it fetches the config
 * again, so the form shows what the server holds. The config items found by fillModel are kept in
 * fields because transModel needs their ids.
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
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.othernew.ConfigItemRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.eatery.work.vo.KabawBellSystemParaVo;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BellEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener, INetReConnectLisener {

    /**
     * Form model: fillModel writes the loaded values into it, and load binds it with dataloaded.
     */
    private KabawBellSystemParaVo bellVo = new KabawBellSystemParaVo();

    private RestApplication restApplication;

    private Button btnOk;

    private InputShowItem rdoKabawUrgencyReview, rdoKabawAddReview;

    private List<ConfigVO> configList;

    private Context context;

    @Inject
    private ISettingService settingService;

    /**
     * Config items found in the last load. Each is null when the list lacks that code, which also
     * keeps that item out of the save request.
     */
    private ConfigVO isUrgencyReviewConfig, isAddReviewConfig;

    /**
     * init must run before the fragment is shown, because it sets the title, the layout and the
     * centre OK button bar.
     */
    public static BellEditFragment getInstance() {
        BellEditFragment fragment = new BellEditFragment();
        fragment.init();
        return fragment;
    }

    private void init() {
        super.initFragment(R.string.title_kabaw_bell, R.layout.bell_edit_view_new, BtnBar.BAR_CENTER_OK);
    }

    public void reloadData() {
        loadInitdata();
    }

    @Override
    public String getKey() {
        return "Kabaw-Bell-Edit";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container here, so save and the error text in loadConfig
        // depend on onCreateView having run first.
        this.context = container.getContext();
        this.restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rdoKabawUrgencyReview = (InputShowItem) view.findViewById(R.id.rdoKabawUrgencyReview);
        rdoKabawAddReview = (InputShowItem) view.findViewById(R.id.rdoKabawAddReview);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        return view;

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        }
    }

    /**
     * Needs configList set by load. A found item's val is parsed with Short.valueOf, so "1" gives
     * 1 and a non-numeric val throws NumberFormatException. A missing item sets Base.FALSE and
     * hides its row with INVISIBLE, which keeps the row's space in the layout.
     */
    public void fillModel() {
        HashMap<String, ConfigVO> configMap = ConfigItemRender.getConfigMap(configList);
        isAddReviewConfig = configMap.get("IS_ADD_REVIEW");
        if (isAddReviewConfig != null) {
            Short val = Short.valueOf(isAddReviewConfig.getVal());
            bellVo.setRdoKabawAddReview(val);
        } else {
            bellVo.setRdoKabawAddReview(Base.FALSE);
            rdoKabawAddReview.setVisibility(View.INVISIBLE);
        }
        isUrgencyReviewConfig = configMap.get("IS_URGENCY_REVIEW");
        if (isUrgencyReviewConfig != null) {
            Short val = Short.valueOf(isUrgencyReviewConfig.getVal());
            bellVo.setRdoKabawUrgencyReview(val);
        } else {
            bellVo.setRdoKabawUrgencyReview(Base.FALSE);
            rdoKabawUrgencyReview.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds one "id|value" entry for each config item that was found, taking the values from the
     * edited model returned by getChangedResult. For example, id 12 with value 1 gives "12|1".
     * When neither item was loaded, the array is empty.
     */
    public Object transModel() {
        KabawBellSystemParaVo bellNewVo = (KabawBellSystemParaVo) getChangedResult();
        List<String> idList = new ArrayList<String>();
        if (isAddReviewConfig != null) {
            idList.add(String.format("%s|%s", isAddReviewConfig.getId(), bellNewVo.getRdoKabawAddReview()));
        }
        if (isUrgencyReviewConfig != null) {
            idList.add(String.format("%s|%s", isUrgencyReviewConfig.getId(), bellNewVo.getRdoKabawUrgencyReview()));
        }

        return idList.toArray(new String[idList.size()]);

    }

    public void save() {
        final String[] ids = (String[]) transModel();
        // An empty array means no config item was loaded, so nothing is sent and an info dialog is
        // shown instead.
        if (ids == null || ids.length == 0) {
            UIHelper.showInfo(context, context.getString(R.string.valid_config_set_no_config), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else {
            try {
                // OK is disabled and the buttons are hidden while the request runs; onFinish shows
                // the buttons again.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                settingService.saveConfigItem(restApplication, context, ids,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                setBtnVisible(true);
                                setNetProcess(false);
                                super.onFinish();
                                // On failure OK is enabled again, so the same edits can be
                                // retried. On success the reload resets the OK state through load.
                                if (!isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    loadInitdata();
                                }

                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取配置信息
     */
    private void loadConfig() {
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listConfig(restApplication, getActivity(), "SYS_CONFIG",
                new RestHttpResponseHandler(null, getActivity()) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        super.onFinish();
                        // A failed load sets this fragment as the reconnect handler, and its
                        // reConnect calls loadConfig again. The progress state is cleared only on
                        // success.
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(BellEditFragment.this, null, GlobalRender
                                    .getErrorMessage(BellEditFragment.this.context, getMessage()));
                        } else {
                            setNetProcess(false);
                            // The "configs" entry of the result is parsed as an array. A missing
                            // array gives an empty list, which fillModel treats as both items
                            // being absent.
                            ConfigVO[] configs = BellEditFragment.this.restApplication.fromJSON("configs",
                                    getResult(),
                                    ConfigVO[].class);
                            List<ConfigVO> configList = new ArrayList<ConfigVO>();
                            if (configs != null) {
                                configList = ArrayUtils.arrayToList(configs);
                            }
                            load(configList);
                        }
                    }
                });

    }

    /**
     * 加载
     */
    private void load(List<ConfigVO> configList) {
        this.configList = configList;
        fillModel();
        dataloaded(bellVo);
        // Freshly loaded values count as unchanged, so OK stays disabled until an edit.
        saveFlagShow(false);
    }

    /**
     * Sets OK and the unsaved-changes control from the same flag, so the two always match.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void reConnect(String eventType, List params) {
        loadConfig();
    }

    @Override
    protected void loadInitdata() {
        loadConfig();
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        rdoKabawAddReview.setOnInputShowItemClickListener(this);
        rdoKabawUrgencyReview.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // The flag comes from isChanged for the whole form, not from this click's ischange
        // argument.
        saveFlagShow(isChanged());
    }

    @Override
    protected String getKindType() {
        return "kabawBell";
    }

    @Override
    protected int getViewId() {
        // Places this fragment in the left main panel.
        return R.id.main_left;
    }
}
