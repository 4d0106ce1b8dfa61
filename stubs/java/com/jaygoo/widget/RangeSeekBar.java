/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget, not served by the registry): a horizontal bar with two thumbs
 * that choose a range between a minimum and a maximum (default 0 to 100). Dragging the nearer thumb moves it
 * (the thumbs can't cross); each change, by the user or by setValue, goes to the OnRangeChangedListener.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float min = 0;
    private float max = 100;
    private float left = 0;
    private float right = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are passed on to View and otherwise ignored, so the thumb size and the
     * track, range and thumb colours are fixed here. The library's bar reads its range, mode and
     * colours from its own rsb_ attributes.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 11 * density;
        track.setStrokeWidth(3 * density);
        track.setColor(Color.parseColor("#DDDDDD"));
        range.setStrokeWidth(3 * density);
        range.setColor(Color.parseColor("#FFB400"));
        thumb.setColor(Color.WHITE);
        thumbEdge.setStyle(Paint.Style.STROKE);
        thumbEdge.setStrokeWidth(density);
        thumbEdge.setColor(Color.GRAY);
    }

    /** Sets the bar's ends; the chosen range is kept within them. */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = Math.max(min, max);
        setValue(left, right);
    }

    /** Sets both thumbs. */
    public void setValue(float leftValue, float rightValue) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()) + 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = startX();
        float end = endX();
        canvas.drawLine(start, cy, end, cy, track);
        float lx = toX(left);
        float rx = toX(right);
        canvas.drawLine(lx, cy, rx, cy, range);
        canvas.drawCircle(lx, cy, thumbRadius, thumb);
        canvas.drawCircle(lx, cy, thumbRadius, thumbEdge);
        canvas.drawCircle(rx, cy, thumbRadius, thumb);
        canvas.drawCircle(rx, cy, thumbRadius, thumbEdge);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) < Math.abs(value - right)
                        || (left == right && value < left);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(value);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void move(float value) {
        if (draggingLeft) {
            left = Math.min(clamp(value), right);
        } else {
            right = Math.max(clamp(value), left);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, true);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float startX() {
        return getPaddingLeft() + thumbRadius;
    }

    private float endX() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        float span = max - min;
        return startX() + (span == 0 ? 0 : (value - min) / span * (endX() - startX()));
    }

    private float toValue(float x) {
        float width = endX() - startX();
        return min + (width <= 0 ? 0 : (x - startX()) / width * (max - min));
    }
}
