package com.vallador.lib_commin_ui.share.bean;

/**
 * One cell of a share grid: its icon, its label and the label's colour resource.
 */
public class DialogShareBean {
    private int drawable;
    private String desc;
    private int color;

    /**
     * drawable and color are resource ids, not colour or image values. desc is the label text.
     */
    public DialogShareBean(int drawable, String desc, int color) {
        this.drawable = drawable;
        this.desc = desc;
        this.color = color;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getDesc() {
        return desc;
    }

    public int getColor() {
        return color;
    }
}
