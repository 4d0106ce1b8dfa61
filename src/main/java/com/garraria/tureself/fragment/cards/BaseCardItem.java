package com.garraria.tureself.fragment.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Per-card settings that CardsAdapter reads for each position; subclasses supply the view and may
 * change these defaults.
 */
public abstract class BaseCardItem {
    protected Context mContext;
    boolean fastDismissAllowed =true;
    // 15: all four directions
    int swipeDir = 15;
    int dismissDir = 15;
    int maxRotation=8;
    public BaseCardItem(Context context){
        mContext=context;
    }


    public abstract View getView(View convertView, ViewGroup parent);
}
