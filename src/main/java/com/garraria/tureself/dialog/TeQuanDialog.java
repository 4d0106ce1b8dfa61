/*
 * Shows a caller-built View as a centred dialog whose width is 80% of the display width and whose
 * height wraps its content, closing on an outside tap.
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

public class TeQuanDialog extends Dialog {
    View view;

    public TeQuanDialog(@NonNull Context context, View view) {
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
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 0.8 times the display width, truncated by the int cast: 1080 px gives 864 px,
        // and 1081 px also gives 864.
        lp.width=(int)(d.getWidth()*0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public interface OnClickListener {
        void onConfirmClick();
    }
}
