package com.garraria.tureself.listener;

/** An adapter that lets its rows be dragged to another place or swiped away. */
public interface ItemTouchMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int position);
}
