/*
 * Horizontal, swipeable list that builds one child per adapter item and lays the children out side
 * by side, shifted left by a scroll offset. An adapter change sets a flag that makes the next
 * measure or layout pass rebuild every child. Touch events go to a GestureDetector, which either
 * moves the next offset or starts the Scroller. Each layout pass clamps that offset to the
 * scrollable range and copies it into the current offset. While the Scroller runs, each layout
 * posts another layout on the next animation frame, and a tap is mapped to the child under the
 * finger and reported as an item click.
 */
package com.garmevex.sdklib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 文件名：HorizontalListView.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：横向列表，左右滑动，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    // 当前布局使用的横向偏移量（px）
    private int currentX;
    // 下一次布局要使用的横向偏移量（px）
    private int nextX;
    /**
     * Largest allowed offset: total child width minus the width inside the padding, never below 0.
     * With three 200 px children in a 400 px view it is 200. It is recomputed in every layout
     * pass.
     */
    private int maxX;
    /**
     * Child index, set by setSelection or a tap and cleared on reset.
     */
    private int selectedPosition = INVALID_POSITION;
    /**
     * When true, the next fillChildren call discards and recreates every child.
     */
    private boolean dataChanged;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * A content change keeps the scroll offset and only rebuilds the children, while an
     * invalidation also resets the offsets and the selection.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            resetList();
            requestLayout();
        }
    };

    /**
     * Posted while the Scroller is moving, so each animation frame runs another layout that reads
     * the Scroller's next position.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches the old adapter first, so its later changes no longer trigger rebuilds here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetList();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // The selection is used directly as a child index, which matches the adapter position
        // because fillChildren creates a child for every item.
        if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
            return null;
        }
        return getChildAt(selectedPosition);
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
        scrollToItem(position, false);
    }

    public int getCurrentX() {
        return currentX;
    }

    public int getNextX() {
        return nextX;
    }

    /**
     * 滚动到指定条目，使其左边缘对齐列表左边缘（受可滚动范围限制）
     */
    public void scrollToItem(int index, boolean smooth) {
        // Sums the measured widths of the children before index, then clamps the sum to 0..maxX.
        // With widths 100, 150 and 200 and index 2, the target is 250. An index past the last
        // child sums all of them, and before the first measure every width is 0, so the target is
        // 0.
        int target = 0;
        int count = Math.min(index, getChildCount());
        for (int i = 0; i < count; i++) {
            target += getChildAt(i).getMeasuredWidth();
        }
        target = Math.max(0, Math.min(target, maxX));
        // Stops any running fling, so onLayout does not replace the new target with the Scroller's
        // position.
        scroller.forceFinished(true);
        if (smooth) {
            // Animates from the pending offset by the difference, and onLayout then reads the
            // Scroller on each frame.
            scroller.startScroll(nextX, 0, target - nextX, 0);
        } else {
            nextX = target;
        }
        requestLayout();
    }

    private void resetList() {
        scroller.forceFinished(true);
        currentX = 0;
        nextX = 0;
        maxX = 0;
        selectedPosition = INVALID_POSITION;
        // The in-layout variant removes the children without requesting a layout itself; callers
        // request one afterwards.
        removeAllViewsInLayout();
        dataChanged = true;
    }

    private void fillChildren() {
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        // Each item gets a fresh view (convertView is null), and all items are created in one
        // pass. A count of 0 leaves the list empty.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Views without layout params default to their natural width and the full height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The final true keeps the added child from requesting a layout during measure or
            // layout.
            addViewInLayout(child, -1, params, true);
        }
    }

    private void measureItem(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A fixed width is exact. WRAP_CONTENT and MATCH_PARENT both become UNSPECIFIED, so each
        // child takes its natural width on an unbounded row.
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec;
        int size = MeasureSpec.getSize(heightSpec);
        // Height rules: a fixed value is exact, and an unbounded parent stays unbounded.
        // MATCH_PARENT under an exact parent fills it, and everything else is capped at the
        // available size.
        if (params.height >= 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, childHeightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must exist before they can be measured, so this runs first on every measure
        // pass.
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        // Children get the parent's height mode with the vertical padding removed, never below 0.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padding), heightMode);
        int totalWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, childSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The wanted size is the summed child width and the tallest child height, each plus
        // padding, limited by the parent's specs.
        int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + padding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The data can change after the last measure. In that case the children are rebuilt here
        // and measured at exactly the height inside the padding.
        if (dataChanged) {
            fillChildren();
            int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                measureItem(getChildAt(i), heightSpec);
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        maxX = Math.max(0, totalWidth - (right - left - getPaddingLeft() - getPaddingRight()));

        // Advances a running fling or smooth scroll and takes its position as the new offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping here also covers drag offsets, which are not limited when they are changed.
        nextX = Math.max(0, Math.min(nextX, maxX));
        currentX = nextX;

        // Children are placed left to right, starting at the left padding minus the offset. At
        // offset 120 with no padding, the first child starts at -120.
        int childLeft = getPaddingLeft() - currentX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(childLeft, childTop, childLeft + width, childTop + child.getMeasuredHeight());
            childLeft += width;
        }

        // Keeps the animation going until the Scroller reports it is finished.
        if (!scroller.isFinished()) {
            postOnAnimation(scrollRunnable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the gesture detector sees every event as well. If
        // either one handles it, the event counts as handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true is needed for the detector to report the later scroll and fling
            // events. Stopping the Scroller lets a touch halt a fling.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so dragging left raises the offset
            // and moves the content left.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because the offset moves opposite to the finger, and the
            // fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect rect = new Rect();
            // Hit rects are in this view's coordinates, the same as the event's x and y. The first
            // child containing the point is selected and clicked with the adapter's id for that
            // position.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    selectedPosition = i;
                    performItemClick(child, i, adapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }
}
