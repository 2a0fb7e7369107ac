/*
 * Counts down on a TextView: each tick disables it and shows the whole seconds left, and onFinish
 * enables it again with its retry text.
 */
package com.vallador.lib_login.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时：计时中按钮显示剩余秒数且不可点，结束后恢复可点
 */
public class DownTimer extends CountDownTimer {
    private final TextView textView;

    public DownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Adding 999 rounds up: 59001 ms shows 60s and 1 ms shows 1s, so no tick reads 0s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取验证码");
    }
}
