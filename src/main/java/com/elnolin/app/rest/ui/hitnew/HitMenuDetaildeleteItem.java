/*
 * Renders one dish inside a combo-group row with its name, optional spec and a delete button. A
 * tap on delete opens a confirmation alert with this object as the callback. Confirming calls
 * itemSelect, which passes the detail up to the owning HitMenuDetailItemNew and on to
 * HitMenuEditFragment for removal. The parent creates one instance per detail in
 * setHitMenuDetails, and initWithData must run before a delete because the detail is set only
 * there.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HitMenuDetaildeleteItem implements IDialogConfirmCallBack, View.OnClickListener {

    private Context context;
    
    private LayoutInflater inflater;

    private View hitMenuItem;

    private TextView detailNameTxt;

    private ImageButton deleteBtn;

    private TextView menuSpecTxt;

    /**
     * Owning group row; removal requests go through it.
     */
    private HitMenuDetailItemNew hitMenuDetailItem;

    private HitMenuDetail hitMenuDetail;

    /**
     * Cleared on each initWithData, so it holds only the current detail's id.
     */
    private List<String> idsList = new ArrayList<String>();

    /**
     * <p>
     * Description:HitMenuDetaildeleteItem构造函数<br>
     * </p>
     * 
     * @param fragmentManager
     *            fragmentManager
     * @param context
     *            context
     * @param inflater
     *            inflater
     * @param hitMenuDetailItem
     *            hitMenuDetailItem
     */
    public HitMenuDetaildeleteItem(FragmentManager fragmentManager, Context context,
            LayoutInflater inflater, HitMenuDetailItemNew hitMenuDetailItem) {
        this.inflater = inflater;
        this.context = context;
        this.hitMenuDetailItem = hitMenuDetailItem;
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
        // 加载菜品item布局
        hitMenuItem = inflater.inflate(R.layout.hit_menu_detail_delete_item, null);
        detailNameTxt = (TextView) hitMenuItem.findViewById(R.id.txt_detail_name);
        deleteBtn = (ImageButton) hitMenuItem.findViewById(R.id.btn_delete);
        menuSpecTxt = (TextView) hitMenuItem.findViewById(R.id.txt_menu_spec);
    }

    /**
     * <p>
     * Description:初始化button事件<br>
     * </p>
     */
    private void initButtonEvent() {
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This row is the callback; dialogCallBack ignores its event type and arguments, so every
        // callback from this alert removes the detail.
        UIHelper.alert(context, context.getString(R.string.sure_delete_suit_menu_change), this).show();

    } 

    /**
     * Runs after the user confirms and hands this row's detail to the parent for removal.
     */
    public void itemSelect() {

        hitMenuDetailItem.removeHitMenuDetail(hitMenuDetail);
    }

    /**
     * <p>
     * Description:获得hitMenuItem<br>
     * </p>
     * 
     * @return hitMenuItem
     */
    public View getItemView() {
        return hitMenuItem;
    }

    public void setSelected(boolean isSelected) {

    }

    /**
     * <p>
     * Description:设置可见状态<br>
     * </p>
     * 
     * @param visibility
     *            布局可见flag
     */
    public void setVisibility(int visibility) {
        hitMenuItem.setVisibility(visibility);
    }

    public void initWithData(HitMenuDetail hitMenuDetail) {
        this.hitMenuDetail = hitMenuDetail;
        idsList.clear();
        // The dish name is prefixed with a bullet character.
        detailNameTxt.setText("▪"+hitMenuDetail.getMenuName());
        // The spec is shown in brackets, such as "(Large)", only when the detail has a spec id.
        // Otherwise the text is made INVISIBLE, which keeps its space in the layout.
        if (hitMenuDetail.getSpecDetailId() != null) {
            menuSpecTxt.setVisibility(View.VISIBLE);
            menuSpecTxt.setText(new StringBuilder("(").append(hitMenuDetail.getSpecDetailName())
                    .append(")").toString());
        } else
            menuSpecTxt.setVisibility(View.INVISIBLE);
        idsList.add(hitMenuDetail.getId());
        // Loading data also makes the row visible.
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        itemSelect();
    }
}
