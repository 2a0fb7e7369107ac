/*
 * Popup built on the BasePopupWindow library whose content view is inflated from the dialog_share
 * layout; it adds no behaviour of its own.
 */
package com.dorvalix.ft_index.view;

import android.content.Context;
import android.view.View;

import com.dorvalix.ft_index.R;

import razerdp.basepopup.BasePopupWindow;

public class ShareWindow extends BasePopupWindow {

    public ShareWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_share);
    }
}
