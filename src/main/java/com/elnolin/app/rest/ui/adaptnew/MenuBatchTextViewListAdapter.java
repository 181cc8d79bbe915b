/*
 * Shows menus for batch selection. Each row has the menu name, a price, a checkbox image taken
 * from isCheckVal, and a flag button. The row at selectItem gets a faint black tint. The price
 * shows in green as the member price when member-price mode is on and that price differs from the
 * normal price. imageType picks which menu flag controls the button: isSelf, isPrint or isReserve.
 * Rows are recycled through a ListItemView holder kept in each view's tag.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.NumberUtils;

import java.util.List;

public class MenuBatchTextViewListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private List<Menu> datas;
    private int itemViewResource;
    /**
     * This defaults to 0, so the first row is tinted until setSelectItem is called.
     */
    private int selectItem;
    /**
     * This defaults to 0, which uses the isSelf flag. Values other than 0, 1 and 2 leave the
     * button as it was from the row's previous binding.
     */
    private int imageType;
    private boolean isMemberPrice = false;

    public MenuBatchTextViewListAdapter(Context context, List<Menu> datas, int resource) {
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
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return (datas == null ? null : datas.get(position));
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
            listItemView.imgCheck = ((ImageView) convertView.findViewById(R.id.imgCheck));
            listItemView.imgStop = ((Button) convertView.findViewById(R.id.imgStop));
            //设置listItem上的各个控件
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        boolean isSelect = position == this.selectItem;
        //选中
        listItemView.txtBox.setBackgroundColor(
                this.context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));//背景
        // An alpha of 30 out of 255 gives about 12% black on the selected row. Alpha 0 clears the
        // tint left on recycled rows.
        listItemView.txtBox.getBackground().setAlpha(isSelect ? 30 : 0);

        Menu menu = this.datas.get(position);

        listItemView.txtName.setText(menu.getName());

        // The normal price is always written first and the colour reset to black, because a
        // recycled row may still show a green member price.
        listItemView.txtPrice.setText(
                this.context.getString(R.string.money_unit) + NumberUtils.format2(menu.getPrice()));
        listItemView.txtPrice.setTextColor(Color.BLACK);//设置text的颜色
        // The member price replaces the normal one only when the mode is on, the member price is
        // non-null, and it is not equal to the price. For example, a price of 20 with a member
        // price of 18 shows the money unit followed by format2(18) in green. A member price of 20
        // keeps the black normal price.
        if ((this.isMemberPrice) &&
                (menu.getMemberPrice() != null) && (!menu.getMemberPrice().equals(menu.getPrice()))) {
            listItemView.txtPrice.setText(this.context.getString(R.string.money_unit) + NumberUtils
                    .format2(menu.getMemberPrice()));
            listItemView.txtPrice.setTextColor(this.context.getResources().getColor(R.color.green));
        }

        listItemView.txtName.setTag(menu);
        // The check icon follows the menu's isCheckVal, so toggling that value and redrawing
        // changes the icon.
        listItemView.imgCheck.setImageResource(menu.isCheckVal() ? R.drawable.linkicon_check :
                R.drawable.linkicon_uncheck);

        // In each branch the button is shown when the chosen flag is false and hidden when it is
        // true. Only the label changes between branches.
        if (this.imageType == 0) {
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsSelf()) ? View.INVISIBLE : View.VISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.btn_menu_stop));
        } else if (this.imageType == 1) {
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsPrint()) ? View.INVISIBLE : View.VISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.lbl_menu_no_print));
        } else if (this.imageType == 2) {
            listItemView.imgStop.setVisibility(
                    GlobalRender.shortToBoolean(menu.getIsReserve()) ? View.INVISIBLE : View.VISIBLE);
            listItemView.imgStop.setText(this.context.getString(R.string.lbl_menu_no_show));
        }
        return convertView;
    }

    public void setDatas(List<Menu> datas) {
        // This does not refresh the list. Call notifyDataSetChanged after replacing the data.
        this.datas = datas;
    }

    public void setImageType(int imageType) {
        // Changing the mode affects only rows drawn afterwards, so the list needs a redraw for the
        // change to show.
        this.imageType = imageType;
    }

    public void setMemberPrice(boolean isMemberPrice) {
        this.isMemberPrice = isMemberPrice;
    }

    static class ListItemView {
        public TextView txtName;
        public TextView txtPrice;
        public Button imgStop;
        public ImageView imgCheck;
        public RelativeLayout txtBox;
    }
}
