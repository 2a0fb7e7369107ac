/*
 * Shows the settings screen: the built-in version number, a row that checks for updates, and a row
 * that opens the privacy policy in a web view. The update row asks the server for its current
 * version and compares it with Constant.VALLADOR_STORE_SYSTEM_VERSION. Only when the two differ is
 * the Bugly upgrade check started.
 */
package com.dorvalix.ft_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.base.constant.Constant;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.api.RequestCenter;
import com.vallador.lib_commin_ui.bean.AppInfoBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.dorvalix.ft_my.R;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityColorBar(this, R.color.gray_f3);
        setContentView(R.layout.activity_setting);
        // The header view gets the same gray as the status bar set just above, so the two read as
        // one band.
        findViewById(R.id.view_head).setBackgroundColor(getResources().getColor(R.color.gray_f3));
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        initView();
    }

    TextView tv_current_version;

    private void initView() {
        setBackClick();
        setTitleText("设置");
        tv_current_version = findViewById(R.id.tv_current_version);
        findViewById(R.id.rl_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestCenter.appVersion(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        AppInfoBean appInfoBean = (AppInfoBean) responseObj;
                        String currentVer = appInfoBean.getData().getCurrentVersion();
                        // This is plain string equality, not ordering, so any difference starts
                        // the upgrade check. Calling equals on the constant also sends a null
                        // server version down that path instead of failing.
                        if (Constant.VALLADOR_STORE_SYSTEM_VERSION.equals(currentVer)) {
                            Utils.showToast("已是最新版本");
                        } else {
                            Beta.checkUpgrade();
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        // A failed request only shows its message; no upgrade check is started.
                        Utils.showToast(failuer.getEmsg());
                    }
                });
            }
        });
        findViewById(R.id.rl_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoWebView("https://docs.example/agreement/privacy.html", "隐私政策");
            }
        });


        // The label shows the built-in constant, the same value the update check compares against.
        tv_current_version.setText("当前版本:" + Constant.VALLADOR_STORE_SYSTEM_VERSION);
    }
}
