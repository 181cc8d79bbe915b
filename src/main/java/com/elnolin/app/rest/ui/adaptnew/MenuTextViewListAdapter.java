/*
 * Shows menus with a name, a price and a flag button. The row at selectItem gets a faint black
 * tint. The price shows in green as the member price when member-price mode is on and that price
 * differs from the normal price. imageType chooses the button's rule. Types 0 to 2 show it when
 * isSelf, isPrint or isReserve is false. Types 3 and 4 show it when isHit is true and differ only
 * in the label. Rows are recycled through a ListItemView holder in each view's tag.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.NumberUtils;

import java.util.List;

public class MenuTextViewListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private List<Menu> datas;
    private int itemViewResource;
    /**
     * This defaults to 0, so the first row is tinted until setSelectItem is called.
     */
    private int selectItem;
    /**
     * This defaults to 0, the isSelf rule. Values above 4 or below 0 leave the button as it was
     * from the row's previous binding.
     */
    private int imageType;
    private boolean isMemberPrice = false;

    public MenuTextViewListAdapter(Context context, List<Menu> datas, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return (this.datas == null) ? 0 : this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return (this.datas == null) ? null : this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = this.listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.txtName = ((TextView) convertView.findViewById(R.id.lblName));
            listItemView.txtPrice = ((TextView) convertView.findViewById(R.id.txtPrice));
            listItemView.txtBox = ((RelativeLayout) convertView.findViewById(R.id.txtBox));
            listItemView.imgStop = ((Button) convertView.findViewById(R.id.imgStop));
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        boolean isSelect = position == this.selectItem ? true : false;
        listItemView.txtBox.setBackgroundColor(this.context.getResources()
                .getColor(isSelect ? R.color.black : R.color.transparent));
        // An alpha of 30 out of 255 tints the selected row with about 12% black. Alpha 0 clears
        // any tint left on a recycled row.
        listItemView.txtBox.getBackground().setAlpha(isSelect ? 30 : 0);

        Menu menu = this.datas.get(position);

        listItemView.txtName.setText(menu.getName());

        // The normal price in black is always set first, so a recycled row never keeps the green
        // member-price style by mistake.
        listItemView.txtPrice.setText(
                this.context.getString(R.string.money_unit) + NumberUtils.format2(menu.getPrice()));
        listItemView.txtPrice.setTextColor(Color.BLACK);
        // The member price replaces the normal one only when the mode is on, the member price is
        // non-null, and it differs from the price. For example, 20 against 18 shows format2(18) in
        // green, while 20 against 20 keeps the black price.
        if ((this.isMemberPrice)
                && (menu.getMemberPrice() != null) && (!menu.getMemberPrice().equals(menu.getPrice()))) {
            listItemView.txtPrice.setText(this.context.getString(R.string.money_unit) + NumberUtils
                    .format2(menu.getMemberPrice()));
            listItemView.txtPrice.setTextColor(this.context.getResources().getColor(R.color.green));
        }

        listItemView.txtName.setTag(menu);

        boolean isSelf = false;
        // Only type 0 calls GlobalRender.setTextLine on the name, passing true for menus whose
        // isSelf flag is false. Other types do not reset the name's text line on recycled rows.
        if (this.imageType == 0) {
            isSelf = GlobalRender.shortToBoolean(menu.getIsSelf());
            GlobalRender.setTextLine(listItemView.txtName, !isSelf);
            listItemView.imgStop.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.btn_menu_stop));
        } else if (this.imageType == 1) {
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsPrint()) ? View.INVISIBLE : View.VISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.lbl_menu_no_print));
        } else if (this.imageType == 2) {
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsReserve()) ? View.INVISIBLE : View.VISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.lbl_menu_no_show));
        } else if (this.imageType == 3) {
            // Types 3 and 4 reverse the earlier rule: the button shows only for menus whose isHit
            // flag is true. Type 3 uses the lbl_hit_menu label and type 4 uses add_already.
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsHit()) ? View.VISIBLE : View.INVISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.lbl_hit_menu));
        } else if (this.imageType == 4) {
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsHit()) ? View.VISIBLE : View.INVISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.add_already));
        }

        return convertView;
    }

    public void setDatas(List<Menu> datas) {
        // This does not refresh the list. Call notifyDataSetChanged after replacing the data.
        this.datas = datas;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setMemberPrice(boolean isMemberPrice) {
        // This is read in each getView, so it takes effect on the next redraw.
        this.isMemberPrice = isMemberPrice;
    }

    static class ListItemView {
        public TextView txtName;
        public TextView txtPrice;
        public Button imgStop;
        public RelativeLayout txtBox;
    }
}
