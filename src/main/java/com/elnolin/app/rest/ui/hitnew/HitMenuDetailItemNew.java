/*
 * Builds and drives one combo-group row in the edit screen. The row shows the group's price and
 * portion count, the dishes already in it, and an add area that switches between an add button and
 * an expanded info panel. Rows share one map from each row's add layout to its info layout, so
 * expanding one row collapses any other. Expanding registers this row with HitMenuEditFragment as
 * the current target and opens SelectHitMenuListFragment in main_right, while tapping the group
 * header opens HitMenuGroupEditView. Construction inflates and wires the views; initWithData must
 * be called before any click that uses the group.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.eatery.menu.bo.HitMenuGroup;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HitMenuDetailItemNew implements IDialogConfirmCallBack {

    private FragmentManager fragmentManager;

    private Context context;

    private LayoutInflater inflater;

    private View hitMenuDetailItem;

    private LinearLayout hitMenuDetailContainer;

    /**
     * Collapsed state of the add area; setSelected hides it and shows newHitMenuInfoAdd, and the
     * finish button reverses that.
     */
    private LinearLayout newHitMenuAdd;

    // 添加按钮点击之后的布局
    private LinearLayout newHitMenuInfoAdd;

    private Button addFinishBtn;

    private ImageView editIcon;

    private HitMenuGroup hitMenuGroup;

    // 价格
    private TextView priceTxt;

    // 份数
    private TextView discountNumTxt;

    private HitMenuDetail hitMenuDetail;

    private HitMenu hitMenu;

    private List<HitMenuDetail> hitMenuDetails;

    private List<String> idsList = new ArrayList<String>();

    private HitMenuEditFragment hitMenuEditFragment;

    /**
     * Shared across rows: each key is a row's add layout and each value is that row's info layout.
     * A key that is GONE marks an expanded row.
     */
    private Map<LinearLayout, LinearLayout> newHitMenuAddMap;

    private RelativeLayout hitMenuGroupContainer;

    /**
     * <p>
     * Description:HitMenuDetailItemNew构造函数<br>
     * </p>
     *
     * @param fragmentManager fragmentManager
     * @param context         context
     * @param inflater        inflater
     */
    public HitMenuDetailItemNew(FragmentManager fragmentManager, Context context,
                                LayoutInflater inflater, HitMenu hitMenu,
                                HitMenuEditFragment hitMenuEditFragment) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.inflater = inflater;
        this.hitMenu = hitMenu;
        this.hitMenuEditFragment = hitMenuEditFragment;
        // 初始化布局视图
        init();
    }

    // =================================================================
    // Methods

    /**
     * <p>
     * Description:初始化布局视图<br>
     * </p>
     */
    public void init() {
        // 初始化主布局视图
        initMainView();
        // 初始化button事件
        initButtonEvent();
    }

    /**
     * <p>
     * Description:初始化主布局视图<br>
     * </p>
     */
    public void initMainView() {
        hitMenuDetailItem = inflater.inflate(R.layout.hit_menu_group_item, null);
        priceTxt = (TextView) hitMenuDetailItem.findViewById(R.id.txt_price);
        discountNumTxt = (TextView) hitMenuDetailItem.findViewById(R.id.txt_discount_num);
        hitMenuDetailContainer = (LinearLayout) hitMenuDetailItem
                .findViewById(R.id.hit_menu_detail);
        newHitMenuAdd = (LinearLayout) hitMenuDetailItem.findViewById(R.id.add_new_hit_menu);
        newHitMenuInfoAdd = (LinearLayout) hitMenuDetailItem.findViewById(R.id.add_new_hit_menu_info);
        addFinishBtn = (Button) hitMenuDetailItem.findViewById(R.id.btn_add_finish);
        hitMenuGroupContainer = (RelativeLayout) hitMenuDetailItem.findViewById(R.id.hit_menu_group_container);
        editIcon = (ImageView) hitMenuDetailItem.findViewById(R.id.edit_icon);
    }

    /**
     * <p>
     * Description:初始化button事件<br>
     * </p>
     */
    private void initButtonEvent() {
        hitMenuGroupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String returnFragment = null;
                // If any row in the shared map is expanded, the group editor is told to return to
                // the dish list; otherwise returnFragment stays null. Every entry is checked, but
                // a single match is enough to set the result.
                if (newHitMenuAddMap != null && !newHitMenuAddMap.isEmpty()) {
                    Iterator iter = newHitMenuAddMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("rawtypes")
                        Map.Entry entry = (Map.Entry) iter.next();
                        LinearLayout key = (LinearLayout) entry.getKey();
                        if (key.getVisibility() == View.GONE) {
                            returnFragment = SelectHitMenuListFragment.class.getSimpleName();
                        }
                    }
                }
                // Reuses an editor already attached under "hitMenu", reloading it with this group,
                // rather than creating another.
                HitMenuGroupEditView hitMenuGroupEditView = (HitMenuGroupEditView) ViewUtil.getFragment(HitMenuGroupEditView.class.getSimpleName(), "hitMenu", R.id.main_right, fragmentManager);
                if (hitMenuGroupEditView == null) {
                    hitMenuGroupEditView = HitMenuGroupEditView.getInstance(hitMenuGroup, returnFragment);
                } else {
                    hitMenuGroupEditView.reloadData(hitMenuGroup, returnFragment);
                }
                ViewUtil.switchContent(fragmentManager, hitMenuGroupEditView, R.id.main_right, "hitMenu");
            }
        });
        // 点击事件
        newHitMenuAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //控制显示与隐藏的布局
                setSelected(true);
            }
        });
        addFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses this row, clears the edit fragment's current target and hides whatever
                // occupies main_right.
                newHitMenuAdd.setVisibility(View.VISIBLE);
                newHitMenuInfoAdd.setVisibility(View.GONE);

                hitMenuEditFragment.setCurrentHitMenuDetailItem(null, null);
                ViewUtil.hideFragment(fragmentManager, R.id.main_right, "hitMenu");
            }
        });

    }

    public void initWithData(HitMenuGroup hitMenuGroup, Map<LinearLayout, LinearLayout> newHitMenuAddMap) {
        this.hitMenuGroup = hitMenuGroup;
        // The price is shown as its toString followed by the money unit string, so a price of 12.5
        // shows as "12.5" plus the unit. A null price throws here.
        String newPrice = hitMenuGroup.getPrice().toString();
        priceTxt.setText(new StringBuilder(String.valueOf(newPrice)).append(context.getString(R.string.money_unit_name)).toString());

        // Keeps the caller's map itself, so every row reads and changes the same expansion state.
        this.newHitMenuAddMap = newHitMenuAddMap;
        String num = String.valueOf(hitMenuGroup.getNum());
        discountNumTxt.setText(num);
        idsList.add(hitMenuGroup.getId());
        // Loading data also makes the row visible.
        this.setVisibility(View.VISIBLE);
    }


    /**
     * <p>
     * Description:获取Item视图<br>
     * </p>
     *
     * @return item视图
     */
    public View getItemView() {
        return this.hitMenuDetailItem;
    }

    /***
     * 获取添加布局
     * @return
     */
    public LinearLayout getNewHitMenuAdd() {
        return newHitMenuAdd;
    }

    /**
     * 获取点击编辑布局
     * @return
     */
    public LinearLayout getNewHitMenuInfoAdd() {
        return newHitMenuInfoAdd;
    }

    /**
     * <p>
     * Description:设置布局选中状态<br>
     * </p>
     *
     * @param isSelected 布局是否被选中flag
     */
    public void setSelected(boolean isSelected) {
        // Collapses every expanded row by making its add layout visible and hiding its info
        // layout. This row is included if it is in the map, and it is expanded again just below.
        if (newHitMenuAddMap != null && !newHitMenuAddMap.isEmpty()) {
            Iterator iter = newHitMenuAddMap.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) iter.next();
                LinearLayout key = (LinearLayout) entry.getKey();
                LinearLayout val = (LinearLayout) entry.getValue();
                if (key.getVisibility() == View.GONE) {
                    key.setVisibility(View.VISIBLE);
                    val.setVisibility(View.GONE);
                }
            }
        }
        newHitMenuAdd.setVisibility(View.GONE);
        newHitMenuInfoAdd.setVisibility(View.VISIBLE);
        // Makes this row the target for the dishes picked next; hitMenuGroup must already be set
        // by initWithData.
        hitMenuEditFragment.setCurrentHitMenuDetailItem(this, hitMenuGroup.getId());


        // Only a true flag opens the dish list; with false the row just expands.
        if (isSelected) {
            // 选择菜品
            SelectHitMenuListFragment selectHitMenuListFragment = (SelectHitMenuListFragment) ViewUtil.getFragment(SelectHitMenuListFragment.class.getSimpleName(), "hitMenu", R.id.main_right, fragmentManager);
            // Reuses an attached list fragment, reloading it in "SELECT_GROUP_MENU_ADD" mode for
            // this menu and group.
            if (selectHitMenuListFragment == null) {
                selectHitMenuListFragment = SelectHitMenuListFragment.getInstance("SELECT_GROUP_MENU_ADD", hitMenu, hitMenuGroup);
            } else {
                selectHitMenuListFragment.reloadData("SELECT_GROUP_MENU_ADD", hitMenu, hitMenuGroup);
            }
            ViewUtil.switchContent(fragmentManager, selectHitMenuListFragment, R.id.main_right, "hitMenu");
        }
    }

    /**
     * <p>
     * Description:设置布局可见状态<br>
     * </p>
     *
     * @param visibility 布局可见flag
     */
    public void setVisibility(int visibility) {
        hitMenuDetailItem.setVisibility(visibility);
    }

    /**
     * <p>
     * Description:设置hitMenuDetails<br>
     * </p>
     *
     * @param hitMenuDetails
     */
    public void setHitMenuDetails(List<HitMenuDetail> hitMenuDetails) {
        // Rebuilds the dish list from scratch: the old rows are removed, then one
        // HitMenuDetaildeleteItem is made for each detail and added to the container before it is
        // filled with data.
        hitMenuDetailContainer.removeAllViews();
        this.hitMenuDetails = hitMenuDetails;
        // A null or empty list is replaced by a new empty list, so the field is never left null.
        if (hitMenuDetails != null && hitMenuDetails.size() > 0) {
            for (int i = 0; i < hitMenuDetails.size(); i++) {
                HitMenuDetaildeleteItem hitMenuDetaildeleteItem = new HitMenuDetaildeleteItem(this.fragmentManager, context, this.inflater, this);
                hitMenuDetailContainer.addView(hitMenuDetaildeleteItem.getItemView());
                hitMenuDetaildeleteItem.initWithData(hitMenuDetails.get(i));
            }
        } else
            this.hitMenuDetails = new ArrayList<HitMenuDetail>();
    }

    /**
     * <p>
     * Description:删除hitMenuDetail<br>
     * </p>
     *
     * @param hitMenuDetail
     */
    public void removeHitMenuDetail(HitMenuDetail hitMenuDetail) {
        // The edit fragment does the removal; it receives the group and this row along with the
        // detail.
        hitMenuEditFragment.removeDetail(hitMenuDetail, hitMenuGroup, this);
    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // Stamps the group's id, portion count and price onto hitMenuDetail before passing it to
        // the edit fragment's updateHitMenuDetail.
        hitMenuDetail.setHitMenuGroupId(hitMenuGroup.getId());
        hitMenuDetail.setNum(hitMenuGroup.getNum());
        hitMenuDetail.setPrice(hitMenuGroup.getPrice());
        hitMenuEditFragment.updateHitMenuDetail(hitMenuDetail);
    }
}
