/*
 * Binds one kind's additions to rows, each showing the name and a button with the formatted price
 * that opens the addition in the fragment's editor. Items are cast to MenuAddition at bind time,
 * and setReturnData must be called before any edit click.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.bo.IMultiItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.vo.MenuAddition;

import java.util.List;

/**
 * listview 的 Adapter
 *
 */
public class AdditionManageListAdapter extends BaseAdapter {
    private LayoutInflater listContainer;           //视图容器
    private int selectItem;
    private Context context;
    private List<IMultiItem> datas;
    private AdditionManageFragment additionManageFragment;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public AdditionManageListAdapter(Context context, List<IMultiItem> datas) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.datas = datas;
    }

    public void setReturnData(AdditionManageFragment additionManageFragment) {
        this.additionManageFragment = additionManageFragment;
    }

    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        // Uses the view holder pattern: lookups happen once per inflated row, and recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.menu_addition_manage_item_list_item_new, null);
            listItemView = new ListItemView();
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);
            listItemView.imgEdit = (Button) convertView.findViewById(R.id.imgEdit);
            // Clears the button's background so only its price text shows.
            listItemView.imgEdit.setBackgroundDrawable(null);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        if (position == selectItem) {
        }
        final IMultiItem item = datas.get(position);

        // The listener is rebound on each bind, so a recycled row edits the item it currently
        // shows.
        listItemView.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                additionManageFragment.itemEdit((MenuAddition) item, ActionConstants.EDIT);
            }
        });

        listItemView.name.setText(item.getItemName());
        // The price is converted to text and placed into the lbl_addition_price_format string.
        listItemView.imgEdit.setText(String.format(context.getString(R.string.lbl_addition_price_format), ConvertUtils.toString(((MenuAddition) item).getPrice())));
        // Puts the bound item on the name view's tag.
        listItemView.name.setTag(item);
        return convertView;
    }

    public void setDatas(List<IMultiItem> datas) {
        this.datas = datas;
    }

    public List<IMultiItem> getDatas() {
        return datas;
    }

    static class ListItemView {
        public TextView name;
        public ImageView imgView;
        public Button imgEdit;
    }
}
