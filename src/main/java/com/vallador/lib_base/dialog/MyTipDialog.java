/*
 * A popup that inflates the tip-dialog layout and, each time it is shown, looks up its content,
 * cancel and confirm text views and makes the cancel view close it.
 */
package com.vallador.lib_base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallador.lib_base.R;

import razerdp.basepopup.BasePopupWindow;

public class MyTipDialog extends BasePopupWindow {

    /**
     * These public views stay null until the first showPopupWindow call, so callers should set
     * text or listeners on them only after showing.
     */
    public TextView tv_content;

    public TextView tv_cancel;
    public TextView tv_confirm;



    public  MyTipDialog(Context context) {
        super(context);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_my_tip);
    }

    @Override
    public void showPopupWindow() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.showPopupWindow();
    }
}
