/*
 * Callback for a row click, given the clicked view and its position.
 */
package com.garraria.tureself.listener;

import android.view.View;

public interface OnItemClickListener1 {
    void onItemClick(View view, int position);
}
