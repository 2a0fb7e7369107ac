package com.vallador.lib_base.bean;

/**
 * A reply whose data is one number.
 */
public class ComomBean {
    /**
     * A whole-number reply still reads as a double, so 3 becomes 3.0.
     */
    private double data;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
