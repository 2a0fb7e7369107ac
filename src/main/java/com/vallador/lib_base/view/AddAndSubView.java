/*
 * Builds its three child views in code and keeps the count in value. Every change, whether from a
 * button or from typing, goes through change, which checks the range, focuses the field, redraws
 * through show and notifies the listener. The text watcher re-enters through show, which writes
 * only when the text differs, so rewriting the field cannot loop.
 */
package com.vallador.lib_base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.lib_base.utils.Utils;

/**
 * Quantity stepper: "-", the number, "+". The number stays between 1 and the maximum; each change
 * made with the buttons or typed into the number field is reported to the listener with the old
 * and the new value, while the number field has the focus. Setting the initial value is not
 * reported. Type 1 makes the number field read-only.
 */
public class AddAndSubView extends LinearLayout {
    private final EditText mTextView;
    private int value = 1;
    /**
     * There is no upper limit until setMaxValue is called; setting a lower maximum later does not
     * clamp the current value.
     */
    private int maxValue = Integer.MAX_VALUE;
    private OnNumChangeListener mOnNumChangeListener;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Utils.dip2px(context, 28);
        TextView sub = button(context, "-");
        mTextView = new EditText(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTextView.setTextSize(14);
        mTextView.setMinWidth(Utils.dip2px(context, 40));
        TextView add = button(context, "+");
        addView(sub, new LayoutParams(size, size));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(add, new LayoutParams(size, size));
        // Minus relies on change rejecting values below 1, so at 1 it does nothing and, unlike
        // plus at the maximum, shows no toast.
        sub.setOnClickListener(v -> change(value - 1));
        add.setOnClickListener(v -> {
            if (value >= maxValue) {
                Utils.showToast("不能超过最大订购数量");
            } else {
                change(value + 1);
            }
        });
        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stays empty so a new number can be typed; value keeps its last
                // number meanwhile.
                if (s.length() == 0) {
                    return;
                }
                int typed;
                try {
                    // Typed numbers are clamped: with maximum 5, typing 9 gives 5 and typing 0
                    // gives 1. A number too big for int fails to parse and counts as the maximum.
                    typed = Math.max(1, Math.min(Integer.parseInt(s.toString()), maxValue));
                } catch (NumberFormatException e) {
                    typed = maxValue;
                }
                // When the clamp lands on the current value, for example typing 9 while already at
                // maximum 5, only the text is rewritten to 5 and no change is reported.
                if (typed == value) {
                    show();
                } else {
                    change(typed);
                }
            }
        });
        show();
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(18);
        return button;
    }

    private void change(int newValue) {
        if (newValue < 1 || newValue > maxValue) {
            return;
        }
        int oldValue = value;
        value = newValue;
        // On an accepted change the field takes focus; the setText in show then re-enters
        // afterTextChanged, which finds typed equal to value and stops there.
        mTextView.requestFocus();
        show();
        if (mOnNumChangeListener != null) {
            mOnNumChangeListener.onNumChange(this, oldValue, newValue);
        }
    }

    /** Shows the value; the field is rewritten only when it reads otherwise, keeping the cursor of typing. */
    private void show() {
        if (!String.valueOf(value).contentEquals(mTextView.getText())) {
            mTextView.setText(String.valueOf(value));
            mTextView.setSelection(mTextView.length());
        }
    }

    public void setInitValue(int initValue) {
        // Bypasses change, so there is no range check and no report here. The text still passes
        // through the watcher, though: with maximum 5, setInitValue(10) shows 10, the watcher
        // clamps it to 5, and change then reports 10 to 5.
        value = initValue;
        show();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setType(int type) {
        // Type 1 stops the field from taking focus by touch and hides its cursor; any other type
        // turns both back on.
        mTextView.setFocusableInTouchMode(type != 1);
        mTextView.setCursorVisible(type != 1);
    }

    public String getValue() {
        return String.valueOf(value);
    }

    public EditText getmTextView() {
        return mTextView;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        mOnNumChangeListener = onNumChangeListener;
    }

    public interface OnNumChangeListener {
        void onNumChange(View view, int oldValue, int newValue);
    }
}
