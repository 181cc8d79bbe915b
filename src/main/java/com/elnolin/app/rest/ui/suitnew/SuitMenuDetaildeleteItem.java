/*
 * Shows one SuitMenuChange inside a group row and lets the user delete it. SuitMenuDetailItem
 * creates it, adds getItemView() to its container and then calls initWithData, which fills the
 * dish name, an optional spec, and either a surcharge or a count depending on whether the group is
 * required. The delete button opens a confirmation dialog with this object as its callback, and
 * the callback passes the stored menu and change up to the parent's removeSuitMenuChange.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.Base;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * *************************************************************
 * <p/>
 * Description: 套餐设置单项数据组合
 */
public class SuitMenuDetaildeleteItem implements IDialogConfirmCallBack,
        View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;

    private TextView groupNameTxt;

    private TextView orderWayTxt;

    private TextView orderPriceTxt;

    private TextView menuSpecTxt;

    private View suitMenuItem;

    private ImageButton deleteBtn;

    private SuitMenuDetailItem suitMenuDetailItem;

    private List<String> idsList = new ArrayList<String>();

    private SuitMenuDetail suitMenuDetail;

    private SuitMenuChange suitMenuChange;

    private Menu suitMenu;

    /**
     * <p>
     * Function : 构造函数
     */
    public SuitMenuDetaildeleteItem(FragmentManager fragmentManager, Context contextThis,
            LayoutInflater layoutInflaterThis, SuitMenuDetail suitMenuDetailThis,
            SuitMenuDetailItem suitMenuDetailItemThis) {
        this.inflater = layoutInflaterThis;
        this.context = contextThis;
        this.suitMenuDetailItem = suitMenuDetailItemThis;
        // The group given here decides in initWithData whether the row shows a price or a count.
        this.suitMenuDetail = suitMenuDetailThis;
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        initMainView();
        initButtonEvent();
    }

    /**
     * 初始化
     */
    public void initMainView() {
        suitMenuItem = inflater.inflate(R.layout.suit_menu_group_item_new, null);

        groupNameTxt = (TextView) suitMenuItem.findViewById(R.id.txt_group_name);
        orderWayTxt = (TextView) suitMenuItem.findViewById(R.id.txt_order_way);
        orderPriceTxt = (TextView) suitMenuItem.findViewById(R.id.txt_order_price);
        deleteBtn = (ImageButton) suitMenuItem.findViewById(R.id.btn_delete);
        menuSpecTxt = (TextView) suitMenuItem.findViewById(R.id.txt_menu_spec);
    }

    /**
     * 绑定控件方法
     */
    private void initButtonEvent() {
        // This object is the listener, and only the delete button is given it, so onClick is
        // reached from that button alone.
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Deletion waits for confirmation; the dialog receives this object and reports back
        // through dialogCallBack.
        UIHelper.alert(context, context.getString(R.string.sure_delete_suit_menu_change),
                this).show();
    }

    @Override
    public void dialogCallBack(String eventType, Object... objs) {
        // eventType and objs are ignored, so any call here, whatever its event type, leads to
        // removal.
        itemSelect();
    }

    /**
     * 点击删除
     */
    public void itemSelect() {
        // Uses the menu and change stored by initWithData; before that call both are still null.
        suitMenuDetailItem.removeSuitMenuChange(suitMenu, suitMenuChange);
    }

    /**
     * 获取自身View
     *
     * @return 自身View
     */
    public View getItemView() {
        return suitMenuItem;
    }

    /**
     * 设置选择
     *
     * @param selected true选择 false 未选择
     */
    public void setSelected(boolean selected) {
    }

    /**
     * 设置视图可见性
     *
     * @param isVisibility 是否可见
     */
    public void setVisibility(int isVisibility) {
        suitMenuItem.setVisibility(isVisibility);
    }

    /**
     * 根据数据初始化显示
     *
     * @param suitMenuChange 套餐变化
     * @param menuN          主菜
     */
    public void initWithData(SuitMenuChange suitMenuChange, Menu menuN) {
        this.suitMenuChange = suitMenuChange;
        this.suitMenu = menuN;
        // Cleared first so that binding the row again keeps only the current change's id.
        idsList.clear();

        // The spec line appears only when both spec id and name are set; INVISIBLE rather than
        // GONE keeps its layout space.
        if (suitMenuChange.getSpecDetailId() == null
                || suitMenuChange.getSpecDetailName() == null) {
            menuSpecTxt.setVisibility(View.INVISIBLE);
            groupNameTxt.setText("▪" + suitMenuChange.getMenuName());
        } else {
            menuSpecTxt.setVisibility(View.VISIBLE);
            menuSpecTxt.setText("(" + suitMenuChange.getSpecDetailName() + ")");
            groupNameTxt.setText("▪" + suitMenuChange.getMenuName());
        }

        // Optional groups show the surcharge, e.g. a price of 3.5 gives "+3.5" followed by the
        // money unit, and a price equal to 0 overwrites that with an empty string. Any other flag
        // value, not just Base.TRUE, takes the count branch.
        if (Base.FALSE == suitMenuDetail.getIsRequired()) {
            orderWayTxt.setVisibility(View.GONE);
            orderPriceTxt.setVisibility(View.VISIBLE);
            orderPriceTxt.setText("+" + suitMenuChange.getPrice().toString()
                    + context.getString(R.string.money_unit_name));
            if (suitMenuChange.getPrice().doubleValue() == 0) {
                orderPriceTxt.setText("");
            }
        } else {
            orderPriceTxt.setVisibility(View.GONE);
            orderWayTxt.setVisibility(View.VISIBLE);
            // Same truncation as the group row: "2.0" becomes "2" before the unit label is
            // appended, so the text needs a dot.
            String num = String.valueOf(suitMenuChange.getNum());
            String newNum = num.substring(0, num.indexOf("."));
            orderWayTxt.setText(newNum + context.getString(R.string.lbl_pantry_unit));
        }

        idsList.add(suitMenuChange.getId());
        setVisibility(View.VISIBLE);
    }
}
