/*
 * Stand-in for TDialog's OnBindViewListener (com.timmy.tdialog, not served by the registry): called once the
 * dialog's layout is inflated, so the caller can fill its views.
 */
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
