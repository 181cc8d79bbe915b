/*
 * A single menu tile. loadData writes a menu's name, two-letter short name, price and a status
 * badge into the inflated views, and setSelect draws or clears the selection frame. A click on the
 * main button marks the tile selected and reports it, with its menu, to the listener set by
 * setSameItemClickListener, which must be set before the first click. getMenu returns the last
 * non-null menu loaded.
 */
package com.elnolin.app.rest.ui.menunew;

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

public class MenuImageItem extends FrameLayout {
    private Button item;
    private Button itemBg;
    private ImageView imgBg;

    private TextView txtMenuName;
    private TextView txtSampleName;
    private TextView txtPrice;
    private Button imgStop;

    private Menu menu;
    private Integer tagFlag = -99;
    private OnSampleItemClickListener sameItemClickListener;

    private Context context;

    public MenuImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_image_item_new, this);
        initMainView();
        setTag(tagFlag);
    }

    private void initMainView() {
        txtMenuName = (TextView) findViewById(R.id.txtMenuName);
        txtSampleName = (TextView) findViewById(R.id.txtSampleName);
        imgBg = (ImageView) findViewById(R.id.imgBg);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        imgStop = (Button) findViewById(R.id.imgStop);
        item = (Button) findViewById(R.id.btn_main);
        item.setOnClickListener(new ItemClickListener(this));
    }

    public void loadData(Menu menu) {
        loadData(menu, 0);
    }

    public void loadData(Menu menu, int stopType) {
        loadData(menu, stopType, false);
    }

    public void loadData(Menu menu, int stopType, boolean isMemberPrice) {
        // A null menu leaves every view and the stored menu unchanged.
        if (menu != null) {
            this.menu = menu;
            txtMenuName.setText(StringUtils.nullToEmpty(menu.getName()));
            txtPrice.setText(menu.getPrice() == null ? "0.00" : NumberUtils.format2(menu.getPrice()));
            // Tiles are reused across pages, so the price colour is reset to white each time
            // before the member-price case may turn it green.
            txtPrice.setTextColor(Color.WHITE);
            // The member price replaces the price only when it is requested, present and
            // different. For example, a price of 12 with a member price of 10 shows the member
            // price in green, while equal prices show the normal white price.
            if (isMemberPrice && menu.getMemberPrice() != null && !menu.getMemberPrice().equals(menu.getPrice())) {
                txtPrice.setText(NumberUtils.format2(menu.getMemberPrice()));
                txtPrice.setTextColor(context.getResources().getColor(R.color.green));
            }


            // stopType picks which flag drives the badge: 0 uses isSelf (and passes its inverse to
            // setTextLine for the name), 1 uses isPrint and 2 uses isReserve. The badge shows when
            // the flag is false, and any other stopType leaves the badge as it was.
            if (stopType == 0) {
                boolean isSelf = GlobalRender.shortToBoolean(menu.getIsSelf());
                GlobalRender.setTextLine(txtMenuName, !isSelf);
                imgStop.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
                imgStop.setText(R.string.btn_menu_stop);
            } else if (stopType == 1) {
                imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsPrint()) ? View.INVISIBLE : View.VISIBLE);
                imgStop.setText(R.string.lbl_menu_no_print);
            } else if (stopType == 2) {
                imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsReserve()) ? View.INVISIBLE : View.VISIBLE);
                imgStop.setText(R.string.lbl_menu_no_show);
            }

            // The short name is the first two characters, so "Beef" gives "Be"; a shorter name is
            // shown whole.
            if (menu.getName().length() >= 2) {
                txtSampleName.setText(menu.getName().substring(0, 2));
            } else {
                txtSampleName.setText(menu.getName());
            }
        }
    }

    public void setSelect(Boolean isSelect) {
        if (isSelect) {
            imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
        } else {
            imgBg.setBackgroundDrawable(null);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private MenuImageItem menuImageItem;

        public ItemClickListener(MenuImageItem menuImageItem) {
            this.menuImageItem = menuImageItem;
        }

        public void onClick(View v) {
            // The tile selects itself before notifying, so it is highlighted before the box runs
            // its own selection logic.
            MenuImageItem.this.setSelect(true);
            sameItemClickListener.onSampleItemClick("select_menu_item", menuImageItem, menu);
        }
    }

    public void setSameItemClickListener(OnSampleItemClickListener sameItemClickListener) {
        this.sameItemClickListener = sameItemClickListener;
    }

    public Menu getMenu() {
        return menu;
    }

}
