/*
 * Renders a single menu tile: its name, a two-character short name, the price or a highlighted
 * member price, and a stop badge whose meaning depends on the stopType passed in. A click on the
 * inner button highlights the tile. It then reports the tile and its menu to the listener set
 * through setSameItemClickListener, which the owning box uses to move the selection. The last
 * non-null menu loaded is kept and returned by getMenu.
 */
package com.elnolin.app.rest.ui.kabawnew;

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

public class KabawMenuImageItem extends FrameLayout {

    private Button item;
    private TextView txtMenuName;
    private TextView txtSampleName;
    private ImageView imgBg;
    private TextView txtPrice;
    private Button imgStop;
    private Context context;
    private OnSampleItemClickListener sameItemClickListener;
    private Menu menu;
    private Integer tagFlag = -99;

    private class ItemClickListener implements View.OnClickListener {

        private KabawMenuImageItem menuImageItem;

        public ItemClickListener(KabawMenuImageItem menuImageItem) {
            this.menuImageItem = menuImageItem;
        }

        @Override
        public void onClick(View v) {
            // Highlights before notifying, so the listener sees the tile already selected; the
            // listener must be set before any click.
            setSelect(true);
            sameItemClickListener.onSampleItemClick("select_menu_item", menuImageItem, menu);
        }

    }


    public KabawMenuImageItem(Context context, AttributeSet attrs) {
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
        // Both shorter overloads end with isMemberPrice false, and this one also fixes stopType at
        // 2.
        loadData(menu, 2);
    }

    /**
     * @param menu
     * @param stopType 0：沽清 1:打印机 2:现场点
     */
    public void loadData(Menu menu, int stopType) {
        loadData(menu, stopType, false);
    }

    /**
     * 是否显示会员价
     *
     * @param menu
     * @param stopType
     * @param isMemberPrice
     */
    public void loadData(Menu menu, int stopType, boolean isMemberPrice) {
        // A null menu changes nothing, so the tile keeps whatever it last showed.
        if (menu != null) {
            this.menu = menu;
            txtMenuName.setText(StringUtils.nullToEmpty(menu.getName()));
            // A null price shows 0.00, and the colour is reset to white, so a tile reused after a
            // green member price starts plain again.
            txtPrice.setText(menu.getPrice() == null ? "0.00" : NumberUtils.format2(menu.getPrice()));
            txtPrice.setTextColor(Color.WHITE);
            // 是否显示会员价
            if (isMemberPrice && menu.getMemberPrice() != null && !menu.getMemberPrice().equals(menu.getPrice())) {
                txtPrice.setText(NumberUtils.format2(menu.getMemberPrice()));
                txtPrice.setTextColor(context.getResources().getColor(R.color.green));
            }

            // Each stopType reads a different flag and shows the badge when that flag is false;
            // any other stopType leaves the badge as it was.
            if (stopType == 0) {
                boolean isSelf = GlobalRender.shortToBoolean(menu.getIsSelf());
                // GlobalRender.setTextLine receives true exactly when isSelf is false.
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

            String name = StringUtils.nullToEmpty(menu.getName());
            // Keeps the first two characters of longer names, while a one-letter or empty name is
            // shown whole; a null name becomes empty first.
            if (name.length() >= 2) {
                txtSampleName.setText(name.substring(0, 2));
            } else {
                txtSampleName.setText(name);
            }

        }
    }


    public void setSelect(Boolean isSelect) {
        // Selecting shows the selected drawable on imgBg; clearing removes the background
        // entirely.
        if (isSelect) {
            imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
        } else {
            imgBg.setBackgroundDrawable(null);
        }
    }

    public void setSameItemClickListener(OnSampleItemClickListener sameItemClickListener) {
        this.sameItemClickListener = sameItemClickListener;
    }

    public Menu getMenu() {
        return menu;
    }


}
