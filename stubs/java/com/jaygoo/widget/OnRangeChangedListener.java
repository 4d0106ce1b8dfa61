/*
 * Stand-in for RangeSeekBar's OnRangeChangedListener (com.jaygoo.widget, not served by the registry): hears each
 * change of the chosen range, and when a drag starts and ends.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
