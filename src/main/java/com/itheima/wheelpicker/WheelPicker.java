/*
 * Draws a list's items as the rows of a wheel centred on the selected index, and turns touches
 * into a new selection. selected is the row at the centre and offset is the pixel drag since the
 * finger went down. onDraw places each row from both, so a drag moves the text without changing
 * selected. On release settle turns the drag or tap into a step count, clamps or wraps the index,
 * clears offset and tells the listener.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, five rows in its height: the middle row is the selected one. Dragging turns the wheel and it settles on the
 * nearest row; tapping a row above or below the middle turns it to that row. Drawn in code, with no
 * resources or attributes of its own.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text size times 2.2, used to request a size in onMeasure, while itemHeight is what drawing
     * and touch use after layout.
     */
    private final int defaultItemHeight;
    private int itemHeight;
    private final int touchSlop;
    private List<?> data = new ArrayList<>();
    private int selected;
    private boolean cyclic;
    private boolean indicator;
    private float downY;
    /**
     * Finger travel in pixels since ACTION_DOWN, positive when the finger moves down, and zero
     * whenever the wheel is at rest.
     */
    private float offset;
    private boolean dragging;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        defaultItemHeight = (int) (textSize * 2.2f);
        itemHeight = defaultItemHeight;
        indicatorPaint.setColor(Color.parseColor("#EEEEEE"));
        indicatorPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List data) {
        // A null list becomes an empty one, and a selection past the new end falls back to the
        // first row. Layout is requested because the measured width depends on the widest item.
        this.data = data == null ? new ArrayList<>() : data;
        if (selected >= this.data.size()) {
            selected = 0;
        }
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        // Clamped, not wrapped, even on a cyclic wheel: with no data, min gives -1 and max brings
        // it back to 0. The listener is not told.
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, (int) textPaint.measureText(String.valueOf(item)));
        }
        // Width is the widest text plus one default row height of margin, and height asks for five
        // default rows. resolveSize may still shrink or grow either one.
        int width = resolveSize(widest + defaultItemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Five rows always share the height the wheel is given. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 500 px with no padding gives 100 px rows, while a content height under five
        // pixels gives 0 and keeps the default.
        int rows = (h - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS;
        itemHeight = rows > 0 ? rows : defaultItemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (indicator) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, indicatorPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, indicatorPaint);
        }
        if (data.isEmpty()) {
            return;
        }
        // Covers half the height plus two rows, so rows sliding in during a drag are drawn: 500 /
        // 100 / 2 + 2 gives 4, drawing i from -4 to 4.
        int rows = getHeight() / itemHeight / 2 + 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so that the glyphs are centred vertically on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = -rows; i <= rows; i++) {
            int index = indexAt(selected + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // This is 0 at the centre and reaches 1 at two and a half rows away, so alpha falls
            // from 255 to 102.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            // setColor overwrites alpha, so setAlpha has to come after it.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baseline, textPaint);
        }
    }

    /** The data index shown at a row position, or -1 past the ends of a wheel that does not wrap. */
    private int indexAt(int position) {
        int size = data.size();
        if (cyclic) {
            // Adding size before the second modulo brings negatives into range: size 5 and
            // position -1 give 4. Callers reach this only when data is non-empty, so size is never
            // zero.
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                offset = 0;
                dragging = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the gesture once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop, dragging stays true until settle, even if the
                // finger comes back.
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = event.getY() - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    // Moving the finger up gives positive steps, toward later items: 160 px up
                    // with 100 px rows is round(1.6) = 2.
                    steps = Math.round(-(event.getY() - downY) / itemHeight);
                } else {
                    // A tap counts rows from the centre: on a 500 px wheel, a tap at 350 gives
                    // round(1.0) = 1, the next item. A tap on the middle row gives 0 but still
                    // settles and notifies.
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    performClick();
                }
                settle(selected + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Returns to the current row with no step, and still calls the listener.
                settle(selected);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void settle(int position) {
        offset = 0;
        dragging = false;
        // There is no animation, so the wheel jumps to the row. With size 3, selected 2 and 2
        // steps, the result clamps to 2, or wraps to 1 when cyclic.
        selected = cyclic ? indexAt(position) : Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
        // Called on every settle, even when the row did not change.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(selected), selected);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
