/*
 * Form for adding a delivery time slot (start time, end time and an optional quantity limit) that
 * sends a ReserveTime through the kabaw service. loadInitdata creates or reuses the model in
 * fillModel, binds it with dataloaded and enables saving. save reads the edited values back with
 * getChangedResult once valid passes. Toggling rdoIsNum shows or hides the quantity field. On
 * success the view returns to the time manager with a refresh, on failure saving is allowed again,
 * and cancel returns without a refresh.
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
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * <p>
 * 外卖时间段添加
 * </p>
 * 
 */
public class OutSaleSetTimeAddFragment extends AbstractCenterMainFragment implements View.OnClickListener,
        OnInputShowItemClickListener {

    private Context context;

    /**
     * 开始时间
     */
    private InputShowItem lsStartTime;

    /**
     * 结束时间
     */
    private InputShowItem lsEndTime;

    /**
     * 是否有限制数量
     */
    private InputShowItem rdoIsNum;

    /**
     * 外卖数量
     */
    private InputShowItem txtNum;

    /**
     * 保存按钮
     */
    private Button btnOk;
    /**
     * 取消按钮
     */
    private Button btnCancel;

    private RestApplication restApplication;

    @Inject
    private IKabawService kabawService;

    //未更新之前的对象
    private ReserveTime reserveTime;

    /**
     * 实例化
     *
     * @return OutSaleSetTimeAddFragment
     */
    public static OutSaleSetTimeAddFragment getInstance() {
        OutSaleSetTimeAddFragment fragment = new OutSaleSetTimeAddFragment();
        // init sets the edit title, the form layout and the cancel/add button bar before the
        // fragment is shown.
        fragment.init();

        return fragment;
    }

    private void init() {
        super.initFragment(R.string.btn_common_edit,
                R.layout.out_sale_set_time_add_view,
                BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    public void reloadData() {
        // Runs the same load again. reserveTime is kept, so the earlier model object is bound
        // again.
        loadInitdata();
    }

    @Override
    public String getKey() {
        return "Out-Sale-Time-Add";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        restApplication = RestApplication.getInstance();

        rdoIsNum = (InputShowItem) view.findViewById(R.id.rdoIsNum);
        txtNum = (InputShowItem) view.findViewById(R.id.txtNum);

        lsStartTime = (InputShowItem) view.findViewById(R.id.lsStartTime);
        lsEndTime = (InputShowItem) view.findViewById(R.id.lsEndTime);

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker only; no form values are stored in the bundle.
        outState.putString("isSaved", "T");
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_ok) {
            save();

        } else if (v.getId() == R.id.btnCancel) {
            // Returns to the existing OutSaleSetTimeManager for "kabawOutSaleSet" without asking
            // it to refresh.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawOutSaleSet" , OutSaleSetTimeManager.class.getSimpleName());
        }
    }

    /**
     * 从画面model写入data
     */
    public void fillModel() {
        // The model is created once; later loads reuse it.
        if (reserveTime == null) {
            reserveTime = new ReserveTime();
        }

        boolean isLimit = false;
        // The limit flag is derived from num. For example, num 5 gives TRUE and shows the quantity
        // field, while null or 0 gives FALSE and hides it.
        if (reserveTime.getNum() != null && reserveTime.getNum() > 0) {
            isLimit = true;
        }

        reserveTime.setIsNum(isLimit ? Base.TRUE : Base.FALSE);
        txtNum.setVisibility(isLimit ? View.VISIBLE : View.GONE);
    }

    /**
     * 校验输入内容
     */
    public Boolean valid() {
        // Both times are required. The error dialogs show their message with an OK button, and the
        // first failing check stops validation.
        if (StringUtils.isEmpty(lsStartTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_start_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        if (StringUtils.isEmpty(lsEndTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_end_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        // Identical start and end text is rejected, for example "10:00" and "10:00".
        if (lsStartTime.getOnNewText().toString().equals(lsEndTime.getOnNewText().toString())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_time_is_same), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        //限制数量 1有 0没有
        if (Base.TRUE.equals(ConvertUtils.toShort(rdoIsNum.getOnNewText()))) {
            if (StringUtils.isEmpty(txtNum.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_num_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            // isDigits accepts only digit characters, so "-3" or "2.5" is rejected. Empty text was
            // already caught above.
            if (!NumberUtils.isDigits(txtNum.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_num_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return true;
    }

    public void save() {

        if (valid()) {
            //取变更内容
            ReserveTime resTime = (ReserveTime) getChangedResult();
            resTime.setKind((short)2);
            //不限制数量设0
            if (!Base.TRUE.equals(resTime.getIsNum())) {
                resTime.setNum(0);
            }

            try {
                // Saving is disabled, the spinner is shown and the buttons are hidden until
                // onFinish restores them.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                kabawService.saveReserveTime(restApplication, context, resTime,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                OutSaleSetTimeAddFragment.this.setBtnVisible(true);
                                OutSaleSetTimeAddFragment.this.setNetProcess(false);
                                super.onFinish();
                                if (!isSuccess()) {
                                    OutSaleSetTimeAddFragment.this.saveFlagShow(true);
                                } else {
                                    // On success it goes back to the time manager and asks it to
                                    // refresh, so the new slot appears.
                                    ViewUtil.goExitsFragmentRefresh(OutSaleSetTimeAddFragment.this.getFragmentManager(), R.id.main_right, "kabawOutSaleSet" , OutSaleSetTimeManager.class.getSimpleName());
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                // A JSON serialization failure is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 改变保存按钮是否可以点击
     */
    private void saveFlagShow(boolean flag) {
        // The OK button and the unsaved-changes button follow the same flag.
        btnOk.setEnabled(flag);
        setUnSaveBtnVisible(flag);
    }

    @Override
    protected void loadInitdata() {
        // fillModel must run first, so that dataloaded binds a non-null model.
        fillModel();

        dataloaded(reserveTime);
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(final View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);

        lsStartTime.setOnInputShowItemClickListener(this);
        lsEndTime.setOnInputShowItemClickListener(this);
        rdoIsNum.setOnInputShowItemClickListener(this);
        txtNum.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * 输入框内容点击后切换数量输入框的显示
     */
    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        //数量
        if (view.getId() == R.id.rdoIsNum) {
            // Uses the same check as valid, so the field is shown exactly when the quantity will
            // be validated.
            txtNum.setVisibility(Base.TRUE.equals(ConvertUtils.toShort(rdoIsNum.getOnNewText()))?View.VISIBLE:View.GONE);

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
}
