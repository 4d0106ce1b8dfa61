/*
 * Stand-in for ZLoading's ZLoadingDialog (com.zyao89.view.zloading, not served by the registry): a modal loading
 * dialog that spins a drawn figure of the chosen Z_TYPE in the chosen colour above a hint text, on a rounded panel
 * of the chosen background colour.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Z_TYPE type = Z_TYPE.CIRCLE;
    private int loadingColor = Color.WHITE;
    private String hintText = "";
    private float hintTextSize = 16;
    private int hintTextColor = Color.WHITE;
    private double durationTime = 1;
    private int backgroundColor = Color.parseColor("#CC111111");
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    /** The hint's size in sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        this.hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    /** How fast the figure turns: a multiple of the normal speed's period (0.5 = twice as fast). */
    public ZLoadingDialog setDurationTime(double percent) {
        this.durationTime = percent;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public Dialog show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        int size = (int) (48 * density);
        panel.addView(new Spinner(context, type, loadingColor, (long) (1200 * durationTime)),
                new LinearLayout.LayoutParams(size, size));
        if (hintText != null && hintText.length() > 0) {
            TextView hint = new TextView(context);
            hint.setText(hintText);
            hint.setTextColor(hintTextColor);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            hint.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (12 * density);
            panel.addView(hint, params);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The turning figure: arcs, dots or a star, redrawn while it is attached. */
    private static class Spinner extends View {
        private final Z_TYPE type;
        private final long period;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final Path path = new Path();
        private final long start = System.currentTimeMillis();

        Spinner(Context context, Z_TYPE type, int color, long period) {
            super(context);
            this.type = type;
            this.period = Math.max(period, 100);
            paint.setColor(color);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = w / 2;
            float cy = h / 2;
            float r = Math.min(w, h) / 2 * 0.8f;
            float angle = 360f * ((System.currentTimeMillis() - start) % period) / period;
            paint.setStrokeWidth(r / 6);
            switch (type) {
                case DOUBLE_CIRCLE:
                    paint.setStyle(Paint.Style.STROKE);
                    oval.set(cx - r, cy - r, cx + r, cy + r);
                    canvas.drawArc(oval, angle, 100, false, paint);
                    oval.set(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2);
                    canvas.drawArc(oval, -angle * 1.5f, 100, false, paint);
                    break;
                case LEAF_ROTATE:
                    paint.setStyle(Paint.Style.FILL);
                    canvas.save();
                    canvas.rotate(angle, cx, cy);
                    for (int i = 0; i < 4; i++) {
                        canvas.rotate(90, cx, cy);
                        oval.set(cx - r / 4, cy - r, cx + r / 4, cy - r / 6);
                        canvas.drawOval(oval, paint);
                    }
                    canvas.restore();
                    break;
                case STAR_LOADING:
                    paint.setStyle(Paint.Style.FILL);
                    path.reset();
                    for (int i = 0; i < 10; i++) {
                        double a = Math.toRadians(angle + i * 36 - 90);
                        float radius = i % 2 == 0 ? r : r * 0.45f;
                        float x = cx + (float) (radius * Math.cos(a));
                        float y = cy + (float) (radius * Math.sin(a));
                        if (i == 0) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    path.close();
                    canvas.drawPath(path, paint);
                    break;
                case CIRCLE:
                default:
                    paint.setStyle(Paint.Style.STROKE);
                    oval.set(cx - r, cy - r, cx + r, cy + r);
                    canvas.drawArc(oval, angle, 270, false, paint);
                    break;
            }
            if (isShown()) {
                postInvalidateDelayed(16);
            }
        }
    }
}
