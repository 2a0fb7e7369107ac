/*
 * Wraps an inflated EditText together with a clear control inside a RelativeLayout. A text watcher
 * shows the clear control only while the field holds text, and tapping it empties the field, which
 * then hides the control through the same watcher. The setters forward styling and input limits to
 * the inner EditText, which getEt exposes for anything else.
 */
package com.vallador.lib_base.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.vallador.lib_base.R;

public class ClearEditText extends RelativeLayout {
    private EditText et;
    private RelativeLayout rl_del;

    public EditText getEt() {
        return et;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes 1 rather than 0 as defStyleAttr, so views inflated from XML reach the
        // three-argument constructor with that value.
        this(context, attrs, 1);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * @param maxLength 最大字符
     * @param inputType 类型，亦可以通过 getEt().setInputType 进行再次设置
     * @param hint      提示
     */
    public void setStyle(int maxLength, int inputType, String hint) {
        setMaxLength(maxLength);
        setInputType(inputType);
        setHint(hint);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.account_view, this);
        et = (EditText) findViewById(R.id.et);
        rl_del = (RelativeLayout) findViewById(R.id.rl_del);

        // The watcher also runs on setText calls, so programmatic changes update the clear control
        // too.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    rl_del.setVisibility(View.GONE);
                } else {
                    rl_del.setVisibility(View.VISIBLE);
                }
            }
        });
        rl_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the control.
                et.setText("");
            }
        });
    }

    public void setMaxLength(int maxLength) {
        // Replaces any existing input filters with this single length limit.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputType(int inputType) {
        et.setInputType(inputType);
    }

    public void setHint(String hint) {
        et.setHint(hint);
    }

    public String getText() {
        // Surrounding whitespace is dropped, so a field holding only spaces reads as an empty
        // string.
        return et.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        et.setText(text);
    }

    @Override
    public void setEnabled(boolean enable) {
        et.setEnabled(enable);
        // Enabling shows the clear control even while the field is empty, until the next edit runs
        // the watcher.
        rl_del.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置提示文字的颜色
     *
     * @param colorId
     */
    public void setHintTextColor(int colorId) {
        et.setHintTextColor(colorId);
    }

    /**
     * 设置文字的颜色
     *
     * @param colorId
     */
    public void setTextColor(int colorId) {
        et.setTextColor(colorId);
    }

    /**
     * 设置文字大小
     *
     * @param size 单位为dp
     */
    public void setTextSize(float size) {
        // Size is taken in density-independent pixels, not the scaled pixels the one-argument
        // setTextSize uses.
        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
