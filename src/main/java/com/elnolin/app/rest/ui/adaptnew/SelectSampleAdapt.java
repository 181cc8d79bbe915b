/*
 * Shows INameItem names in a selectable list. The row at selectItem gets a faint tint and a
 * visible edit button, and its holder is remembered in current. The check icon is hidden on every
 * bind. setBtnVisibal schedules a runnable 2 seconds later that swaps the edit button for the
 * check icon, but only if the remembered holder still shows the selected position. getSelectObj
 * reads the item at selectItem, and edit-button clicks pass itemEventType and the item to the
 * listener set by bindView.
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
import com.elnolin.bo.INameItem;

import java.util.List;

public class SelectSampleAdapt extends BaseAdapter {
    private Context context;//运行上下文
    private LayoutInflater listContainer;//视图容器
    private int itemViewResource;//自定义项视图源
    private List<INameItem> datas;

    /**
     * Target of edit-button clicks; it must be set through bindView before a click.
     */
    private ModuleListener moduleListener;
    /**
     * Defaults to 0, so the first row starts selected. getSelectObj treats -1 as no selection.
     */
    private int selectItem;
    private String itemEventType;
    /**
     * Holder of the last row drawn as selected. It is null until such a row has been bound.
     */
    private ListItemView current;
    /**
     * Bound to the looper of the thread that builds the adapter, where the delayed runnable will
     * run.
     */
    private Handler handler = new Handler();

    public SelectSampleAdapt(Context context, List<INameItem> datas, int itemViewResource) {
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

    /**
     * With 3 items and selectItem 1, returns the second item. An empty list or -1 gives null,
     * while an index past the end throws from List.get.
     */
    public INameItem getSelectObj() {
        // Writes the current index to standard output on each call.
        System.out.println("selectItem.no=" + selectItem);
        if (getCount() == 0 || selectItem == -1) {
            return null;
        }
        return (INameItem) getItem(selectItem);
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
            listItemView.btnEdit = (Button) convertView.findViewById(R.id.btnEdit);
            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);


            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        boolean isSelect = false;
        if (position == selectItem) {
            isSelect = true;
        }

        // The holder is recorded so setBtnVisibal's runnable can update this row directly.
        if (isSelect) {
            current = listItemView;
        }

        listItemView.btnEdit.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        listItemView.btnEdit.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        // Every bind hides the check icon, so a rebind undoes what the delayed runnable showed.
        listItemView.imgView.setVisibility(View.INVISIBLE);

        // Selected row gets black at alpha 30 of 255; others get alpha 0, which clears recycled
        // rows.
        convertView.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        convertView.getBackground().setAlpha(isSelect ? 30 : 0);

        final INameItem item = datas.get(position);
        // The position is stored so the runnable can tell whether this holder still shows the
        // selected row.
        listItemView.pos = position;

        // Set per bind so the captured item matches the row's current data.
        listItemView.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleListener.mouduleEvent(itemEventType, item);
            }
        });

        listItemView.name.setText(item.getItemName());

        listItemView.name.setTag(item);
        return convertView;
    }

    // 隐藏当前选中项的编辑按钮，恢复显示勾选图标
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The position check skips the update when the holder has been recycled for another
            // row or the selection has moved since it was recorded.
            if (current != null && current.pos == selectItem) {
                current.btnEdit.setVisibility(View.INVISIBLE);
                current.imgView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Cancels any pending hide and schedules a new one. Only the last call within 2000 ms takes
     * effect.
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
        public Button btnEdit;
        public ImageView imgView;
        public int pos;
    }

    /**
     * Replaces the list reference only; redrawing is left to the caller.
     */
    public void setDatas(List<INameItem> datas) {
        this.datas = datas;
    }

    public List<INameItem> getDatas() {
        return this.datas;
    }

    public void setItemEventType(String itemEventType) {
        this.itemEventType = itemEventType;
    }
}
