/*
 * A BasePopupWindow that shows the upgrade prompt from the upgrade_pop layout. onViewCreated
 * caches its four text views. A bindView overload must then be called to attach the click
 * listeners and set the texts. A click on the confirm or cancel view calls the matching optional
 * callback, and any click then dismisses the pop. The builder-style setters return this, so they
 * can be chained.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallador.lib_base.R;

import razerdp.basepopup.BasePopupWindow;

public class UpgradePop extends BasePopupWindow implements View.OnClickListener {

    private ConfirmInterface mConfirmInterface;
    private CancelInterface mCancelInterface;
    private String selectReason;
    private TextView tv_des;
    private TextView tv_tilte;
    private TextView tv_cancle;
    private TextView tv_confirm;

    public void setSelectReason(String selectReason) {
        this.selectReason = selectReason;
    }

    /**
     * Returns this so the setters can be chained. A null callback makes the confirm click only
     * dismiss.
     */
    public UpgradePop setmConfirmInterface(ConfirmInterface mConfirmInterface) {
        this.mConfirmInterface = mConfirmInterface;
        return this;
    }

    public UpgradePop setmCancelInterface(CancelInterface mCancelInterface) {
        this.mCancelInterface = mCancelInterface;
        return this;
    }

    public UpgradePop(Context context) {
        super(context);
    }

    public UpgradePop(Context context, int width, int height) {
        super(context, width, height);
    }

    public UpgradePop(Fragment fragment) {
        super(fragment);
    }

    public UpgradePop(Fragment fragment, int width, int height) {
        super(fragment, width, height);
    }

    public UpgradePop(Dialog dialog) {
        super(dialog);
    }

    public UpgradePop(Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    @Override
    public View onCreateContentView() {
        // The layout and view ids come from the lib_base R class imported here.
        return createPopupById(R.layout.upgrade_pop);
    }

    @Override
    public void onViewCreated(View contentView) {
        // bindView relies on these fields, so it can run only after this callback has filled them.
        tv_des = contentView.findViewById(R.id.tv_des);
        tv_tilte = contentView.findViewById(R.id.tv_tilte);
        tv_cancle = contentView.findViewById(R.id.tv_cancle);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
    }

    /**
     * Sets only the description. The title and the button texts stay as the layout defines them.
     */
    public UpgradePop bindView(String content) {
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_des.setText(content);
        return this;
    }

    /**
     * Sets the title and button texts but leaves the description unchanged.
     */
    public UpgradePop bindView(String tilte, String cancle, String confirm) {
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_tilte.setText(tilte);
        tv_cancle.setText(cancle);
        tv_confirm.setText(confirm);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Callbacks are null-checked. Any other id skips both of them but still dismisses.
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (mConfirmInterface != null) {
                mConfirmInterface.confirm();
            }
        } else if (id == R.id.tv_cancle) {
            if (mCancelInterface != null) {
                mCancelInterface.cancel();
            }
        }
        // Runs after the callback for either button, so an OnDismissListener fires after confirm
        // or cancel.
        dismiss();
    }

    public interface ConfirmInterface {
        void confirm();
    }


    public interface CancelInterface {
        void cancel();
    }
}
