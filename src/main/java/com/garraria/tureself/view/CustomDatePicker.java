/*
 * Shows a bottom sheet with year, month and day wheels limited to a range of whole days. Both
 * wheel changes and show go through choose, which builds the requested date at midnight, cuts the
 * day to the month's length, clamps the date into the range, stores it in chosen and rebuilds all
 * three value lists and wheels. The lists years, months and days hold the numbers behind each
 * wheel's labels, so a selected position maps straight back to its number. Confirm passes chosen's
 * milliseconds to the callback.
 */
package com.garraria.tureself.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garraria.tureself.R;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date chooser at the bottom of the screen: year, month and day wheels limited to the range given, with
 * cancel and confirm. Confirm hands the chosen day (midnight, local time) to the callback in milliseconds.
 */
public class CustomDatePicker {
    private final Callback callback;
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar chosen = Calendar.getInstance();
    private final Dialog dialog;
    private final WheelPicker yearWheel;
    private final WheelPicker monthWheel;
    private final WheelPicker dayWheel;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();
    private boolean canShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.callback = callback;
        // Both ends are cut back to midnight so they compare exactly with chosen, which choose
        // always builds at midnight.
        begin.setTimeInMillis(beginTimestamp);
        end.setTimeInMillis(endTimestamp);
        for (Calendar c : new Calendar[]{begin, end}) {
            startOfDay(c);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_date_picker, null, false);
        yearWheel = (WheelPicker) view.findViewById(R.id.wheel_date_year);
        monthWheel = (WheelPicker) view.findViewById(R.id.wheel_date_month);
        dayWheel = (WheelPicker) view.findViewById(R.id.wheel_date_day);
        yearWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Each wheel supplies only its own new value and takes the other two parts from
                // chosen, letting choose re-clamp day and range together.
                choose(years.get(position), chosen.get(Calendar.MONTH) + 1, chosen.get(Calendar.DAY_OF_MONTH));
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                choose(chosen.get(Calendar.YEAR), months.get(position), chosen.get(Calendar.DAY_OF_MONTH));
            }
        });
        dayWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                choose(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH) + 1, days.get(position));
            }
        });
        view.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down; the field is read only when the button is
                // clicked, by which time it is set.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDatePicker.this.callback.onTimeSelected(chosen.getTimeInMillis());
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity with full width and wrapped height makes the dialog a sheet along the
            // foot of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** Moves to the given day, kept inside the range, and fills the wheels with the days that can be chosen. */
    private void choose(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Starting from day 1 lets getActualMaximum report the month's length, to which the day is
        // cut: moving from 31 March to February in a non-leap year gives the 28th.
        c.set(year, month - 1, 1);
        day = Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        // A date outside the range snaps to the nearer end: with the range 10 May 2020 to 20 Aug
        // 2024, asking for 15 Mar 2020 gives 10 May 2020.
        if (c.before(begin)) {
            c.setTimeInMillis(begin.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        chosen.setTimeInMillis(c.getTimeInMillis());
        int y = chosen.get(Calendar.YEAR);
        int m = chosen.get(Calendar.MONTH) + 1;

        // Years always span the whole range; months are narrowed only in the first and last year,
        // and days only in the first and last month.
        fill(years, begin.get(Calendar.YEAR), end.get(Calendar.YEAR));
        // With the range starting May 2020 and ending Aug 2024, year 2020 lists months 5 to 12,
        // 2024 lists 1 to 8, and other years 1 to 12.
        fill(months, y == begin.get(Calendar.YEAR) ? begin.get(Calendar.MONTH) + 1 : 1,
                y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        boolean firstMonth = y == begin.get(Calendar.YEAR) && m == begin.get(Calendar.MONTH) + 1;
        boolean lastMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        // In the last month the days end at the range's end day, otherwise at the chosen month's
        // real length, such as 29 for February 2024.
        fill(days, firstMonth ? begin.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : chosen.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Clamping keeps every chosen part inside its list, so indexOf inside show finds a
        // position for each wheel.
        show(yearWheel, years, "年", y);
        show(monthWheel, months, "月", m);
        show(dayWheel, days, "日", chosen.get(Calendar.DAY_OF_MONTH));
    }

    private static void fill(List<Integer> list, int from, int to) {
        list.clear();
        // Both ends are included; a from above to leaves the list empty.
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
    }

    private static void show(WheelPicker wheel, List<Integer> values, String unit, int value) {
        List<String> labels = new ArrayList<>();
        for (Integer v : values) {
            // Each label is the number followed by the unit, such as 2024年.
            labels.add(v + unit);
        }
        wheel.setData(labels);
        wheel.setSelectedItemPosition(values.indexOf(value));
    }

    /** Opens the chooser on the given day (kept inside the range). */
    public void show(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        choose(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        Window window = dialog.getWindow();
        if (window != null) {
            // The animation is chosen on every opening, so setCanShowAnim takes effect the next
            // time show is called; 0 means no window animation.
            window.setWindowAnimations(canShowAnim ? R.style.AnimBottom : 0);
        }
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // One flag covers both the back button and touches outside the sheet.
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setScrollLoop(boolean canLoop) {
        // All three wheels loop or stop at their ends together.
        yearWheel.setCyclic(canLoop);
        monthWheel.setCyclic(canLoop);
        dayWheel.setCyclic(canLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
