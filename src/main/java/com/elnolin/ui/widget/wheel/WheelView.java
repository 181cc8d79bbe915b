/*
 * Custom view that draws the adapter's item texts as a vertical wheel centred on the current item,
 * with grey neighbours and two lines around the centre row. Touch moves build up scrollOffset, and
 * each full item height crossed steps currentItem. On release the wheel snaps to the nearest item,
 * or a tap above or below the centre row steps one item. Every change of current item goes through
 * setCurrentItem, which notifies the changing listeners only when the index actually changes. In
 * cyclic mode indexes wrap around the item count; otherwise they are clamped or ignored.
 */
package com.elnolin.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnolin.ui.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.elnolin.ui.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器:上下拖动选择,松手后停在最近的一项,点中间项的上下方各移动一项
 */
public class WheelView extends View {

    /**
     * 文字大小(dp)
     */
    public int TEXT_SIZE = 18;

    /**
     * 同时显示的项数
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Vertical padding in dp above and below the text. It is used only for the item height before
     * layout.
     */
    private static final int ITEM_PADDING = 8;

    private WheelViewAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private String label;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint itemPaint;
    private Paint currentPaint;
    private float lastY;
    private float downY;
    /**
     * Pixel shift of the drawn rows during a drag. Touch handling keeps it within one item height
     * either way and resets it to 0 on release.
     */
    private float scrollOffset;
    /**
     * Set once the finger moves more than a quarter item from the down point. It decides between
     * snapping and tap handling on release.
     */
    private boolean isDragging;

    public WheelView(Context context) {
        super(context);
        initData();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData() {
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * 更换适配器,当前项超出新的项数时停在最后一项
     */
    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Example: current item 7 with a new count of 5 becomes 4; an empty adapter gives 0. No
        // listener is notified here.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项,循环时超出范围的序号折回,不循环时忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Wraps with a non-negative modulo: with 5 items, -1 becomes 4 and 7 becomes 2.
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        // The same index means no listener call and no redraw.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * 当前项后面显示的单位
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 第index项的文本,超出范围时循环取或为空
     */
    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        // Text adapters supply the text directly. Other adapters are asked through their
        // one-argument getItem.
        if (adapter instanceof AbstractWheelTextAdapter) {
            CharSequence text = ((AbstractWheelTextAdapter) adapter).getItemText(index);
            return text == null ? null : text.toString();
        }
        return adapter.getItem(index);
    }

    private float getTextSizePx() {
        return TEXT_SIZE * getResources().getDisplayMetrics().density;
    }

    /**
     * 布局后为高度的五分之一,布局前按文字大小计算
     */
    private int getItemHeight() {
        if (getHeight() > 0) {
            // Once laid out, five rows share the height: 250 px gives 50 px per row, never below
            // 1.
            return Math.max(1, getHeight() / VISIBLE_ITEMS);
        }
        // Before layout, the height is the text size plus 8 dp above and below, e.g. 36 + 32 = 68
        // px at density 2.
        return (int) (getTextSizePx() + ITEM_PADDING * 2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width reserves one text-size square per character: a maxLength of at least 2, plus the
        // label and one extra when a label is set. Example: maxLength 4, a 2-character label and
        // 36 px text give 7 * 36 = 252 px plus padding.
        int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        int width = (int) (getTextSizePx() * (maxLength + (label == null ? 0 : label.length() + 1))) + getPaddingLeft()
                + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        itemPaint.setTextSize(getTextSizePx());
        currentPaint.setTextSize(getTextSizePx());
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Average of the ascent (negative) and descent. Subtracting it from a row's centre places
        // the text visually centred on that row.
        float baseLine = (currentPaint.descent() + currentPaint.ascent()) / 2f;
        // Rows drawn on each side of centre, plus one so that a partly scrolled row is filled. A
        // height of 250 with 50 px rows gives 3, so i runs from -3 to 3.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            // A null text (out of range when not cyclic) leaves a blank row.
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset - baseLine;
            // The label is appended only to the centre row, and only while the wheel is at rest.
            if (i == 0 && label != null && scrollOffset == 0) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y, i == 0 ? currentPaint : itemPaint);
        }
        // The two lines frame the centre row.
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, itemPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, itemPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the touch pass on to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            downY = lastY;
            isDragging = false;
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving down adds positive offset, which brings earlier items toward the centre.
            scrollOffset += event.getY() - lastY;
            lastY = event.getY();
            if (Math.abs(event.getY() - downY) > itemHeight / 4f) {
                isDragging = true;
            }
            // 拖过一整项时换当前项
            while (scrollOffset >= itemHeight) {
                // Example: with 50 px rows, an offset of 120 gives two steps back and leaves 20.
                scrollOffset -= itemHeight;
                scrollBy(-1);
            }
            // Dragging up steps forward the same way. At a non-cyclic end the step is clamped but
            // the offset is still reduced, so rows never drift past one item.
            while (scrollOffset <= -itemHeight) {
                scrollOffset += itemHeight;
                scrollBy(1);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // After a drag, leftover offset of more than half a row counts as one more step. With
            // 50 px rows, 30 steps back and 20 stays.
            if (isDragging) {
                // 停在最近的一项
                if (scrollOffset > itemHeight / 2f) {
                    scrollBy(-1);
                } else if (scrollOffset < -itemHeight / 2f) {
                    scrollBy(1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap (UP without a drag, not CANCEL) above the centre row selects the previous
                // item; below it, the next.
                float centerY = getHeight() / 2f;
                if (event.getY() < centerY - itemHeight / 2f) {
                    scrollBy(-1);
                } else if (event.getY() > centerY + itemHeight / 2f) {
                    scrollBy(1);
                }
            }
            // The offset is cleared in every case, so the wheel always comes to rest exactly on an
            // item.
            scrollOffset = 0;
            isDragging = false;
            invalidate();
            break;
        default:
            break;
        }
        // Consuming every event keeps the following moves and the release coming to this view.
        return true;
    }

    private void scrollBy(int items) {
        int index = currentItem + items;
        if (!isCyclic) {
            // The clamp holds non-cyclic scrolling at the ends. setCurrentItem then sees the same
            // index and does not notify.
            index = Math.max(0, Math.min(getItemsCount() - 1, index));
        }
        setCurrentItem(index);
    }
}
