/*
 * Edits one group of a set menu: its name, whether every dish must be ordered or the customer
 * picks a count, and that count, then sends an update or a delete through the injected suit-menu
 * service. Data comes in through getInstance or reloadData and is put on screen by loadInitdata.
 * The add and minus buttons, the order-way picker (whose answer arrives as an Otto event) and the
 * name field all end in doChange, which enables saving. After a successful update or delete, the
 * SuitMenuEditView in the left pane is refreshed and the right pane goes back to SuitMenuListView.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：编辑分组
 */
public class SuitMenuGroupEditView extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, OnInputShowItemClickListener {

    /**
     * The group being edited; the OK handler writes the edited values into it before it is sent to
     * the service, and delete uses its id.
     */
    private SuitMenuDetail suitMenuDetail;

    private InputShowItem kindNameItem;

    private InputShowItem orderWayItem;

    private LinearLayout orderWayNumContainer;

    private Button okBtn;

    private ImageButton addBtn, delBtn;

    private TextView numTxt;

    private Button cancelBtn;

    private Button deleteBtn;

    private Context context;

    private RestApplication restApplication;

    /**
     * Count shown and changed by the add and minus buttons; the minus button never lets it fall
     * below 1, and it is written into the group on OK.
     */
    private double firstNum;

    /**
     * Count as loaded from the group; doChange compares it with firstNum to tell whether the user
     * has changed the count.
     */
    private Double lastNum;

    /**
     * Order-way id kept as a string: onRoleSelected compares it with "1", the picker receives it
     * as the current choice, and OK converts it to a short.
     */
    private String selectValue;

    /**
     * Dishes already in this group; while it is non-empty the order way cannot be changed.
     */
    private List<SuitMenuChange> suitMenuChanges = new ArrayList<SuitMenuChange>();

    @Inject
    private ISuitMenuService suitMenuService;

    /**
     * init must run before the view is created, because it passes the title, layout and button bar
     * to initFragment.
     */
    public static SuitMenuGroupEditView getInstance(SuitMenuDetail suitMenuDetail, List<SuitMenuChange> suitMenuChanges) {
        SuitMenuGroupEditView f = new SuitMenuGroupEditView();
        f.init(suitMenuDetail, suitMenuChanges);
        return f;
    }

    public void init(SuitMenuDetail suitMenuDetail, List<SuitMenuChange> suitMenuChanges) {
        initFragment(R.string.edit_suit_menu_group, R.layout.suit_menu_group_add_new, BtnBar.TEMPLATE_BTN_CANCEL_DELETE_FINISH);
        this.suitMenuDetail = suitMenuDetail;
        this.suitMenuChanges = suitMenuChanges;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "isSaved" marker is what onCreateView checks before restoring the two objects from
        // these byte arrays.
        outState.putString("isSaved", "T");
        outState.putByteArray("suitMenuDetail", SerializeToFlatByte.serializeToByte(suitMenuDetail));
        outState.putByteArray("suitMenuChanges", SerializeToFlatByte.serializeToByte(suitMenuChanges));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when the marker is present; otherwise the values given to init or
        // reloadData are kept.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            suitMenuDetail = (SuitMenuDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("suitMenuDetail"));
            suitMenuChanges = (List<SuitMenuChange>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("suitMenuChanges"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The context is taken from the inflated view and is later used for strings, dialogs and
        // service calls.
        context = view.getContext();
        okBtn = (Button) view.findViewById(R.id.btn_ok);
        deleteBtn = (Button) view.findViewById(R.id.btnDel);
        cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        numTxt = (TextView) view.findViewById(R.id.txt_num);
        orderWayItem = (InputShowItem) view.findViewById(R.id.order_way);
        orderWayNumContainer = (LinearLayout) view.findViewById(R.id.order_way_num);
        kindNameItem = (InputShowItem) view.findViewById(R.id.lbl_kind_name);
        addBtn = (ImageButton) view.findViewById(R.id.btn_add);
        delBtn = (ImageButton) view.findViewById(R.id.btn_del);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means order-way events are only
        // received while this fragment is resumed.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    protected void loadInitdata() {

        // A null or zero count, which the OK handler stores for a must-order-all group, starts the
        // counter at 1; a stored 3 sets both firstNum and lastNum to 3.
        if (null == suitMenuDetail.getNum() || suitMenuDetail.getNum() == 0) {
            firstNum = 1;
            lastNum = 1.0;
        } else {
            firstNum = suitMenuDetail.getNum();
            lastNum = suitMenuDetail.getNum();
        }

        selectValue = ConvertUtils.toString(suitMenuDetail.getIsRequired());

        // A must-order-all group hides the count row, since the count is only meaningful when the
        // customer chooses.
        if (Base.TRUE == suitMenuDetail.getIsRequired()) {
            orderWayNumContainer.setVisibility(View.GONE);
            suitMenuDetail.setIsRequiredStr(context.getString(R.string.must_order_all));
        } else {
            orderWayNumContainer.setVisibility(View.VISIBLE);
            // The count string is cut at its first '.', so a value shown as "2.0" appears as "2"
            // followed by the unit text.
            numTxt.setText(ConvertUtils.toString(lastNum).substring(0, ConvertUtils.toString(lastNum).indexOf(".")) + context.getString(R.string.lbl_pantry_unit));
            suitMenuDetail.setIsRequiredStr(context.getString(R.string.customer_order_permit));
        }
        dataloaded(suitMenuDetail);
        // Nothing has been edited yet, so OK starts disabled.
        saveFlagShow(false);
        deleteBtn.setEnabled(true);
    }

    @Override
    protected void initEvent(View view) {
        okBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        orderWayItem.setOnClickListener(this);
        kindNameItem.setOnInputShowItemClickListener(this);
        orderWayItem.setOnInputShowItemClickListener(this);
        addBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);

        // Every change to the count text, whether from the buttons, the picker event or
        // loadInitdata, goes through doChange to update the save state.
        numTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doChange();
            }
        });
    }

    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        // Only events carrying the key this fragment passes to SingleCheckView_New in onClick are
        // handled.
        if (event.getKey().equals("EDIT_SUIT_MENU_GROUP")) {
            INameItem selectItem = event.getSelectItem();
            if (selectItem != null) {
                orderWayItem.setNewText(selectItem.getItemName());
                selectValue = selectItem.getItemId();
                // Id "1" hides the count row; any other id shows it with the current firstNum.
                if (selectValue.equals("1")) {
                    orderWayNumContainer.setVisibility(View.GONE);
                } else {
                    orderWayNumContainer.setVisibility(View.VISIBLE);
                    numTxt.setText(ConvertUtils.toString(firstNum).substring(0, ConvertUtils.toString(firstNum).indexOf(".")) + context.getString(R.string.lbl_pantry_unit));
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Adding has no upper limit; the minus branch below clamps at 1, so pressing minus at 1
        // leaves it at 1.
        if (v.getId() == R.id.btn_add) {
            firstNum += 1;
            String str = ConvertUtils.toString(firstNum).substring(0, ConvertUtils.toString(firstNum).indexOf("."));
            numTxt.setText(str + context.getString(R.string.lbl_pantry_unit));

        } else if (v.getId() == R.id.btn_del) {
            firstNum -= 1;
            if (firstNum <= 1) {
                firstNum = 1;
            }
            String str = ConvertUtils.toString(firstNum).substring(0, ConvertUtils.toString(firstNum).indexOf("."));
            numTxt.setText(str + context.getString(R.string.lbl_pantry_unit));

        } else if (v.getId() == R.id.btnCancel) {
            // Cancel leaves without sending anything.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu", SuitMenuListView.class.getSimpleName());

        } else if (v.getId() == R.id.order_way) {
            // A group that already holds dishes keeps its order way and an info dialog is shown
            // instead of the picker.
            if (suitMenuChanges != null && suitMenuChanges.size() > 0) {
                UIHelper.showInfo(context, context.getString(R.string.suit_menu_grop_have_menu), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                // An existing picker fragment is reused and reloaded; a new one is created only
                // when none is found.
                SingleCheckView_New view = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
                if (null == view) {
                    view = SingleCheckView_New.getInstance(R.string.order_way, GlobalRender.trans(Constans.getModeList()), getClass().getSimpleName(), "EDIT_SUIT_MENU_GROUP", selectValue, "suitMenu", R.id.main_right, false);
                } else {
                    view.reloadData(R.string.order_way, GlobalRender.trans(Constans.getModeList()), getClass().getSimpleName(), "EDIT_SUIT_MENU_GROUP", selectValue, "suitMenu", R.id.main_right, false);
                }
                ViewUtil.switchContent(getFragmentManager(), view,
                        R.id.main_right, "suitMenu");
            }
        } else if (v.getId() == R.id.btn_ok) {

            suitMenuDetail.setName(kindNameItem.getOnNewText());
            // The count is set here and set again after the order way is applied: a group whose
            // flag is not Base.FALSE stores 0.0, which loadInitdata turns back into 1 when shown
            // again.
            suitMenuDetail.setNum(firstNum);

            suitMenuDetail.setIsRequired(ConvertUtils.toShort(selectValue));
            if (Base.FALSE == suitMenuDetail.getIsRequired()) {
                suitMenuDetail.setNum(firstNum);
            } else {
                suitMenuDetail.setNum(0.0);
            }
            editSuitMenu();

        } else if (v.getId() == R.id.btnDel) {
            if (null == suitMenuDetail) {
                UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_item_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                UIHelper.alert(context, context.getString(R.string.confirm_del_kind), this).show();
            }
        }
    }

    private void editSuitMenu() {
        try {
            // Saving and the button bar are turned off for the request; onFinish turns them back
            // on and re-enables saving only on failure, so the user can retry.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);
            suitMenuService.updateSuitCombinationDetail(restApplication, context, suitMenuDetail, new RestHttpResponseHandler(null, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (!isSuccess()) {
                        saveFlagShow(true);
                    } else {
                        // On success the left-pane menu view is looked up by tag and refreshed
                        // before returning to the list.
                        final SuitMenuEditView view = (SuitMenuEditView) ViewUtil.getFragment(SuitMenuEditView.class.getSimpleName(), "suitMenu", R.id.main_left, getFragmentManager());
                        view.refreshMenu();
                        ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu", SuitMenuListView.class.getSimpleName());
                    }
                }
            });
        } catch (JsonProcessingException e) {
            // A serialization error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * One flag drives both the OK button and the unsaved-changes button.
     */
    private void saveFlagShow(boolean isSave) {
        okBtn.setEnabled(isSave);
        setUnSaveBtnVisible(isSave);
    }


    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Resets the screen to customer-chooses with a count of 1 and an empty name.
     */
    public void clear() {
        kindNameItem.setNewText("");
        orderWayItem.setNewText(context.getString(R.string.customer_order_permit));
        selectValue = "0";
        orderWayNumContainer.setVisibility(View.VISIBLE);
        numTxt.setText("1份");
    }

    /**
     * Lets an existing fragment show another group without being recreated.
     */
    public void reloadData(SuitMenuDetail suitMenuDetail, List<SuitMenuChange> suitMenuChanges) {
        this.suitMenuDetail = suitMenuDetail;
        this.suitMenuChanges = suitMenuChanges;
        loadInitdata();
    }

    /**
     * The confirmation from the delete dialog arrives here and the key is not checked.
     */
    @Override
    public void dialogCallBack(String key, Object... param) {
        removeSuitMenuGroup();
    }

    private void removeSuitMenuGroup() {
        try {
            // Delete stays disabled while the request runs and is re-enabled only if it fails.
            deleteBtn.setEnabled(false);
            setNetProcess(true);
            suitMenuService.removeSuitMenuDetailNew(
                    restApplication,
                    context,
                    suitMenuDetail.getId(),
                    new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setNetProcess(false);
                            if (!isSuccess()) {
                                deleteBtn.setEnabled(true);
                            } else {
                                final SuitMenuEditView view = (SuitMenuEditView) ViewUtil.getFragment(SuitMenuEditView.class.getSimpleName(), "suitMenu", R.id.main_left, getFragmentManager());
                                view.refreshMenu();
                                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu", SuitMenuListView.class.getSimpleName());
                            }
                        }
                    }
            );
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        doChange();
    }

    private void doChange() {
        // Saving is enabled when the base class reports a change or the count differs from the
        // loaded one; with lastNum 2.0 and firstNum 3, OK is enabled.
        if (isChanged() || (0 != lastNum && lastNum != firstNum)) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }
    }
}
