/*
 * Edits one out-sale time slot (a ReserveTime with a start time, an end time and an optional
 * order-count limit) and sends it to the server. The slot comes in through getInstance or
 * reloadData, and it is kept across recreation as a serialized byte array in the saved state.
 * Before the slot goes to dataloaded, loadInitdata derives the limit flag from the count and
 * switches saving off. Each input change re-checks isChanged to enable Ok. Ok runs valid and then
 * updateReserveTime; a successful reply returns to OutSaleSetTimeManager through
 * goExitsFragmentRefresh, and Cancel returns through goExitsFragment.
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
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 外卖 修改外卖时间段 Fragment
 */
public class OutSaleSetTimeEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    @Inject
    private IKabawService kabawService;
    /**
     * The slot being edited. reloadData replaces it and onCreateView restores it from saved state;
     * fillModel rewrites its isNum flag before each bind.
     */
    private ReserveTime reserveTime;
    private RestApplication restApplication;
    private Context context;

    private InputShowItem rdoIsNum;
    private InputShowItem txtNum;
    private InputShowItem lsStartTime;
    private InputShowItem lsEndTime;
    private Button btnOk;
    private Button btnCancel;


    public static OutSaleSetTimeEditFragment getInstance(ReserveTime reserveTime) {
        OutSaleSetTimeEditFragment fragment = new OutSaleSetTimeEditFragment();
        fragment.init(reserveTime);
        return fragment;
    }

    private void init(ReserveTime reserveTime) {
        super.initFragment(R.string.btn_common_edit, R.layout.out_sale_set_time_edit_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.reserveTime = reserveTime;
    }

    @Override
    protected String getKindType() {
        // Must equal the kind string OutSaleSetTimeManager uses, because both fragments look each
        // other up and switch content under this key in R.id.main_right.
        return "kabawOutSaleSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }


    @Override
    public String getKey() {
        return "Out-Sale-Time-Edit";
    }

    /**
     * OutSaleSetTimeManager calls this when it reuses an existing instance for another row, so the
     * form is rebuilt from the new slot instead of showing the previous one.
     */
    public void reloadData(ReserveTime reserveTime) {
        this.reserveTime = reserveTime;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Restores only when the isSaved marker written by onSaveInstanceState is present; a fresh
        // start keeps the slot given to getInstance.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            reserveTime = (ReserveTime) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("reserveTime"));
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("reserveTime", SerializeToFlatByte.serializeToByte(reserveTime));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel goes back to the manager with goExitsFragment, whereas a successful save uses
            // goExitsFragmentRefresh.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, getKindType(), OutSaleSetTimeManager.class.getSimpleName());
        }
    }

    /**
     * Derives the limit flag from the stored count. A count of 20 sets isNum TRUE and shows
     * txtNum, while a null or 0 count sets FALSE and hides it, so a count of 0 means unlimited.
     */
    public void fillModel() {
        boolean isLimit = (reserveTime.getNum() != null && reserveTime.getNum() > 0);
        reserveTime.setIsNum(isLimit ? Base.TRUE : Base.FALSE);
        txtNum.setVisibility(isLimit ? View.VISIBLE : View.GONE);

    }

    /**
     * Checks in this order and stops at the first failure with an info dialog: start set, end set,
     * start and end texts not equal. Only when the limit radio reads TRUE does it then require a
     * count that is present and all digits. It compares the two times for equality only, not for
     * their order.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(lsStartTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_start_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(lsEndTime.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_end_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (lsStartTime.getOnNewText().toString().equals(lsEndTime.getOnNewText().toString())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_time_is_same), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }

        if (Base.TRUE.equals(ConvertUtils.toShort(rdoIsNum.getOnNewText()))) {
            if (StringUtils.isEmpty(txtNum.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_num_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isDigits(txtNum.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_num_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return true;
    }

    public void save() {
        if (valid()) {
            ReserveTime resTime = (ReserveTime) getChangedResult();
            // With the limit off, the count is reset to 0, which fillModel later reads back as
            // unlimited.
            if (resTime.getIsNum() != Base.TRUE) {
                resTime.setNum(0);
            }

            try {
                // Ok is disabled and the buttons are hidden before the request goes out, so it
                // cannot be sent again while one is pending.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                kabawService.updateReserveTime(restApplication, context, resTime, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            ViewUtil.goExitsFragmentRefresh(OutSaleSetTimeEditFragment.this.getFragmentManager(), R.id.main_right, getKindType(), OutSaleSetTimeManager.class.getSimpleName());
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the Ok button's enabled state and setUnSaveBtnVisible in step; true means there are
     * edits to save.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        fillModel();
        dataloaded(reserveTime);
        // Freshly bound data counts as unchanged, so Ok starts disabled until an input reports a
        // change.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);

        lsStartTime.setOnInputShowItemClickListener(this);
        lsEndTime.setOnInputShowItemClickListener(this);
        rdoIsNum.setOnInputShowItemClickListener(this);
        txtNum.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {

        if (view.getId() == R.id.rdoIsNum) {
            // Switching the limit radio shows or hides the count field at once. Every item change
            // then re-checks isChanged to decide whether Ok is enabled.
            txtNum.setVisibility(Base.TRUE.equals(ConvertUtils.toShort(rdoIsNum.getOnNewText())) ? View.VISIBLE : View.GONE);
        }
        saveFlagShow(isChanged());
    }
}
