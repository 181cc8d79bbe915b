/*
 * Builds one display row for a suit menu group and keeps the SuitMenuDetail it shows. The
 * constructor inflates the row layout and wires its delete button. initWithData fills in the group
 * name and an order-way label, then makes the row visible. getItemView hands the row to whatever
 * container shows it. Pressing delete passes this row's detail to the owning SuitMenuAddView
 * through setCurrentItem.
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

public class SuitMenuGroupAddItem {

    private Context context;

    private LayoutInflater inflater;

    private SuitMenuDetail suitMenuDetail;

    private View suitMenuItem;

    private TextView groupNameTxt;

    private TextView orderWayTxt;

    private ImageButton deleteBtn;

    private SuitMenuAddView suitMenuAddView;

    private List<String> idsList = new ArrayList<String>();


    /**
     * 初始化控件
     *
     * @param fragmentManager
     */
    public SuitMenuGroupAddItem(FragmentManager fragmentManager, Context context, LayoutInflater inflater, SuitMenuAddView suitMenuAddView) {
        this.context = context;
        this.inflater = inflater;
        this.suitMenuAddView = suitMenuAddView;
        // init has to run here, before initWithData, because initWithData writes into the text
        // views that initMainView looks up.
        init();
    }

    public void init() {
        initMainView();
        initButtonEvent();

    }

    public void initMainView() {
        // The row is inflated with a null parent, so the caller must place the view that
        // getItemView returns.
        suitMenuItem = inflater.inflate(R.layout.suit_menu_group_add_item, null);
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

    public void itemSelect() {
        // This passes the detail stored by the last initWithData call, and that detail is null
        // until initWithData has run.
        suitMenuAddView.setCurrentItem(suitMenuDetail);
    }

    /**
     * 初始化 Bean 到 View
     *
     * @param suitMenuDetail
     */
    public void initWithData(SuitMenuDetail suitMenuDetail) {
        this.suitMenuDetail = suitMenuDetail;

        groupNameTxt.setText(suitMenuDetail.getName());
        // Only an isRequired equal to Base.TRUE shows the must-order-all text, and any other value
        // shows the customer-choice text.
        if (Base.TRUE == suitMenuDetail.getIsRequired()) {
            orderWayTxt.setText(context.getString(R.string.must_order_all));
        } else {
            orderWayTxt.setText(context.getString(R.string.customer_order_permit));
        }

        idsList.add(suitMenuDetail.getId());
        setVisibility(View.VISIBLE);

    }

    /**
     * 返回Item View
     */
    public View getItemView() {
        return suitMenuItem;
    }

    public void setSelected(boolean flag) {
    }

    public void setVisibility(int visibility) {
        suitMenuItem.setVisibility(visibility);
    }
}
