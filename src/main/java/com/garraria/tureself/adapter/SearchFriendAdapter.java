/*
 * Wraps BaseQuickAdapter with a layout and data list chosen by the caller. convert binds nothing,
 * so each row shows its layout exactly as inflated.
 */
package com.garraria.tureself.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchFriendAdapter extends BaseQuickAdapter{

    public SearchFriendAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
