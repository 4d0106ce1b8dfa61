/*
 * Stand-in for Flexbox 1.x's FlexboxLayoutManager (com.google.android.flexbox; the registry serves only the
 * AndroidX 3.x, not one for the support RecyclerView). A layout manager that places items in rows from the start
 * edge and begins a new row when the next item doesn't fit the width, each item stretched to its row's height: the
 * ROW, WRAP and STRETCH that the app sets, the only arrangement laid out. It lays out every item (the lists it
 * serves are short tag lists), measures to its content when wrap_content, and scrolls vertically when taller than
 * its box.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The three setters ignore their argument, unlike Flexbox, which stores it and lays out again;
     * every layout here stays row, wrap and stretch.
     */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
    }

    public void setAlignItems(int alignItems) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            contentHeight = 0;
            scrollY = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean unbounded = getWidthMode() == View.MeasureSpec.UNSPECIFIED || getWidth() == 0;

        View[] views = new View[count];
        int[] widths = new int[count];
        int[] heights = new int[count];
        int[] lineOf = new int[count];
        int[] lineHeights = new int[count];
        int line = 0;
        int x = left;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            widths[i] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            heights[i] = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (!unbounded && x > left && x + widths[i] > right) {
                line++;
                x = left;
            }
            views[i] = view;
            lineOf[i] = line;
            lineHeights[line] = Math.max(lineHeights[line], heights[i]);
            x += widths[i];
        }

        int y = getPaddingTop() - scrollY;
        int lineTop = y;
        int current = 0;
        x = left;
        for (int i = 0; i < count; i++) {
            if (lineOf[i] != current) {
                lineTop += lineHeights[current];
                current = lineOf[i];
                x = left;
            }
            View view = views[i];
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int lineHeight = lineHeights[current];
            if (heights[i] < lineHeight) {
                int inner = lineHeight - lp.topMargin - lp.bottomMargin;
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(inner - (getDecoratedMeasuredHeight(view) - view.getMeasuredHeight()),
                                View.MeasureSpec.EXACTLY));
            }
            int top = lineTop + lp.topMargin;
            int childLeft = x + lp.leftMargin;
            layoutDecorated(view, childLeft, top, childLeft + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view));
            x += widths[i];
        }
        lineTop += lineHeights[current];
        contentHeight = lineTop + scrollY - getPaddingTop();
        int maxScroll = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        if (scrollY > maxScroll && getHeightMode() != View.MeasureSpec.UNSPECIFIED) {
            int back = scrollY - maxScroll;
            scrollY = maxScroll;
            offsetChildrenVertical(back);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int maxScroll = Math.max(0, contentHeight - visible);
        int target = Math.max(0, Math.min(maxScroll, scrollY + dy));
        int delta = target - scrollY;
        if (delta != 0) {
            scrollY = target;
            offsetChildrenVertical(-delta);
        }
        return delta;
    }

    @Override
    public void scrollToPosition(int position) {
        // Ignores the position and goes back to the top, unlike Flexbox, which brings the given
        // item into view.
        scrollY = 0;
        requestLayout();
    }
}
