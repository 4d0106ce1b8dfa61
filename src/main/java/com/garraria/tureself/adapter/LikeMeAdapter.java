/*
 * Adds drag reordering to a BaseQuickAdapter. onItemMove swaps two entries in the data list and
 * announces the move. onItemRemove refuses every removal, and convert binds nothing.
 */
package com.garraria.tureself.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraria.tureself.listener.ItemTouchMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeMeAdapter extends BaseQuickAdapter implements ItemTouchMoveListener {
    /**
     * Set to the same list object given to the superclass, so a swap here changes what the adapter
     * displays.
     */
    List list = new ArrayList();
    public LikeMeAdapter(int resId, @Nullable List data) {
        super(resId, data);
        list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public boolean onItemMove(int initialPosition, int finalPosition) {
        // The data is swapped before notifyItemMoved, so it already matches the view when the move
        // animates. For example, moving 2 to 3 exchanges those two entries.
        Collections.swap(list, initialPosition, finalPosition);
        notifyItemMoved(initialPosition, finalPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int finalPosition) {
        // Returning false reports that the removal was not handled.
        return false;
    }
}
