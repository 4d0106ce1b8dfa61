/*
 * Shows a caller-built View as a dialog pinned to the bottom, full width, with its height fixed to
 * 40% of the display height, closing on an outside tap.
 */
package com.garraria.tureself.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garraria.tureself.R;

/**
 * Description:选择性别的dialog
 */
public class ChooseSexDialog extends Dialog{
    View view;
    public ChooseSexDialog(@NonNull Context context, View view) {
        super(context, R.style.MyDialog);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 0.4 times the display height, and the int cast drops the fraction: a 1920 px
        // display gives 768 px, and a 1281 px one gives 512.
        lp.height = (int) (d.getHeight() * 0.4);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public interface OnClickListener {
        void onConfirmClick();
    }
}
