/*
 * Binds INameValueItem entries to rows with a name, a value, a check icon and an edit button. The
 * row at selectItem shows its edit button in place of its value, and the adapter remembers that
 * row's holder in current. Tapping the check icon of an IMultiItem entry toggles its check value,
 * makes that row the selection and invalidates the list so every row is redrawn. setBtnVisibal
 * starts a 2 second timer on a Handler. When it fires, the remembered row hides its edit button
 * and shows its value again. A button click forwards itemEventType and the row's item to the
 * listener set by bindView, so bindView must be called before any click.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.ModuleListener;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameValueItem;

import java.util.List;

public class SelectNameValueListAdapt extends BaseAdapter {
    private Context context;//运行上下文
    private LayoutInflater listContainer;//视图容器
    private int itemViewResource;//自定义项视图源
    private List<INameValueItem> datas;

    /**
     * Receives edit-button events; it is read at click time and must be set through bindView
     * first.
     */
    private ModuleListener moduleListener;
    /**
     * Defaults to 0, so the first row starts in edit mode.
     */
    private int selectItem;
    private String itemEventType;
    /**
     * Holder of the last row bound as selected. It refers to a row view, not a position, and stays
     * null until a selected row has been drawn.
     */
    private ListItemView current;
    /**
     * Created with the constructing thread's looper, so the hide runnable runs on that thread.
     */
    private Handler handler = new Handler();

    public SelectNameValueListAdapt(Context context, List<INameValueItem> datas, int itemViewResource) {
        this.context = context;
        //根据context上下文加载布局
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
        this.datas = datas;

    }

    public void bindView(ModuleListener moduleListener) {
        this.moduleListener = moduleListener;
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
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);

            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);
            listItemView.btnEdit = (Button) convertView.findViewById(R.id.btnEdit);


            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }


        boolean isSelect = false;
        if (position == selectItem) {
            isSelect = true;
        }
        // The holder is recorded so the delayed runnable can reach the selected row without a
        // rebind.
        if (isSelect) {
            current = listItemView;
        }
        // The edit button and the value swap visibility. INVISIBLE rather than GONE keeps both
        // slots' space, so the row does not shift.
        listItemView.btnEdit.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        listItemView.val.setVisibility(isSelect ? View.INVISIBLE : View.VISIBLE);
        // Tint on every bind: black at alpha 30 for the selected row, alpha 0 for others. This
        // clears rows recycled from an earlier selection.
        convertView.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        convertView.getBackground().setAlpha(isSelect ? 30 : 0);

        final INameValueItem item = datas.get(position);
        // The position is stored in the holder so the icon's click handler can move the selection
        // to this row.
        listItemView.pos = position;

        listItemView.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleListener.mouduleEvent(itemEventType, item);
            }
        });

        // Set again on each bind so the captured item matches the row's current data. Entries that
        // are not IMultiItem ignore the tap.
        listItemView.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item instanceof IMultiItem) {

                    IMultiItem mItem = (IMultiItem) item;

                    mItem.setCheckVal(!mItem.getCheckVal());

                    // The holder is read from the clicked view's tag, which is refreshed each
                    // bind, so the position used is that of the row as it is now drawn.
                    ListItemView listItemView = (ListItemView) v.getTag();
                    listItemView.imgView.setImageResource(mItem.getCheckVal() ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);
                    // The selection moves to this row. notifyDataSetInvalidated then makes the
                    // list rebuild its rows, so the edit button moves here and the old selection
                    // reverts to showing its value.
                    setSelectItem(listItemView.pos);
                    notifyDataSetInvalidated();

                }
            }
        });

        listItemView.name.setText(item.getItemName());
        listItemView.val.setText(item.getItemValue());
        // Only IMultiItem entries carry a check state, so only they get a check icon here.
        if (item instanceof IMultiItem) {
            IMultiItem mItem = (IMultiItem) item;
            listItemView.imgView.setImageResource(mItem.getCheckVal() ? R.drawable.linkicon_check : R.drawable.linkicon_uncheck);
        }

        // This tag is what the icon's click handler reads back to find the row's holder.
        listItemView.imgView.setTag(listItemView);
        listItemView.name.setTag(item);

        return convertView;
    }

    // 隐藏当前选中项的编辑按钮，恢复显示值
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing until a selected row has been bound.
            if (current != null) {
                current.btnEdit.setVisibility(View.INVISIBLE);
                current.val.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Restarts a 2000 ms timer. Earlier pending posts are removed first, so calls at 0 ms and 1500
     * ms hide the button once, at 3500 ms.
     */
    public void setBtnVisibal() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }


    /*
     *
     * 列表项
     */
    static class ListItemView {
        public TextView name;
        public TextView val;
        public ImageView imgView;
        public Button btnEdit;
        /**
         * Position last bound into this holder.
         */
        public int pos;
    }

    public void setDatas(List<INameValueItem> datas) {
        this.datas = datas;
    }

    /**
     * Returns the adapter's own list, so toggled check values are visible to the caller.
     */
    public List<INameValueItem> getDatas() {
        return this.datas;
    }

    public void setItemEventType(String itemEventType) {
        this.itemEventType = itemEventType;
    }
}
