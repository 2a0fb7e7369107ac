/*
 * Stand-in for Tencent Bugly's upgrade module (com.tencent.bugly.beta, not served by Maven
 * Central). Its upgrade server decides which apps upgrade and can't be reached here, so this
 * stand-in has no upgrade until a test's own call gives it one (offerUpgrade, acting for that
 * server). With an upgrade, checkUpgrade opens the app's upgrade screen: the activity that the
 * app's manifest declares for ACTION_UPGRADE. The download really fetches the upgrade's apkUrl into
 * the app's cache, reporting to the registered listener on the main thread, and installApk hands the
 * file to the system installer.
 */
package com.tencent.bugly.beta;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;

public class Beta {
    public static final String ACTION_UPGRADE = "com.tencent.bugly.beta.UPGRADE";

    private static UpgradeInfo upgradeInfo;
    private static DownloadTask strategyTask;
    private static DownloadListener downloadListener;

    /**
     * Acts for the upgrade server: from now on the app has this upgrade (null: none).
     */
    public static synchronized void offerUpgrade(UpgradeInfo info) {
        if (strategyTask != null) {
            strategyTask.cancel();
        }
        upgradeInfo = info;
        strategyTask = info == null ? null
                : new DownloadTask(info.apkUrl, new File(application().getCacheDir(), "upgrade-" + info.versionName + ".apk"));
        if (strategyTask != null) {
            strategyTask.setListener(downloadListener);
        }
    }

    /**
     * Shows the app's upgrade screen when there is an upgrade; does nothing otherwise.
     */
    public static void checkUpgrade() {
        if (upgradeInfo == null) {
            return;
        }
        Application app = application();
        app.startActivity(new Intent(ACTION_UPGRADE).setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static DownloadTask getStrategyTask() {
        return strategyTask;
    }

    /**
     * Starts or resumes the download; pauses it while it runs; installs the finished file.
     */
    public static DownloadTask startDownload() {
        switch (strategyTask.getStatus()) {
            case DownloadTask.DOWNLOADING:
                strategyTask.pause();
                break;
            case DownloadTask.COMPLETE:
                installApk(strategyTask.getSaveFile());
                break;
            default:
                strategyTask.download();
        }
        return strategyTask;
    }

    public static void cancelDownload() {
        if (strategyTask != null) {
            strategyTask.cancel();
        }
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        if (strategyTask != null) {
            strategyTask.setListener(listener);
        }
    }

    public static void unregisterDownloadListener() {
        registerDownloadListener(null);
    }

    public static void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application().startActivity(intent);
    }

    @SuppressLint("PrivateApi")
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
