package com.vallador.lib_commin_ui.upgrade;

import android.view.View;

public interface DialogOnClickListener {
    /**
     * 弹出框按钮点击回调
     *
     * @param v      点击的控件
     * @param which  0：取消 1：确定
     */
    public void onClick(View v, int which);
}
