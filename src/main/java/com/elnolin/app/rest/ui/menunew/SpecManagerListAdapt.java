/*
 * Binds a list of menu spec entries to rows that show a name, a price line and a check icon, and
 * reuses row views through a holder kept in each view's tag. Tapping the price text opens or
 * reloads the spec edit screen in the right panel. Tapping the name or the icon flips the entry's
 * checked state, redraws the list and asks the owning SpecManager to recompute its items.
 * setReturnData must be called before a name or icon is tapped, because those handlers call the
 * manager it stores.
 */
package com.elnolin.app.rest.ui.menunew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class SpecManagerListAdapt extends BaseAdapter {
    private Context context;
    private FragmentManager fragmentManager;
    private SpecManager makeSpecManager;
    private LayoutInflater listContainer;// 视图容器
    private int itemViewResource;
    private List<INameValueItem> datas;
    private String eventType;
    private String kind;
    private int selectItem;// 记录当前选择项目

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Keeps a reference to the given list rather than copying it, so later changes to that list
     * appear on the next redraw.
     */
    public SpecManagerListAdapt(Context context, List<INameValueItem> datas,
                                int itemViewResource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.datas = datas;
    }

    /**
     * Supplies what the click handlers read: only an eventType of "MENU_SPEC_MANAGER" lets a price
     * tap open the editor, kind names the fragment group in the right panel, and makeSpecManager
     * is called after every name or icon tap.
     */
    public void setReturnData(String eventType, FragmentManager fragmentManager,
                              String kind, SpecManager makeSpecManager) {
        this.eventType = eventType;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
        this.makeSpecManager = makeSpecManager;
    }

    public int getCount() {

        // A null list counts as empty, so the list view shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {

        return datas == null ? null : datas.get(position);
    }

    public long getItemId(int position) {

        // Ids are just positions, so an entry's id changes whenever the list order changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = listContainer.inflate(itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgView = (ImageView) convertView
                    .findViewById(R.id.imgCheck);
            listItemView.rightBox = (LinearLayout) convertView
                    .findViewById(R.id.rightBox);
            convertView.setTag(listItemView);

        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // Every entry must be a MenuSpecDetail, or the cast below fails; its add mode decides
        // which price label is shown.
        final INameValueItem item = datas.get(position);
        MenuSpecDetail menuSpecDetail = (MenuSpecDetail) item;
        // The position is rewritten on every bind because a recycled row may now show a different
        // entry, and the toggle handlers read it back from the holder.
        listItemView.pos = position;
        // Listeners are replaced on every bind so that each one captures the entry now shown, not
        // the one the recycled row showed before.
        listItemView.val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MENU_SPEC_MANAGER".equals(eventType)) {
                    //规格
                    MenuSpecEditView menuSpecEditView = (MenuSpecEditView) ViewUtil
                            .getFragment(MenuSpecEditView.class
                                    .getSimpleName(), kind, R.id.main_right,
                                    fragmentManager);
                    // If an edit fragment for this kind already exists, it is reloaded with the
                    // tapped entry instead of a second one being created.
                    if (menuSpecEditView == null) {
                        menuSpecEditView = MenuSpecEditView.getInstance(
                                ActionConstants.EDIT,
                                kind, (MenuSpecDetail) item);
                    } else {
                        menuSpecEditView.reloadData(ActionConstants.EDIT,
                                kind, (MenuSpecDetail) item);
                    }
                    ViewUtil.switchContent(fragmentManager, menuSpecEditView,
                            R.id.main_right, kind);
                }
            }
        });

        listItemView.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries that carry a check flag are toggled, but the manager refresh at the
                // end runs on every tap.
                if (item instanceof IMultiItem) {
                    IMultiItem multiItem = ((IMultiItem) item);
                    multiItem.setCheckVal(!multiItem.getCheckVal());
                    // The holder comes from the tapped view's tag, which is set at the end of
                    // getView.
                    ListItemView v1 = (ListItemView) v.getTag();
                    v1.imgView
                            .setImageResource((multiItem.getCheckVal()) ? R.drawable.linkicon_check
                                    : R.drawable.linkicon_uncheck);
                    setSelectItem(v1.pos);
                    // Invalidating makes the list rebuild its rows, so every visible icon is
                    // redrawn from its entry's flag.
                    notifyDataSetInvalidated();
                }
                makeSpecManager.setItems();
            }
        });

        // 设置文字和图片
        listItemView.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same toggle as the icon handler, so tapping the name also checks or
                // unchecks the entry.
                if (item instanceof IMultiItem) {
                    IMultiItem multiItem = ((IMultiItem) item);
                    multiItem.setCheckVal(!multiItem.getCheckVal());
                    ListItemView v1 = (ListItemView) v.getTag();
                    v1.imgView
                            .setImageResource((multiItem.getCheckVal()) ? R.drawable.linkicon_check
                                    : R.drawable.linkicon_uncheck);
                    setSelectItem(v1.pos);
                    notifyDataSetInvalidated();
                }
                makeSpecManager.setItems();
            }
        });
        listItemView.name.setText(item.getItemName());
        // Hand-entered prices get the define_price label and all others the default_price label;
        // in both cases the item value is appended directly after the label.
        if (MenuSpecDetail.ADDMODE_HAND.equals(menuSpecDetail.getAddMode())) {
            listItemView.val.setText(context
                    .getString(R.string.define_price) + item.getItemValue());
        } else {
            listItemView.val.setText(context
                    .getString(R.string.default_price) + item.getItemValue());
        }

        // The icon is set only for entries that carry a check flag.
        if (item instanceof IMultiItem) {
            IMultiItem multiItem = ((IMultiItem) item);
            listItemView.imgView
                    .setImageResource((multiItem.getCheckVal()) ? R.drawable.linkicon_check
                            : R.drawable.linkicon_uncheck);
        }


        // Both tappable views carry the holder, so the shared toggle logic can find the row's icon
        // and position.
        listItemView.imgView.setTag(listItemView);
        listItemView.name.setTag(listItemView);

        return convertView;
    }

    /**
     * One holder is stored in each inflated row's tag, so its child views are looked up once; pos
     * holds the position of the entry bound most recently.
     */
    static class ListItemView {
        public TextView name;
        public TextView val;
        public int pos;
        public ImageView imgView;
        public LinearLayout rightBox;

    }

    /**
     * Replaces the backing list without notifying the list view; callers must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }

    public List<INameValueItem> getDatas() {
        return this.datas;
    }

}
