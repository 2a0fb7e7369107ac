/*
 * A full-screen activity that presents the upgrade offered by the Bugly Beta API and drives its
 * download. onCreate appends the upgrade details to each label's layout text and wires the start
 * and cancel buttons. It also registers a download listener that reports progress in a
 * DownloadPromptWindow, and installs the APK when the download completes. After 200 ms it shows an
 * UpgradePop. The isUpdate and upgradeType fields decide whether dismissing or cancelling finishes
 * the activity or exits the process. The listener is unregistered in onDestroy.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_commin_ui.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import razerdp.basepopup.BasePopupWindow;

public class UpgradeActivity extends Activity {

    /**
     * A static percentage from 0 to 100, shared by every instance. It is reset to 0 when a
     * download completes or fails.
     */
    static public int download_precent = 0;
    private TextView tv;
    private Button start;
    private Button cancel;
    private TextView title;
    private TextView version;
    private TextView size;
    private TextView time;
    private TextView content;
    private RelativeLayout rl_root;
    //下载进度dialog
    private DownloadPromptWindow promptWindow;

    //全量更新  -- 标签
    private String downloadStaus = "更新";

    //返回或者取消事件下用户是否更改状态
    private boolean isUpdate;

    //更新类型 1-可取消更新 2-强制更新
    private int upgradeType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_upgrade);
        // MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        rl_root = getView(R.id.rl_root);
        tv = getView(R.id.tv);
        title = getView(R.id.title);
        version = getView(R.id.version);
        size = getView(R.id.size);
        time = getView(R.id.time);
        content = getView(R.id.content);
        cancel = getView(R.id.cancel);
        start = getView(R.id.start);
        // Must run after start is bound, since it writes start's text. It shows the state of any
        // existing strategy task.
        updateBtn(Beta.getStrategyTask());
        upgradeType = Beta.getUpgradeInfo().upgradeType;

        //设置TextView的值
        tv.setText(tv.getText().toString()+Beta.getStrategyTask().getSavedLength());
        title.setText(title.getText().toString()+Beta.getUpgradeInfo().title);
        version.setText(version.getText().toString()+Beta.getUpgradeInfo().versionName);
        size.setText(size.getText().toString()+Beta.getUpgradeInfo().fileSize);
        time.setText(time.getText().toString()+Beta.getUpgradeInfo().publishTime);
        content.setText(Beta.getUpgradeInfo().newFeature);

        // Every click calls startDownload, and the button label follows the status of the returned
        // task.
        this.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全量更新下载
                DownloadTask task = Beta.startDownload();
                updateBtn(task);
            }
        });

        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.cancelDownload();
                UpgradeActivity.this.finish();
            }
        });

        // Created before the listener is registered, because onReceive uses it.
        promptWindow = new DownloadPromptWindow(this);

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                updateBtn(downloadTask);

                tv.setText("" + downloadTask.getSavedLength());
                // The values are cast to double so the division keeps its fraction. For example,
                // 2,500,000 saved of 10,000,000 gives 0.25 × 100 = 25.
                download_precent = (int) ((double) downloadTask.getSavedLength() / (double) downloadTask.getTotalLength() * 100);
                //咱们的更新窗
                showPromtWindow();
                promptWindow.setProgress(download_precent);



            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                updateBtn(downloadTask);

                download_precent = 0;

                //隐藏咱们的更新窗
                dismissPromtWindow();

                // Installs from the saved file, then finishes the activity.
                Beta.installApk(downloadTask.getSaveFile());
                UpgradeActivity.this.finish();
                tv.setText("" + downloadTask.getSavedLength());
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                updateBtn(downloadTask);

                download_precent = 0;
                dismissPromtWindow();

                tv.setText("failed");
            }
        });

        // Posted on the root view, so it runs on the main thread after onCreate has returned.
        rl_root.postDelayed(new Runnable() {
            @Override
            public void run() {

                UpgradePop pop = new UpgradePop(UpgradeActivity.this)
                        .setmCancelInterface(new UpgradePop.CancelInterface() {
                            @Override
                            public void cancel() {
                                // Type 2 ends the whole process with System.exit, so finish is not
                                // reached.
                                if (upgradeType == 2){
                                    System.exit(0);
                                }
                                UpgradeActivity.this.finish();
                            }
                        })
                        .setmConfirmInterface(new UpgradePop.ConfirmInterface() {
                            @Override
                            public void confirm() {
                            //全量更新下载
                            DownloadTask task = Beta.startDownload();
                            updateBtn(task);
                            isUpdate = true;

                        }})
                        .bindView(Beta.getUpgradeInfo().newFeature);
                // UpgradePop always dismisses after handling a click, so this also runs after
                // confirm. Because isUpdate is then true, the activity stays open to show download
                // progress.
                pop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!isUpdate){
                            UpgradeActivity.this.finish();
                        }
                    }
                });
                pop.showPopupWindow();
            }
        },200);



    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops download callbacks from reaching this destroyed activity's views.
        Beta.unregisterDownloadListener();
    }


    /**
     * Maps the task status to both the button label and downloadStaus. INIT, FAILED and DELETED
     * share one label, and an unlisted status leaves both unchanged. The task must not be null.
     */
    public void updateBtn(DownloadTask task) {
        switch (task.getStatus()) {
            case DownloadTask.INIT:
                start.setText("更新");
                downloadStaus = "更新";
                break;
            case DownloadTask.COMPLETE:
                start.setText("安装");
                downloadStaus = "安装";
                break;
            case DownloadTask.DOWNLOADING:
                start.setText("暂停");
                downloadStaus = "暂停";
                break;
            case DownloadTask.PAUSED:
                start.setText("继续下载");
                downloadStaus = "继续下载";
                break;
            case DownloadTask.FAILED:
                start.setText("更新");
                downloadStaus = "更新";
                break;
            case DownloadTask.DELETED:
                start.setText("更新");
                downloadStaus = "更新";
                break;
            default:
                break;
        }
    }


    /**
     * Unchecked cast, so the caller's declared type decides T.
     */
    public <T extends View> T getView(int resId) {
        return (T) findViewById(resId);
    }

    /*
     * 显示更新对话框
     */
    public void showUpdateDialog(Context mContext, String version, String upgrade_context) {
        String context = "最新版本: v" + version + "\n" +
                "当前版本: v" + "\n" +
                "更新说明:" + upgrade_context + "\n" +
                "是否更新为最新版本?";

        final PromptDialog popupDialog = new PromptDialog(mContext);
        popupDialog.setMessage(context);
        popupDialog.setTitle("温馨提示");
        popupDialog.setOutSideTouchFlag(false);
        // The back action is enabled only for upgradeType 1.
        popupDialog.setBack(upgradeType == 1);
        popupDialog.setDialogType(BasePromptDialog.DIALOG_TYPE_DEFAULT);

        // The label is whatever downloadStaus holds when the dialog is built.
        popupDialog.setNegativeButton(
                downloadStaus,
                new DialogOnClickListener() {
                    @Override
                    public void onClick(View v, int id) {
                        //全量更新下载
                        DownloadTask task = Beta.startDownload();
                        updateBtn(task);
                        isUpdate = true;
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                    }
                }
        );

        popupDialog.setPositiveButton(
                "取消",
                new DialogOnClickListener() {
                    @Override
                    public void onClick(View v, int id) {
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                        // For type 2, the dialog is dismissed first and then the process exits.
                        if (upgradeType == 2){
                            System.exit(0);
                        }
                        UpgradeActivity.this.finish();
                    }
                }
        );

        popupDialog.show();
        // This listener is registered only after show().
        popupDialog.getmWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isUpdate){
                    UpgradeActivity.this.finish();
                }
            }
        });

    }


    /**
     * 显示下载窗提示
     */
    private void showPromtWindow(){
        // The guard keeps repeated progress callbacks from showing the window again.
        if (promptWindow != null && !promptWindow.isShowing()) {
            promptWindow.show();
        }
    }


    /**
     * 隐藏下载窗提示
     */
    private void dismissPromtWindow(){
        if (promptWindow != null && promptWindow.isShowing()) {
            promptWindow.dismiss();
        }
    }



}
