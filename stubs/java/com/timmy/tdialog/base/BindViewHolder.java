/*
 * Stand-in for TDialog's BindViewHolder (com.timmy.tdialog, not served by the registry): holds the dialog's
 * inflated layout in the public field bindView.
 */
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder {
    public View bindView;

    public BindViewHolder(View view) {
        this.bindView = view;
    }
}
