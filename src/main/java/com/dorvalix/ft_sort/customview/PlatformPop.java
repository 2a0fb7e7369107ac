/*
 * Shows a confirm prompt for a refund and, when confirmed, calls RequestCenter.platformProcess
 * with the refund id. The refund id and the optional activity come from the constructor. The
 * confirm handler is attached each time the popup is shown, and the popup closes on both success
 * and failure of the request.
 */
package com.dorvalix.ft_sort.customview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.RefreshBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 退单平台介入
 */
public class PlatformPop extends BasePopupWindow {
    private String refundId;
    private Activity activity;

    public PlatformPop(Context context) {
        super(context);
    }

    public PlatformPop(Context context, String refundId) {
        super(context);
        this.refundId = refundId;
    }

    public PlatformPop(Context context, String refundId, Activity activity) {
        super(context);
        this.refundId = refundId;
        this.activity = activity;
    }

    @Override
    public void showPopupWindow() {
        // The content view must exist before findViewById can reach the confirm button, so the
        // listener is attached after the parent shows the popup.
        super.showPopupWindow();
        setOutSideDismiss(true);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestCenter.platformProcess(refundId, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // On success the popup closes, the given activity (if any) finishes, and a
                        // sticky RefreshBean with position 0 is posted so a subscriber that
                        // registers later still receives it.
                        dismiss();
                        if (activity != null) {
                            activity.finish();
                        }
                        RefreshBean refreshBean=new RefreshBean();
                        refreshBean.setReFreshPosition(0);
                        EventBus.getDefault().postSticky(refreshBean);
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        // On failure the popup closes and the server's error message is shown; the
                        // activity stays open.
                        dismiss();
                        Utils.showToast(failuer.getEmsg());
                    }
                });
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_platform);
    }
}
