/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central): one picked picture,
 * with the members this app calls.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;
    private int chooseModel;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }
}
