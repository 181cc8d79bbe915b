/*
 * Builds the float view as an ImageView showing a bitmap snapshot of the dragged row over a
 * background color, and frees that bitmap when the drag ends. Only one bitmap is held in
 * floatBitmap, so each create call needs its matching destroy call before the next one.
 */
package com.elnolin.widget.sortlist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 用被拖动行的截图作为跟随手指的视图
 */
public class SimpleFloatViewManager implements DragSortListView.FloatViewManager {

    private ListView listView;
    /**
     * Shows through wherever the row snapshot is transparent.
     */
    private int backgroundColor = Color.BLACK;
    private Bitmap floatBitmap;

    public SimpleFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    /**
     * 截图下面的背景色
     */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        // A row that is off screen or not yet laid out gives null, so the list floats nothing.
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps the row's transparency, and the snapshot captures the row as it looks at
        // that moment.
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        ImageView imageView = new ImageView(listView.getContext());
        imageView.setBackgroundColor(backgroundColor);
        imageView.setImageBitmap(floatBitmap);
        return imageView;
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        // The image is cleared first so the ImageView never draws a recycled bitmap; recycle then
        // releases the pixel memory.
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
    }
}
