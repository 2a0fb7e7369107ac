/*
 * Row model built whole through the constructor; with no setters, its three values never change
 * afterwards.
 */
package com.dorvalix.ft_my.model;

/**
 * 描    述：我的订单入口（标题、图标、角标数）
 */
public class Ordersbean {
    private String title;
    private int drawble;
    private int messages;

    public Ordersbean(String title, int drawble, int messages) {
        this.title = title;
        this.drawble = drawble;
        this.messages = messages;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawble() {
        return drawble;
    }

    public int getMessages() {
        return messages;
    }
}
