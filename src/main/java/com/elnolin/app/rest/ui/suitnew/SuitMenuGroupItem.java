/*
 * Builds one row of the set-menu group list, showing the group name and its order-way label. The
 * constructor inflates the row and wires its button, whose click passes this row's SuitMenuDetail
 * to the owning SuitMenuAddView through setCurrentItem. initWithData must run before the click,
 * since that is where the detail is stored.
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
import com.elnolin.eatery.menu.bo.SuitMenuDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：分组列表子项
 */
public class SuitMenuGroupItem {

    private Context context;

    private TextView groupNameTxt, orderWayTxt;

    private ImageButton deleteBtn;

    private SuitMenuDetail suitMenuDetail;

    private View suitMenuItem;

    /**
     * Each initWithData call appends the group's id, so calling it again adds another entry.
     */
    private List<String> idsList = new ArrayList<String>();

    private LayoutInflater inflater;

    private SuitMenuAddView suitMenuAddView;

    public SuitMenuGroupItem(FragmentManager fm, Context cxt, LayoutInflater inflater, SuitMenuAddView suitMenuAddView) {
        this.context = cxt;
        this.inflater = inflater;
        this.suitMenuAddView = suitMenuAddView;
        init();
    }

    public void init() {
        initMainView();
        initButtonEvent();
    }

    public void initMainView() {
        // Inflated without a parent, so the caller must add getItemView to its container.
        suitMenuItem = inflater.inflate(R.layout.suit_menu_group_item_new, null);
        groupNameTxt = (TextView) suitMenuItem.findViewById(R.id.txt_group_name);
        orderWayTxt = (TextView) suitMenuItem.findViewById(R.id.txt_order_way);
        deleteBtn = (ImageButton) suitMenuItem.findViewById(R.id.btn_delete);
    }

    private void initButtonEvent() {
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSelect();
            }
        });
    }

    public void setSelected(boolean isSelected) {
    }

    public void itemSelect() {
        suitMenuAddView.setCurrentItem(suitMenuDetail);
    }

    public void initWithData(SuitMenuDetail suitMenuDetail) {
        this.suitMenuDetail = suitMenuDetail;
        groupNameTxt.setText(suitMenuDetail.getName());
        // Base.TRUE shows the must-order-all label; any other value shows the customer-chooses
        // label.
        if (Base.TRUE == suitMenuDetail.getIsRequired()) {
            orderWayTxt.setText(context.getString(R.string.must_order_all));
        } else {
            orderWayTxt.setText(context.getString(R.string.customer_order_permit));
        }
        idsList.add(suitMenuDetail.getId());
        setVisibility(View.VISIBLE);
    }

    public View getItemView() {
        return suitMenuItem;
    }

    public void setVisibility(int visibility) {
        suitMenuItem.setVisibility(visibility);
    }

}
