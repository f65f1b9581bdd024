/*
 * The gesture listener and onLayout share scrollOffset and rowWidth: a scroll moves scrollOffset
 * within the bounds of the last measured rowWidth and asks for a new layout. onLayout then throws
 * away every child, asks the adapter for each item again, places them shifted left by scrollOffset
 * and records the new rowWidth. Adapter changes reach the same rebuild through the data set
 * observer. A tap is matched against the children's horizontal bounds, and child order equals
 * adapter order.
 */
package com.elretro.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list that lays its adapter's items out left to right, scrolls sideways with a finger
 * and reports a tap on an item to its OnItemClickListener. Items are not recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    ListAdapter adapter;

    /** How far the row is scrolled to the left, in pixels. */
    int scrollOffset;

    /**
     * Sum of all item widths from the last layout, independent of scrolling; it stays 0 until the
     * first layout with an adapter.
     */
    int rowWidth;

    GestureDetector gestureDetector;

    /**
     * Any change reported by the adapter only schedules a layout, which rebuilds every child from
     * the adapter.
     */
    DataSetObserver dataSetObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // Claiming the down event makes onTouchEvent return true, so the rest of the
                // gesture keeps coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // distanceX is positive when the finger moves left, which scrolls further right.
                // The offset is clamped to 0..rowWidth - getWidth(). With rowWidth 500, width 300,
                // offset 190 and distanceX 30, the result is min(220, 200) = 200. If the row is
                // narrower than the view, the upper bound is negative and the outer max makes it
                // 0.
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, rowWidth - getWidth()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Only the x coordinate is tested. Index i is both the child index and the adapter
                // position, because onLayout adds children in adapter order. A tap beside every
                // item returns false.
                for (int i = 0; i < getChildCount(); i++)
                {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight())
                    {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        if (this.adapter != null)
        {
            // Stops the old adapter's changes from relaying out this view.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        // A new list always starts scrolled to its first item.
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setSelection(int position)
    {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout starts with no children. Each item view is made fresh by getView with a
        // null convertView.
        removeAllViewsInLayout();
        if (adapter == null)
        {
            return;
        }

        // Children are placed from -scrollOffset, so the part scrolled past lies off the left
        // edge.
        int x = -scrollOffset;
        int height = bottom - top;
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            // The width is unspecified, so each item takes its natural width. Its height is capped
            // at the view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Undoes the shift. Three items 100 px wide at offset 50 end with x = 250, giving rowWidth
        // 300.
        rowWidth = x + scrollOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }
}
