/*
 * Stand-in for Bugly's upgrade description (see Beta): what the upgrade server offers.
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public String versionName;
    /** 1: the user may decline; 2: forced. */
    public int upgradeType = 1;
    public long fileSize;
    public long publishTime;
    public String apkUrl;
}
