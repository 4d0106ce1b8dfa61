/*
 * Lays four boxed TextViews in a row and stretches a transparent, cursorless number EditText over
 * the same area, so keyboard input lands in the field while the boxes display its characters. A
 * TextWatcher copies the text into the boxes after each change, compares the new length with the
 * previous one to tell deletions apart, and then notifies the listener. Tapping the view focuses
 * the field and asks for the soft keyboard.
 */
package com.garraria.tureself.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The verification code entry: four boxes, one digit each, typed into one hidden field that lies over them.
 * Tells its listener when all four are filled and when a digit is deleted.
 */
public class SecurityCodeView extends RelativeLayout {
    private static final int LENGTH = 4;
    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCompleteListener inputCompleteListener;
    /**
     * Length at the previous change; comparing against it is the only way the watcher tells a
     * deletion from an insertion.
     */
    private int lastLength;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Zero width with weight 1 shares the row equally among the four boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            int margin = dp(8);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the field at four characters, so extra typing or a longer paste
        // never runs past the boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                int length = s.length();
                // Compared before lastLength is overwritten; lastLength is kept current even with
                // no listener, so a listener set later still sees deletions correctly.
                boolean deleted = length < lastLength;
                lastLength = length;
                if (inputCompleteListener == null) {
                    return;
                }
                // A full code reports completion, a shorter text after a deletion reports that,
                // and other growth stays silent: typing 1, 2, 3 says nothing, the fourth digit
                // calls inputComplete, and a backspace from four calls deleteContent(true).
                if (length == LENGTH) {
                    inputCompleteListener.inputComplete();
                } else if (deleted) {
                    inputCompleteListener.deleteContent(true);
                }
            }
        });
        // Added after the row so it is drawn on top; its transparent text and background leave
        // only the boxes visible.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                // The keyboard is requested explicitly, since focusing the field alone may not
                // open it.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        });
        // Draws the empty boxes with the first outlined before any input arrives.
        showDigits("");
    }

    private void showDigits(String code) {
        for (int i = 0; i < LENGTH; i++) {
            // Box i shows the i-th character, or nothing once i passes the text's length.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // A fresh drawable per box on each change, because the stroke colour differs between
            // boxes.
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setCornerRadius(dp(6));
            // the box the next digit goes into is outlined in the accent colour
            frame.setStroke(dp(1), Color.parseColor(i == code.length() ? "#FFB74D" : "#CCCCCC"));
            boxes[i].setBackground(frame);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen, truncating: 8dp at density 2.75 gives 22
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The digits typed so far. */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }
}
