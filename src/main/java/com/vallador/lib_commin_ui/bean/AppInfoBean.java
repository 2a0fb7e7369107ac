/*
 * Holds the version check reply: a data object wrapping the server's current version string, read
 * as getData().getCurrentVersion().
 */
package com.vallador.lib_commin_ui.bean;

/**
 * Reply of the app version check.
 */
public class AppInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String currentVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }
    }
}
