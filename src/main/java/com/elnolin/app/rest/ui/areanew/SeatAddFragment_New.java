/*
 * Provides the left-panel form for creating a seat: area, name, code, kind and suggested
 * headcount, plus a link to a QR code screen. A caller creates it with getInstance or refreshes a
 * reused instance with reloadDatas. loadInitdata then writes display names onto currSeat, binds it
 * with dataloaded and disables saving until something changes. Area and kind are chosen in pickers
 * opened in the right panel, and their answers come back as bus events that update currSeat and
 * the matching field. Saving runs valid, merges the picker choices into the changed Seat and sends
 * it through IAreaSeatService, then closes the form and refreshes SeatListFragment on success.
 */
package com.elnolin.app.rest.ui.areanew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.eventnew.SimpleChangeEvent;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;

@SuppressLint("ValidFragment")
public class SeatAddFragment_New extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener {

    private Context context;
    /**
     * Looked up from the activity in loadInitdata and passed to the save request.
     */
    private RestApplication restApplication = null;
    // 座位
    private Seat currSeat;
    // 区域页名称列表
    private List<Area> areaList;
    private Button btnOk = null;

    private Button btnCancel = null;
    // 所属区域
    private InputShowItem txtAreaName = null;
    // 座位
    private InputShowItem txtSeatName = null;
    // 座位别名
    private InputShowItem txtSeatCode = null;

    /**
     * Shows the seat kind name; tapping it opens the kind picker in the right panel.
     */
    private InputShowItem txtSeatKind = null;

    // 生成二维码
    private InputShowItem lsGenerateCode = null;
    // 消费成员
    private InputShowItem txtAdviseCount = null;

    /**
     * Enables or disables the cancel button; applied in loadInitdata.
     */
    private boolean canCancel;

    public static SeatAddFragment_New getInstance(Seat currSeat,
                                                  List<Area> areaList, Boolean canCancel) {
        SeatAddFragment_New mmSeatAddFragment = new SeatAddFragment_New();
        mmSeatAddFragment.init(currSeat, areaList, canCancel);
        return mmSeatAddFragment;
    }

    public void init(Seat currSeat, List<Area> areaList, Boolean canCancel) {
        // Title is the common add string; the layout and the cancel/add button bar are fixed.
        super.initFragment(R.string.btn_common_add, R.layout.seat_add_view_new,
                BtnBar.BAR_CENTER_CANCEL_ADD);
        this.currSeat = currSeat;
        this.areaList = areaList;
        this.canCancel = canCancel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Checks the same "isSaved" marker that onSaveInstanceState writes; the seat and the area
        // list come back from SerializeToFlatByte byte arrays.
        if (savedInstanceState != null
                && savedInstanceState.getString("isSaved") != null) {
            canCancel = savedInstanceState.getBoolean("canCancel");
            currSeat = ((Seat) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("currSeat")));
            areaList = (List<Area>) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("areaList"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        txtAreaName = (InputShowItem) view.findViewById(R.id.txtAreaName);
        txtSeatName = (InputShowItem) view.findViewById(R.id.txtSeatName);
        txtSeatCode = (InputShowItem) view.findViewById(R.id.txtSeatCode);
        txtSeatKind = (InputShowItem) view.findViewById(R.id.txtSeatKind);
        lsGenerateCode = (InputShowItem) view.findViewById(R.id.lsGenerateCode);
        txtAdviseCount = (InputShowItem) view.findViewById(R.id.txtAdviseCount);
        return view;
    }

    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putBoolean("canCancel", canCancel);
        outState.putByteArray("currSeat", SerializeToFlatByte.serializeToByte(currSeat));
        outState.putByteArray("areaList", SerializeToFlatByte.serializeToByte(areaList));
    }

    /**
     * Re-targets a reused instance for another seat and reloads the form immediately.
     */
    public void reloadDatas(Seat currSeat, List<Area> areaList,
                            Boolean canCancel) {
        this.currSeat = currSeat;
        this.areaList = areaList;
        this.canCancel = canCancel;
        loadInitdata();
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

    @Override
    protected void loadInitdata() {
        // canCancel comes from init, reloadDatas or the saved state.
        btnCancel.setEnabled(canCancel);
        restApplication = ((RestApplication) getActivity()
                .getApplication());
        // fillModel runs before dataloaded so that currSeat already carries the area and kind
        // names, derived from its ids, when it is bound.
        fillModel();
        dataloaded(currSeat);
        // loadData only switches the save controls off, so a freshly loaded form starts with OK
        // disabled.
        this.loadData();
    }

    @Override
    protected void initEvent(final View view) {
        // 设置所属区域的点击事件
        txtAreaName.setOnClickListener(this);
        txtAreaName.setOnInputShowItemClickListener(this);
        // 座位名称
        txtSeatName.setOnInputShowItemClickListener(this);
        // 座位别名
        txtSeatCode.setOnInputShowItemClickListener(this);

        txtSeatKind.setOnClickListener(this);
        txtSeatKind.setOnInputShowItemClickListener(this);
        // 参考消费人数
        txtAdviseCount.setOnInputShowItemClickListener(this);
        // 设置生成二维码点击事件
        lsGenerateCode.setOnClickListener(this);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    protected String getKey() {
        return "Seat_add";
    }

    public void loadData() {
        saveFlagShow(false);
    }

    /**
     * Derives display names from stored ids: the area name by looking up currSeat's area id in
     * areaList, and the kind name through SeatRender with the context.
     */
    private void fillModel() {
        currSeat.setAreaName(SeatRender.getAreaName(areaList,
                currSeat.getAreaId()));
        currSeat.setSeatKindName(
                SeatRender.getSeatKind(context, currSeat.getSeatKind()));
    }

    @Subscribe
    public void onAreaSelectEvent(SingleChangeByTypeEvent event) {
        // Accepts only answers from the area picker this form opens, which onClick sets up with
        // "SELECT_AREA_MANAGER" and "SEAT_ADD_SELECT_AREA". The chosen name goes into the field
        // and its id onto currSeat.
        if (event.getKey().equals("SELECT_AREA_MANAGER")
                && event.getKey2().equals("SEAT_ADD_SELECT_AREA")) {
            event.getItems();
            INameItem nameItem = event.getSelectItem();
            txtAreaName.setNewText(nameItem.getItemName());
            currSeat.setAreaId(nameItem.getItemId());
        }
    }

    @Subscribe
    public void onSeatKindSelectEvent(SingleChangeByTypeEvent event) {
        // Answer from the kind picker; the item id is converted with ConvertUtils.toShort before
        // being stored as the seat kind.
        if (event.getKey().equals("SEAT_ADD_SELECT_SEATKIND")
                && event.getKey2().equals("Select")) {
            INameItem nameItem = event.getSelectItem();
            txtSeatKind.setNewText(nameItem.getItemName());
            currSeat.setSeatKind(ConvertUtils.toShort(nameItem.getItemId()));
        }
    }

    @Subscribe
    public void onAreaChangedEvent(SimpleChangeEvent event) {
        // The area list is refilled in place, so other holders of the same list see the change. If
        // the seat's area id no longer matches any area (the looked-up name is empty), the
        // selection is cleared on both currSeat and the field; otherwise the field shows the
        // current name.
        if (event.getKey().equals("AREA_MANAGER")) {
            Object[] objects = event.getObjects();
            areaList.clear();
            areaList.addAll((List<Area>) objects[0]);
            String areaName = SeatRender.getAreaName(areaList,
                    currSeat.getAreaId());
            if (StringUtils.isEmpty(areaName)) {
                currSeat.setAreaId("");
                currSeat.setAreaName("");
                txtAreaName.setNewText("");
            } else {
                txtAreaName.setNewText(SeatRender.getAreaName(areaList,
                        currSeat.getAreaId()));
            }
        }
    }

    /**
     * Runs the checks in a fixed order, shows a dialog for the first failure only and returns
     * false; true means every check passed. The area is checked through the field text, not
     * through currSeat's area id.
     */
    private Boolean valid() {
        // 判断所属区域是否为空
        if (StringUtils.isEmpty(txtAreaName.getOnNewText())) {
            UIHelper.showInfo(context,
                    Integer.valueOf(R.string.valid_seat_area_un_set),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        // 判断座位名称是否为空
        if (StringUtils.isEmpty(txtSeatName.getOnNewText())) {
            UIHelper.showInfo(context,
                    Integer.valueOf(R.string.valid_seat_name_is_empty),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
            // 判断座位名称是否太长，超过了6位数 如果C和A混合输入 C算一位工A算半位
        } else if (calculateLength(txtSeatName.getOnNewText().toString()) > 6) {
            UIHelper.showInfo(context,
                    Integer.valueOf(R.string.valid_seat_name_is_toolong),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
            // 判断座位别名是否为空
        } else if (StringUtils.isEmpty(txtSeatCode.getOnNewText())) {
            UIHelper.showInfo(context,
                    Integer.valueOf(R.string.valid_seat_code_is_empty),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
            // 验证正则表达式
        } else {
            // find() looks for any character outside ASCII letters and digits, so "A12" passes
            // while "A-12" or "A 12" fails. The text is trimmed first, so only inner spaces count.
            String regexStr = "[^a-zA-Z0-9]+";
            Pattern p = Pattern.compile(regexStr);
            Matcher m = p.matcher(txtSeatCode.getOnNewText().toString().trim());
            if (m.find()) {
                UIHelper.showInfo(context,
                        Integer.valueOf(R.string.valid_seat_code_is_charnum),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (currSeat.getSeatKind() == null) {
                UIHelper.showInfo(context,
                        Integer.valueOf(R.string.valid_seat_kind_is_empty),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (StringUtils.isEmpty(txtAdviseCount
                    .getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        Integer.valueOf(R.string.valid_seat_people_count_is_empty),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isDigits(txtAdviseCount
                    .getOnNewText())) {
                UIHelper.showInfo(context,
                        Integer.valueOf(R.string.valid_seat_people_count_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (txtAdviseCount.getOnNewText().length() > 4) {
                UIHelper.showInfo(
                        context,
                        Integer.valueOf(R.string.valid_seat_people_count_max_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
                // 输入的数字不能为0
            } else if (NumberUtils.toInt(txtAdviseCount.getOnNewText().trim()) == 0) {
                UIHelper.showInfo(
                        context,
                        Integer.valueOf(R.string.valid_seat_people_count_is_0),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return true;
    }

    private void save() {
        if (valid()) {
            // 临时保存changed信息
            final Seat nwSeat = (Seat) getChangedResult();
            nwSeat.setSeatKind(currSeat.getSeatKind());
            nwSeat.setAreaId(currSeat.getAreaId());
            nwSeat.doTrimBind();
            // OK stays disabled and the buttons hidden while the request is in flight.
            saveFlagShow(false);
            try {
                setNetProcess(true);
                setBtnVisible(false);
                areaSeatService.saveSeat(restApplication, context, nwSeat,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                // Runs on both success and failure and restores the buttons and
                                // progress state. A failure re-enables saving so the user can
                                // retry; a success closes the form in the left panel and refreshes
                                // SeatListFragment in the right panel with "SEAT_EDIT_EVENT".
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                if (!isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    saveFlagShow(false);
                                    // 退出
                                    ViewUtil.goExitsFragment(getFragmentManager(),
                                            R.id.main_left, "seat",
                                            SeatAddFragment_New.class.getSimpleName());
                                    // 左边返回右边刷新
                                    ViewUtil.goExitsFragmentRefresh(
                                            getFragmentManager(), R.id.main_right,
                                            "seat",
                                            SeatListFragment.class.getSimpleName(), "SEAT_EDIT_EVENT");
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
            // Leaves the left panel through goExitsFragment in the "seat" group; the button is
            // clickable only when canCancel is true.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left,
                    "seat", SeatEditFragment_New.class.getSimpleName());
        } else if (v.getId() == R.id.txtAreaName) {
            // Reuses an AreaManagerFragment already held for "seat" in the right panel, or creates
            // one, with the current area id preselected.
            AreaManagerFragment areaManagerFragment = (AreaManagerFragment) ViewUtil.getFragment(
                    AreaManagerFragment.class.getSimpleName(), "seat", R.id.main_right, getFragmentManager());
            if (areaManagerFragment == null) {
                areaManagerFragment = AreaManagerFragment.getInstance(R.string.btn_common_areamanager,
                        GlobalRender.trans(areaList),
                        "SELECT_AREA_MANAGER", currSeat.getAreaId(),
                        "seat");
            } else {
                areaManagerFragment.reloadDate("SELECT_AREA_MANAGER", R.string.btn_common_areamanager,
                        currSeat.getAreaId(), GlobalRender.trans(areaList));
            }
            // Wires the picker back to this form. "SEAT_ADD_SELECT_AREA" becomes its event type,
            // this class name is what it gives AreaListFragment, and SeatListFragment is where it
            // returns when closed. Passing areaList itself lets the picker refill the same list.
            areaManagerFragment.setBtnData(R.string.MULTI_000035, areaList, SeatListFragment.class.getSimpleName(), this.getClass().getSimpleName(), "SEAT_ADD_SELECT_AREA");
            ViewUtil.switchContent(getFragmentManager(), areaManagerFragment, R.id.main_right, "seat");
        } else if (v.getId() == R.id.txtSeatKind) {
            // Same reuse pattern for the kind picker: it lists the kinds from SeatRender,
            // preselects the current kind and uses "SEAT_ADD_SELECT_SEATKIND", the key that
            // onSeatKindSelectEvent checks.
            SingleCheckView_New fragment = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class.getSimpleName(),
                            "seat", R.id.main_right,
                            getFragmentManager());
            if (fragment == null) {
                fragment = SingleCheckView_New.getInstance(
                        R.string.title_seat_kind,
                        GlobalRender.trans(SeatRender
                                .listSeatKind(getActivity())),
                        SeatListFragment.class.getSimpleName(),
                        "SEAT_ADD_SELECT_SEATKIND",
                        ConvertUtils.toString(currSeat.getSeatKind()),
                        "seat", R.id.main_right, false);
            } else {
                fragment.reloadData(
                        R.string.title_seat_kind,
                        GlobalRender.trans(SeatRender
                                .listSeatKind(getActivity())),
                        SeatListFragment.class.getSimpleName(),
                        "SEAT_ADD_SELECT_SEATKIND",
                        ConvertUtils.toString(currSeat.getSeatKind()),
                        "seat", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), fragment,
                    R.id.main_right, "seat");
        } else if (v.getId() == R.id.lsGenerateCode) {
            String code = txtSeatCode.getOnNewText();
            String name = txtSeatName.getOnNewText();
            // The QR screen needs both code and name. The code is checked first, so when both are
            // empty only the code message appears.
            if (StringUtils.isEmpty(code)) {
                UIHelper.showInfo(context,
                        Integer.valueOf(R.string.valid_seat_code_is_empty),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
            } else if (StringUtils.isEmpty(name)) {
                UIHelper.showInfo(context,
                        Integer.valueOf(R.string.valid_seat_name_is_empty),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                SeatQCodeFragment seatQCodeFragment = (SeatQCodeFragment) ViewUtil.getFragment(
                        SeatQCodeFragment.class.getSimpleName(), "seat", R.id.main_right,
                        getFragmentManager());
                // A QR fragment already held in the right panel is refreshed with the current code
                // and name instead of creating another one.
                if (seatQCodeFragment == null) {
                    seatQCodeFragment = SeatQCodeFragment.getInstance(false, true,
                            code, name);
                } else {
                    seatQCodeFragment.reloadDatas(false, true, code, name);
                }
                ViewUtil.switchContent(getFragmentManager(), seatQCodeFragment, R.id.main_right, "seat");
            }
        }

    }

    /**
     * One flag drives both the OK button and the unsaved-changes indicator.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        this.setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Recomputes the state from isChanged() on every field edit rather than using the per-item
        // ischange argument.
        saveFlagShow(this.isChanged());
    }

    @Override
    protected String getKindType() {
        return "seat";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * 判断字符串的长度 汉字算一位 字母算半位
     */
    private long calculateLength(CharSequence c) {
        // Character codes 1 to 126 count half, and every other code, including 0 and 127, counts
        // one. The total is rounded half up by Math.round: "AB中" gives 0.5+0.5+1 = 2, and "ABC"
        // gives 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    @Inject
    private IAreaSeatService areaSeatService;

}
