/*
 * Base for stack cards: each subclass builds its own view, while package fields hold the per-card
 * swipe, dismiss, fast-dismiss and rotation settings that CardsAdapter reads.
 */
package com.garraria.tureself.fragment.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.StackCardsView;

public abstract class BaseCardItem {
    protected Context mContext;
    boolean fastDismissAllowed =true;
    int swipeDir = StackCardsView.SWIPE_ALL;
    int dismissDir = StackCardsView.SWIPE_ALL;
    int maxRotation=8;
    public BaseCardItem(Context context){
        mContext=context;
    }


    public abstract View getView(View convertView, ViewGroup parent);
}
