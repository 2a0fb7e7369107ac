/*
 * Stand-in for Bugly's upgrade download (see com.tencent.bugly.beta.Beta): fetches the upgrade's
 * address into a file on a worker thread, resuming after a pause where it stopped, and reports each
 * step to Beta's registered listener on the main thread.
 */
package com.tencent.bugly.beta.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int FAILED = 4;
    public static final int DELETED = 5;

    private final String url;
    private final File saveFile;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int status = INIT;
    private volatile long savedLength;
    private volatile long totalLength;
    private volatile DownloadListener listener;

    public DownloadTask(String url, File saveFile) {
        this.url = url;
        this.saveFile = saveFile;
    }

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download() {
        if (status != PAUSED) {
            savedLength = 0;
        }
        status = DOWNLOADING;
        new Thread(this::run, "upgrade-download").start();
    }

    public void pause() {
        status = PAUSED;
    }

    public void cancel() {
        status = DELETED;
        savedLength = 0;
        saveFile.delete();
    }

    private void run() {
        try {
            URLConnection connection = new URL(url).openConnection();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(saveFile, savedLength > 0)) {
                totalLength = connection.getContentLengthLong();
                long skipped = 0;
                while (skipped < savedLength) {
                    skipped += in.skip(savedLength - skipped);
                }
                byte[] buffer = new byte[8192];
                int read;
                while (status == DOWNLOADING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    savedLength += read;
                    report(0, null);
                }
            }
            if (status == DOWNLOADING) {
                status = COMPLETE;
                report(0, null);
            }
        } catch (IOException e) {
            status = FAILED;
            report(-1, e.getMessage());
        }
    }

    private void report(int code, String message) {
        final int now = status;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (now == COMPLETE) {
                listener.onCompleted(this);
            } else if (now == FAILED) {
                listener.onFailed(this, code, message);
            } else {
                listener.onReceive(this);
            }
        });
    }
}
