/*
 * Shows a popup holding a round progress bar, which a download updates through setProgress while
 * the popup is visible. The constructor turns off the outside-touch flag.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.vallador.lib_commin_ui.R;
import com.vallador.lib_commin_ui.view.RoundProgressBar;

/**
 * 进度条提示框
 */
public class DownloadPromptWindow extends PromptWindow {

    RoundProgressBar mProgressView;//任务进度条

    public DownloadPromptWindow(Context context) {
        super(context, R.layout.view_download_progress);
        mProgressView = (RoundProgressBar) findViewById(R.id.tasks_view);

        setOutSideTouchFlag(false);// 外部区域不能点击
    }

    /**
     * 设置进度条
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Passes the value straight to the RoundProgressBar; its range is whatever that view
        // accepts.
        mProgressView.setProgress(progress);
    }

    @Override
    public PopupWindow createWindow(int width, int height) {

        final PopupWindow mPopWindow = new PopupWindow(mContentView,
                width, height);
        // Always focusable. The transparent background is attached only if the outside-touch flag
        // is set again after construction.
        mPopWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        if (isOutSideTouchFlag()) {
            mPopWindow.setBackgroundDrawable(dw);
        }
        return mPopWindow;
    }

}
