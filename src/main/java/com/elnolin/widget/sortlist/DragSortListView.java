/*
 * Lets a user reorder rows: holding a row for the long-press timeout hides it and draws a float
 * view in its place that follows the finger, and releasing reports the old and new positions to
 * the DropListener. dispatchTouchEvent drives the whole gesture, while startDragRunnable,
 * startDrag, stopDrag, getDropPosition and dispatchDraw share downPosition, dragging, hiddenRow,
 * floatView and floatTop. Moving beyond the touch slop before the timeout cancels the pending drag
 * so the list scrolls as usual. Dragging stays off while dragEnabled is false or no DropListener
 * is set.
 */
package com.elnolin.widget.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可拖动排序的列表:长按一行后上下拖动,松手时把原位置和新位置交给DropListener,
 * 由它调整适配器里的顺序。没有长按就移动时照常滚动。
 */
public class DragSortListView extends ListView {

    /**
     * 松手时回调,from为拖动的行原来的位置,to为松手处的位置
     */
    public interface DropListener {
        /**
         * Called only on ACTION_UP, and only when the two positions differ.
         */
        void drop(int from, int to);
    }

    /**
     * 生成拖动时跟随手指的视图
     */
    public interface FloatViewManager {
        /**
         * May return null, in which case the row is still hidden but nothing is drawn in its
         * place.
         */
        View onCreateFloatView(int position);

        /**
         * Called from stopDrag only with the non-null view that onCreateFloatView returned.
         */
        void onDestroyFloatView(View floatView);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private boolean dragEnabled = true;

    private int touchSlop;
    private int downPosition = INVALID_POSITION;
    private float downY;
    private float lastY;
    private boolean dragging;
    private View hiddenRow;
    private View floatView;
    /**
     * Top of the float view in list coordinates, which dispatchDraw uses as the canvas offset.
     */
    private int floatTop;
    /**
     * Distance from the row top to the finger at the press, which keeps the grip point under the
     * finger: a row top of 100 and a press at 130 give 30, so a finger at 250 puts floatTop at
     * 220.
     */
    private int floatOffset;

    /**
     * 长按时开始拖动
     */
    private final Runnable startDragRunnable = new Runnable() {
        @Override
        public void run() {
            // The gesture may already be over (downPosition reset) or a drag may already be
            // running.
            if (downPosition == INVALID_POSITION || dragging) {
                return;
            }
            startDrag((int) lastY);
            // 取消列表自己对这次按下的处理
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, lastY, 0);
            // Goes through super so this class's own CANCEL handling, which would stop the drag
            // just started, is skipped; the ListView drops its pressed row and pending click.
            DragSortListView.super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    };

    public DragSortListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setFloatViewManager(FloatViewManager floatViewManager) {
        this.floatViewManager = floatViewManager;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dragEnabled || dropListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        int y = (int) ev.getY();
        lastY = ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press that is not on a row gives INVALID_POSITION, and then no drag timer is
            // posted.
            downPosition = pointToPosition((int) ev.getX(), y);
            downY = ev.getY();
            if (downPosition != INVALID_POSITION) {
                postDelayed(startDragRunnable, ViewConfiguration.getLongPressTimeout());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // While dragging, moves are consumed and never reach ListView, so the list does not
            // scroll.
            if (dragging) {
                floatTop = y - floatOffset;
                invalidate();
                return true;
            }
            if (Math.abs(ev.getY() - downY) > touchSlop) {
                // 没有长按就移动,是在滚动
                removeCallbacks(startDragRunnable);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Releasing before the timeout removes the timer, so a plain tap never starts a drag
            // later.
            removeCallbacks(startDragRunnable);
            if (dragging) {
                int to = getDropPosition(y);
                stopDrag();
                // A cancel ends the drag without a drop.
                if (ev.getAction() == MotionEvent.ACTION_UP && to != downPosition) {
                    dropListener.drop(downPosition, to);
                }
                downPosition = INVALID_POSITION;
                // Consumed so the ListView does not treat the release as a click on a row.
                return true;
            }
            downPosition = INVALID_POSITION;
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag(int y) {
        dragging = true;
        if (getParent() != null) {
            // Keeps parent containers from taking over the moves while a drag is running.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The child index is the adapter position minus the first visible position; if the row is
        // off screen this is null, and the drag starts with nothing hidden or floated.
        hiddenRow = getChildAt(downPosition - getFirstVisiblePosition());
        if (hiddenRow != null) {
            floatOffset = (int) downY - hiddenRow.getTop();
            if (floatViewManager != null) {
                floatView = floatViewManager.onCreateFloatView(downPosition);
            }
            if (floatView != null) {
                // The float view is never added to the view tree, so it is measured and laid out
                // here at exactly the row's size before it is drawn.
                floatView.measure(MeasureSpec.makeMeasureSpec(hiddenRow.getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(hiddenRow.getHeight(), MeasureSpec.EXACTLY));
                floatView.layout(0, 0, hiddenRow.getWidth(), hiddenRow.getHeight());
            }
            // INVISIBLE keeps the row's space, which leaves a gap where the row was.
            hiddenRow.setVisibility(INVISIBLE);
        }
        floatTop = y - floatOffset;
        invalidate();
    }

    private void stopDrag() {
        dragging = false;
        if (hiddenRow != null) {
            hiddenRow.setVisibility(VISIBLE);
            hiddenRow = null;
        }
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        invalidate();
    }

    /**
     * 手指所在的行,在列表上方或下方时取第一行或最后一行
     */
    private int getDropPosition(int y) {
        int count = getCount();
        if (count == 0) {
            // An empty list returns the start position, so no drop is reported.
            return downPosition;
        }
        if (y < 0) {
            return getFirstVisiblePosition();
        }
        // Uses the horizontal middle, so the finger's x does not affect which row is hit.
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            // A point between rows or below the last one: above the first child it maps to the
            // first visible row, and otherwise to the last visible row, capped at count - 1.
            View first = getChildAt(0);
            if (first != null && y < first.getTop()) {
                return getFirstVisiblePosition();
            }
            return Math.min(count - 1, getLastVisiblePosition());
        }
        return position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The float view is drawn after the children so it appears above them.
        super.dispatchDraw(canvas);
        if (dragging && floatView != null) {
            canvas.save();
            canvas.translate(0, floatTop);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
