/*
 * Adds a single message TextView to the base prompt's panel, built from the alert_message layout.
 * The message can be set as plain text, in one colour, or with one coloured substring.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallador.lib_commin_ui.R;

/**
 * 带消息文本的提示框
 */
public class PromptDialog extends BasePromptDialog {

    private TextView txtMessage;

    public PromptDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated with no parent, so setView supplies its full-width, wrap-height layout params.
        txtMessage = (TextView) LayoutInflater.from(mContext).inflate(R.layout.alert_message, null);
        setView(txtMessage);// View required
    }

    public PromptDialog setMessage(CharSequence message) {
        txtMessage.setText(message);
        return this;
    }

    public PromptDialog setMessageColor(int color) {
        txtMessage.setTextColor(color);
        return this;
    }


    /**
     * End index is exclusive. Example: "Total 12 items" with 6 and 8 colours only "12". The text
     * replaces any earlier message.
     */
    public void setTextColor(String fullstr, int partstart, int partend, int color) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullstr);
        ForegroundColorSpan styleSpan = new ForegroundColorSpan(color);
        stringBuilder.setSpan(styleSpan, partstart, partend,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtMessage.setText(stringBuilder);
    }

    public TextView getTxtMessage() {
        return txtMessage;
    }
}
