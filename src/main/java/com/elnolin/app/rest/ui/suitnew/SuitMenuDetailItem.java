/*
 * Builds and drives one group row of the set-meal editor: it inflates a group layout, fills it
 * from a SuitMenuDetail, and lists one SuitMenuDetaildeleteItem row per SuitMenuChange. Clicking
 * the group header opens SuitMenuGroupEditView in the main_right container. Clicking the add strip
 * swaps it for the add panel, closes the add panels of other groups through the supplied map,
 * registers this item on SuitMenuEditView and opens SelectMenuListViewNew. The finish button swaps
 * the panel back, unregisters and returns to SuitMenuListView. The constructor only builds views,
 * and setSelected calls suitMenuDetail.getId(), so initWithData has to run before the add strip is
 * clicked.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * *************************************************************
 * <p/>
 * Description: 套餐设置分组组合
 */
public class SuitMenuDetailItem {

    private FragmentManager fragmentManager;

    private LayoutInflater inflater;

    private Context context;

    private Menu menu;

    private SuitMenuEditView suitMenuEditView;

    private View suitMenuDetailItem;

    private LinearLayout suitMenuDetailContainer;

    private RelativeLayout suitMenuGroupContainer;

    private TextView groupNameTxt;

    private TextView orderNumTxt;

    private TextView orderWayTxt;

    private LinearLayout orderNumPermitContainer;

    private LinearLayout newSuitMenuAdd;

    private LinearLayout newSuitMenuInfoAdd;

    /**
     * Supplied by initWithData; setSelected treats each key as a group's add strip and its value
     * as that group's matching add panel.
     */
    private Map<LinearLayout, LinearLayout> newSuitMenuAddMap;

    private SuitMenuDetail suitMenuDetail;

    private List<String> idsList = new ArrayList<String>();

    /* suitMenuChangeList 数据 */
    private List<SuitMenuChange> suitMenuChanges = new ArrayList<SuitMenuChange>();

    private Button addFinishBtn;

    /**
     * <p>
     * Function : 构造函数
     */
    public SuitMenuDetailItem(FragmentManager fragmentManager, Context contextThis,
            LayoutInflater layoutInflaterThis, Menu menuThis, SuitMenuEditView suitMenuEditViewThis) {
        this.fragmentManager = fragmentManager;
        this.context = contextThis;
        this.inflater = layoutInflaterThis;
        this.menu = menuThis;
        this.suitMenuEditView = suitMenuEditViewThis;

        // init runs here because every later method uses the views it looks up.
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
        // Inflated with no parent, so the caller has to add getItemView() to its own container.
        suitMenuDetailItem = inflater.inflate(R.layout.suit_menu_detail_item_new, null);

        groupNameTxt = (TextView) suitMenuDetailItem.findViewById(R.id.txt_group_name);
        orderNumTxt = (TextView) suitMenuDetailItem.findViewById(R.id.txt_order_num);
        suitMenuDetailContainer = (LinearLayout) suitMenuDetailItem
                .findViewById(R.id.suit_menu_detail);
        newSuitMenuAdd = (LinearLayout) suitMenuDetailItem.findViewById(R.id.add_new_suit_menu);
        newSuitMenuInfoAdd = (LinearLayout) suitMenuDetailItem
                .findViewById(R.id.add_new_suit_menu_info);

        addFinishBtn = (Button) suitMenuDetailItem.findViewById(R.id.btn_add_finish);
        orderWayTxt = (TextView) suitMenuDetailItem.findViewById(R.id.txt_order_way);
        orderNumPermitContainer = (LinearLayout) suitMenuDetailItem
                .findViewById(R.id.order_num_permit_container);
        suitMenuGroupContainer = (RelativeLayout) suitMenuDetailItem
                .findViewById(R.id.suit_menu_group_container);

    }

    /**
     * 绑定控件方法
     */
    private void initButtonEvent() {

        suitMenuGroupContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemSelect();
            }
        });

        newSuitMenuAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSelected(true);
            }
        });

        addFinishBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                newSuitMenuAdd.setVisibility(View.VISIBLE);
                newSuitMenuInfoAdd.setVisibility(View.GONE);
                // Passes null in place of the item and id that setSelected registers, since this
                // group is no longer being added to.
                suitMenuEditView.setCurrentSuitMenuDetailItem(null, null);

                // Returns the right-hand pane to SuitMenuListView within the suitMenu tag group.
                ViewUtil.goExitsFragment(fragmentManager, R.id.main_right, "suitMenu",
                        SuitMenuListView.class.getSimpleName());
            }
        });
    }

    /**
     * 编辑分组
     */
    public void itemSelect() {
        // Reuses the group editor fragment already held for main_right under the suitMenu tag,
        // refreshing it with reloadData, and only builds a new one when none exists; either way it
        // gets this group and its current change list.
        SuitMenuGroupEditView fragment = (SuitMenuGroupEditView) ViewUtil.getFragment(SuitMenuGroupEditView.class.getSimpleName(), "suitMenu", R.id.main_right, fragmentManager);
        if (fragment == null) {
            fragment = SuitMenuGroupEditView.getInstance(suitMenuDetail, suitMenuChanges);
        } else {
            fragment.reloadData(suitMenuDetail, suitMenuChanges);
        }
        ViewUtil.switchContent(fragmentManager, fragment, R.id.main_right, "suitMenu");
    }

    /**
     * 根据数据初始化显示
     *
     * @param suitMenuDetail 详细数据
     * @param map            其他菜品添加行视图
     */
    public void initWithData(SuitMenuDetail suitMenuDetail,
            Map<LinearLayout, LinearLayout> map) {
        this.suitMenuDetail = suitMenuDetail;

        groupNameTxt.setText(suitMenuDetail.getName());
        newSuitMenuAddMap = map;
        // Optional groups show the permitted-count row; required groups hide it with INVISIBLE,
        // which keeps its layout space. A flag equal to neither Base.FALSE nor Base.TRUE leaves
        // both views as they were.
        if (Base.FALSE == suitMenuDetail.getIsRequired()) {
            orderWayTxt.setText("(" + context.getString(R.string.add_option) + ")");
            orderNumPermitContainer.setVisibility(View.VISIBLE);
        } else if (Base.TRUE == suitMenuDetail.getIsRequired()) {
            orderWayTxt.setText("(" + context.getString(R.string.must_order) + ")");
            orderNumPermitContainer.setVisibility(View.INVISIBLE);
        }

        // Keeps only the text before the first dot, so a num whose text is "2.0" shows as "2"; the
        // text has to contain a dot.
        String num = String.valueOf(suitMenuDetail.getNum());
        String newNum = num.substring(0, num.indexOf("."));
        orderNumTxt.setText(newNum);
        idsList.add(suitMenuDetail.getId());
        // The row becomes visible only once data is bound.
        setVisibility(View.VISIBLE);
    }

    /**
     * 获取自身View
     *
     * @return 自身View
     */
    public View getItemView() {
        return suitMenuDetailItem;
    }

    /**
     * 获取添加合菜品时的共同点击视图
     *
     * @return newSuitMenuAdd
     */
    public LinearLayout getNewSuitMenuAdd() {
        return newSuitMenuAdd;
    }

    /**
     * 获取添加合菜品时的新视图
     *
     * @return newSuitMenuInfoAdd
     */
    public LinearLayout getNewSuitMenuInfoAdd() {
        return newSuitMenuInfoAdd;
    }

    /**
     * 设置选择
     *
     * @param selected true选择 false 未选择
     */
    public void setSelected(boolean selected) {
        // Closes the add panel of any other group: a key that is GONE means that group is showing
        // its panel, so its strip comes back and the panel hides. Entries whose strip is already
        // visible are left alone.
        if (newSuitMenuAddMap != null && !newSuitMenuAddMap.isEmpty()) {
            Iterator<?> it = newSuitMenuAddMap.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry<LinearLayout, LinearLayout> entry = (Map.Entry<LinearLayout, LinearLayout>) it
                        .next();
                LinearLayout key = entry.getKey();
                LinearLayout val = entry.getValue();

                if (key.getVisibility() == View.GONE) {
                    key.setVisibility(View.VISIBLE);
                    val.setVisibility(View.GONE);
                }
            }
        }
        // Opening this group's panel comes after the loop, so it holds even if this group's own
        // pair is in the map and was reset there.
        newSuitMenuAdd.setVisibility(View.GONE);
        newSuitMenuInfoAdd.setVisibility(View.VISIBLE);

        // Registration happens for both values of selected; only true also switches the right-hand
        // pane.
        suitMenuEditView.setCurrentSuitMenuDetailItem(this, suitMenuDetail.getId());
        if (selected) {
            // Same reuse pattern as itemSelect: an existing dish picker fragment is reloaded with
            // this group, otherwise a new one is built.
            SelectMenuListViewNew selectMenuListViewNew = (SelectMenuListViewNew) ViewUtil.getFragment(SelectMenuListViewNew.class.getSimpleName(), "suitMenu", R.id.main_right, fragmentManager);
            if (selectMenuListViewNew == null) {
                selectMenuListViewNew = SelectMenuListViewNew.getInstance(suitMenuDetail);
            } else {
                selectMenuListViewNew.reloadData(suitMenuDetail);
            }
            ViewUtil.switchContent(fragmentManager, selectMenuListViewNew, R.id.main_right, "suitMenu");
        }
    }

    /**
     * 设置视图可见性
     *
     * @param isVisibility 是否可见
     */
    public void setVisibility(int isVisibility) {
        suitMenuDetailItem.setVisibility(isVisibility);
    }

    /**
     * 设置套餐变化
     *
     * @param suitMenuChangeList 套餐变化数据
     */
    public void setSuitMenuChange(List<SuitMenuChange> suitMenuChangeList) {
        // 清除已有子View
        suitMenuDetailContainer.removeAllViews();
        // Keeps the caller's list itself, not a copy, so itemSelect later hands the group editor
        // that same list; a null or empty list is stored as well and leaves the container empty.
        suitMenuChanges = suitMenuChangeList;

        if (suitMenuChanges == null || suitMenuChanges.size() <= 0) {
            return;
        }

        // One row per change, each holding this group and this item so its confirmed delete
        // reaches removeSuitMenuChange. Clearing the container first means calling this again
        // rebuilds the rows from the new list instead of appending.
        for (int i = 0; i < suitMenuChanges.size(); i++) {
            SuitMenuDetaildeleteItem suitMenuDetaildeleteItem = new SuitMenuDetaildeleteItem(fragmentManager,
                    context, inflater, suitMenuDetail, SuitMenuDetailItem.this);
            suitMenuDetailContainer.addView(suitMenuDetaildeleteItem.getItemView());
            suitMenuDetaildeleteItem.initWithData(suitMenuChanges.get(i), menu);
        }
    }

    /**
     * 在整组数据中删除这个值
     *
     * @param menuN          主菜品
     * @param suitMenuChange 套餐改变
     */
    public void removeSuitMenuChange(Menu menuN, SuitMenuChange suitMenuChange) {
        // Delegates removal to SuitMenuEditView, passing this group, the row's menu and change,
        // and this item itself.
        suitMenuEditView.removeChange(suitMenuDetail, menuN, suitMenuChange, this);
    }
}
