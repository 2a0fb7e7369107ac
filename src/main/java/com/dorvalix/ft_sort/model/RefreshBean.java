/*
 * Carries a single position index to refresh, which stays 0 until set.
 */
package com.dorvalix.ft_sort.model;

public class RefreshBean {

    private int reFreshPosition;

    public int getReFreshPosition() {
        return reFreshPosition;
    }

    public void setReFreshPosition(int reFreshPosition) {
        this.reFreshPosition = reFreshPosition;
    }
}
