package com.garraria.tureself.view;

import android.content.Context;
import android.util.AttributeSet;

import com.itheima.wheelpicker.WheelPicker;

import java.util.List;

/**
 * One column of the address picker (province, city or area): a wheel of names. New data starts at
 * its first name; turning the wheel tells the listener the name that is now chosen.
 */
public class DiquPickerView extends WheelPicker {
    private onSelectListener mSelectListener;

    public DiquPickerView(Context context) {
        this(context, null);
    }

    public DiquPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(true);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (mSelectListener != null) {
                    mSelectListener.onSelect(String.valueOf(data));
                }
            }
        });
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        setSelectedItemPosition(0);
    }

    /** The chosen name, or "" while the wheel is empty. */
    public String getSelect() {
        List data = getData();
        return data.isEmpty() ? "" : String.valueOf(data.get(getCurrentItemPosition()));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
