/*
 * Feeds BaseCardItem objects to a StackCardsView, which asks it for the count, each card's view
 * and each position's swipe, dismiss, fast-dismiss and rotation settings, all read straight from
 * the item's fields. Items can be appended in bulk, put at the front in two steps (add, then
 * insert), or removed by index.
 */
package com.garraria.tureself.fragment.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.StackCardsView;

import java.util.ArrayList;
import java.util.List;

public class CardsAdapter extends StackCardsView.Adapter {
    Context context;
    private List<BaseCardItem> mItems;
    private BaseCardItem baseCardItem;
    public CardsAdapter(Context context, List<BaseCardItem> items){
        this.context=context;
        mItems=items;

    }

    /**
     * Only stores the item; nothing reaches the list until insert() is called.
     */
    public void add(BaseCardItem item){
        this.baseCardItem=item;
    }
    public void appendItems(List<BaseCardItem> items) {
        // A null or empty batch returns early with no change notification; the list is created
        // lazily, sized to the first batch.
        int size = items == null ? 0 : items.size();
        if (size == 0) {
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<>(size);
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void insert(){
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        // Index 0 makes the item last passed to add() the first card, and calling insert twice
        // adds that same item twice.
        mItems.add(0,baseCardItem);
        notifyDataSetChanged();
    }

    public void remove(int num){
        mItems.remove(num);
        // Removal notifies only that position rather than the whole data set.
        notifyItemRemoved(num);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCardItem item = mItems.get(position);
        return item.getView(convertView, parent);
    }

    @Override
    public int getSwipeDirection(int position) {
        return mItems.get(position).swipeDir;
    }

    @Override
    public int getDismissDirection(int position) {
        return mItems.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return mItems.get(position).fastDismissAllowed;
    }

    @Override
    public int getMaxRotation(int position) {
        return mItems.get(position).maxRotation;
    }
}
