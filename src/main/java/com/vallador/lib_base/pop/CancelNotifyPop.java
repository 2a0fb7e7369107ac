/*
 * A confirm/cancel popup built on the refund-cancel layout. onViewCreated caches its title and two
 * buttons, then a bindView overload sets the texts and routes both buttons to onClick. onClick
 * runs the matching optional callback and then closes the popup. The callback setters and the view
 * helpers return this, so calls can be chained.
 */
package com.vallador.lib_base.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallador.lib_base.R;

import razerdp.basepopup.BasePopupWindow;

public class CancelNotifyPop extends BasePopupWindow implements View.OnClickListener {
    public void setSelectReason(String selectReason) {
        this.selectReason = selectReason;
    }

    private String selectReason;
    private TextView tv_tilte;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private ConfirmInterface mConfirmInterface;
    private CancelInterface mCancelInterface;
    /**
     * Returns this for chaining; a null callback is allowed and is simply skipped on click.
     */
    public CancelNotifyPop setmConfirmInterface(ConfirmInterface mConfirmInterface) {
        this.mConfirmInterface = mConfirmInterface;
        return this;
    }

    public CancelNotifyPop setmCancelInterface(CancelInterface mCancelInterface ) {
        this.mCancelInterface = mCancelInterface;
        return this;
    }

    public CancelNotifyPop(Context context) {
        super(context);
    }

    public CancelNotifyPop(Context context, int contentWidth, int contentHeight) {
        super(context, contentWidth, contentHeight);
    }

    public CancelNotifyPop(Fragment fragment) {
        super(fragment);
    }

    public CancelNotifyPop(Fragment fragment, int contentWidth, int contentHeight) {
        super(fragment, contentWidth, contentHeight);
    }

    public CancelNotifyPop(Dialog dialog) {
        super(dialog);
    }

    public CancelNotifyPop(Dialog dialog, int contentWidth, int contentHeight) {
        super(dialog, contentWidth, contentHeight);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cancel_refund_pop);
    }

    /**
     * Caches the views that bindView and goneCancel use; calling either of them before this runs
     * finds the fields still null.
     */
    @Override
    public void onViewCreated(View contentView) {
        tv_tilte = contentView.findViewById(R.id.tv_tilte);
        tv_cancle = contentView.findViewById(R.id.tv_cancle);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
    }

    /**
     * Keeps the button texts from the layout. Without a bindView call the buttons get no listener,
     * so nothing here handles their taps.
     */
    public CancelNotifyPop bindView(String title) {
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_tilte.setText(title);

        return this;
    }
    /**
     * Hides the cancel button and removes the space it took, leaving only confirm visible.
     */
    public CancelNotifyPop goneCancel(){
        tv_cancle.setVisibility(View.GONE);

        return this;
    }
    public CancelNotifyPop bindView(String title,String cancel,String confirm) {
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_tilte.setText(title);
        tv_cancle.setText(cancel);
        tv_confirm.setText(confirm);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (null != mConfirmInterface) {
                mConfirmInterface.confirm();
            }
        } else if (id == R.id.tv_cancle) {
            if (null != mCancelInterface) {
                mCancelInterface.cancel();
            }
        }
        // Runs for every click handled here, so the popup closes even when the matching callback
        // is null; for example, a confirm tap with no confirm callback just dismisses.
        dismiss();

    }


    public interface ConfirmInterface {
        void confirm();
    }

    public interface CancelInterface {
        void cancel();
    }
}
