/*
 * Callback for a list row click, given only the row's position.
 */
package com.garraria.tureself.listener;

public interface OnItem {
    void onItemClick(int position);
}
