package com.dorvalix.ft_sort.model;

/**
 * Reply of the freight calculation: the freight.
 */
public class ResultFrieghtBean {
    /**
     * This is a primitive, so a reply without data reads as 0.0 freight.
     */
    private double data;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
