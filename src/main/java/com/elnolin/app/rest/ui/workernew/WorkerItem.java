/*
 * Shows one worker as a name and a round button labelled with the name's last character, and marks
 * itself selected when either is tapped. loadData sets the text and the data object and attaches
 * the click listeners, so taps do nothing until it has been called. A tap highlights this item and
 * passes "select_worker", the item and its object to the listener set by setSameItemClickListener.
 * That listener must be set before the first tap, since onClick calls it without a check.
 */
package com.elnolin.app.rest.ui.workernew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.util.StringUtils;

/**
 * 员工item
 */
public class WorkerItem extends RelativeLayout {
    private Button itemBg;
    private TextView name;
    private Object object;
    private OnSampleItemClickListener sameItemClickListener;
    private ImageView imgBg;

    public WorkerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取布局文件
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.worker_item_new, this);
        name = (TextView) findViewById(R.id.item_name);
        itemBg = (Button) findViewById(R.id.btn_main);
        imgBg = (ImageView) findViewById(R.id.imgBg);
    }

    /**
     * 加载数据
     *
     * @param showName
     * @param object
     */
    public void loadData(String showName, Object object) {
        showName = StringUtils.nullToEmpty(showName);
        this.name.setText(showName);
        // Only the last character is shown on the button, for example "Anna" gives "a". An empty
        // name gives an empty label.
        this.itemBg.setText(showName == null || showName.isEmpty() ? "" : showName.substring(showName.length() - 1));
        this.object = object;

        // New listeners are attached on each load and replace the earlier ones, so reloading an
        // item is fine.
        this.itemBg.setOnClickListener(new WorkerClickListener(this));
        this.name.setOnClickListener(new WorkerClickListener(this));
    }

    /**
     * 设置是否选中
     *
     * @param isSelect
     */
    public void setSelect(Boolean isSelect) {
        // A selected item shows the highlight drawable, and an unselected one has its background
        // cleared. A tap only ever selects, so deselecting other items is up to the caller.
        if (isSelect) {
            this.imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
        } else {
            this.imgBg.setBackgroundDrawable(null);
        }
    }

    /**
     * 获取当前item数据对象
     *
     * @return
     */
    public Object getObject() {
        return object;
    }

    public void setSameItemClickListener(OnSampleItemClickListener sameItemClickListener) {
        this.sameItemClickListener = sameItemClickListener;
    }

    /**
     * 员工点击事件
     */
    private class WorkerClickListener implements View.OnClickListener {

        /**
         * Always the enclosing WorkerItem, passed in by loadData.
         */
        private WorkerItem workerItem;

        public WorkerClickListener(WorkerItem workerItem) {
            this.workerItem = workerItem;
        }

        @Override
        public void onClick(View v) {

            // 设置当前item选中
            WorkerItem.this.setSelect(true);
            // 回调item点击事件
            WorkerItem.this.sameItemClickListener.onSampleItemClick("select_worker", workerItem, WorkerItem.this.object);
        }
    }

}
