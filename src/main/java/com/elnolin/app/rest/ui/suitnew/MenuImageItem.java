/*
 * A selectable tile that shows one Menu. The constructor inflates the layout into the tile itself
 * and binds the child views. The loadData overloads all end in the three-argument version, which
 * fills in the name, the price, a status badge chosen by stopType and a two-character short name.
 * A tap on the main button highlights the tile and passes the tile and its Menu to the listener
 * set through setSameItemClickListener. That listener must be set before the first tap, because
 * onClick calls it directly.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.NumberUtils;

/**
 * @description 此类适用于菜品选择的一个小区域，点击后通过回调函数通知
 */
public class MenuImageItem extends FrameLayout {

    private Context context;

    private ImageView imgBg; // 背景View（选中事件）

    private TextView txtSampleName; // 菜品要显示的名称

    private TextView txtMenuName; // 菜品名

    private Button imgStop;

    private Button item; // 主对象

    private Button itemBg; // 图片背景

    private TextView txtPrice; // 价格

    private Menu menu;

    /**
     * The constructor stores this value as the view tag, and nothing else in the class changes it.
     */
    private Integer tagFlag = -99;

    private OnSampleItemClickListener sameItemClickListener; // 事件回调函数


    /**
     * @param context
     * @param attrs
     */
    public MenuImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // findViewById calls in initMainView only find them because inflation runs first.
        inflater.inflate(R.layout.menu_image_item_new, this);
        initMainView();
        this.setTag(this.tagFlag);
    }

    private void initMainView() {
        this.txtMenuName = (TextView) findViewById(R.id.txtMenuName); // 菜品名称
        this.txtSampleName = (TextView) findViewById(R.id.txtSampleName); // 菜品简称
        this.imgBg = (ImageView) findViewById(R.id.imgBg); // 背景
        this.txtPrice = (TextView) findViewById(R.id.txtPrice); // 菜品价格
        this.imgStop = (Button) findViewById(R.id.imgStop); // 状态标记（停售/不打印/不显示）
        this.item = (Button) findViewById(R.id.btn_main);
        // The click listener goes on btn_main only. The other bound views get no listener here.
        this.item.setOnClickListener(new ItemClickListener(this)); // 添加单击事件
    }

    /**
     * @param menu
     */
    public void loadData(Menu menu) {
        // Uses stopType 0, so the badge reflects the isSelf flag.
        this.loadData(menu, 0);
    }

    /**
     * @param menu
     * @param stopType
     */
    public void loadData(Menu menu, int stopType) {
        // Uses the list price only; the member price is never shown from here.
        this.loadData(menu, stopType, false);
    }

    /**
     * @param menu
     * @param stopType
     * @param isMemberPrice
     */
    public void loadData(Menu menu, int stopType, boolean isMemberPrice) {
        if (menu != null) {
            this.menu = menu;
            this.txtMenuName.setText(StringUtils.nullToEmpty(menu.getName())); // 设置菜品的名称
            // A null price shows "0.00". Any other price is formatted by NumberUtils.format2.
            this.txtPrice.setText(menu.getPrice() == null ? "0.00" : NumberUtils.format2(menu.getPrice())); // 设置菜品价格
            this.txtPrice.setTextColor(Color.WHITE); // 默认设置为白色
            // The member price replaces the list price only when it was asked for, is non-null and
            // differs by equals. For example, price 20 and member price 18 shows 18 in green,
            // while a member price of 20 keeps the white list price.
            if (isMemberPrice && menu.getMemberPrice() != null && !menu.getMemberPrice().equals(menu.getPrice())) {
                this.txtPrice.setText(NumberUtils.format2(menu.getMemberPrice()));
                this.txtPrice.setTextColor(context.getResources().getColor(R.color.green));
            }
            // 判断显示的状态
            if (stopType == 0) {
                boolean isSelf = GlobalRender.shortToBoolean(menu.getIsSelf());
                GlobalRender.setTextLine(txtMenuName, !isSelf);
                this.imgStop.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
                this.imgStop.setText(R.string.btn_menu_stop);
            } else if (stopType == 1) {
                this.imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsPrint()) ? View.INVISIBLE : View.VISIBLE);
                this.imgStop.setText(R.string.lbl_menu_no_print);
            } else if (stopType == 2) {
                this.imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsReserve()) ? View.INVISIBLE : View.VISIBLE);
                this.imgStop.setText(R.string.lbl_menu_no_show);
            }
            // 最后设置简称
            if (menu.getName().length() >= 2) {
                this.txtSampleName.setText(menu.getName().substring(0, 2));
            } else {
                this.txtSampleName.setText(menu.getName());
            }
        }
    }

    /**
     * true为选中，false为未选中
     *
     * @param isSelect
     */
    public void setSelect(Boolean isSelect) {
        // The Boolean argument is unboxed here, so it must not be null.
        if (isSelect) {
            this.imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
        } else {
            // A null background drawable removes the selection highlight.
            this.imgBg.setBackgroundDrawable(null);
        }
    }

    /**
     * 设置回调类
     *
     * @param sameItemClickListener
     */
    public void setSameItemClickListener(OnSampleItemClickListener sameItemClickListener) {
        this.sameItemClickListener = sameItemClickListener;
    }

    /**
     * 菜品单击事件
     */
    private class ItemClickListener implements OnClickListener {

        /**
         * The tile given at construction, reported as the source of the click.
         */
        private MenuImageItem menuImageItem;

        /**
         * 构造函数
         */
        public ItemClickListener(MenuImageItem menuImageItem) {
            this.menuImageItem = menuImageItem;
        }

        @Override
        public void onClick(View v) {
            // 执行回调函数
            MenuImageItem.this.setSelect(true); // 执行选择
            // Sends the fixed key "select_menu_item", the tile and the Menu from the last
            // loadData. The Menu is null if nothing was loaded.
            MenuImageItem.this.sameItemClickListener.onSampleItemClick(
                    "select_menu_item", menuImageItem, MenuImageItem.this.menu);
        }
    }

    /**
     * @return the menu
     */
    public Menu getMenu() {
        return menu;
    }

}
