/*
 * Callback for a row click, given the position and a type value.
 */
package com.garraria.tureself.listener;

public interface OnItemClickListener {
    void onItemClick(int position, int type);
}
