/*
 * Defines five order tabs, each pairing a display label, returned by getKey, with a numeric id
 * from 1 to 5, returned by getValue.
 */
package com.dorvalix.ft_sort.model;

public enum ORDERCHANNEL {
	ALL("全部", 1),

	PICK("待付款", 2),
	TAKE("待收货", 3),
	COMPLETE("待评价", 4),
	POSTSALE("售后",5);

	/**
	 * 订单类型常量
	 */
	public final static int ALL_ID = 1;// 全部
	/**
	 * These ids, ALL_ID included, repeat each entry's value as a compile-time int; nothing links
	 * the two, so changing one side needs the other changed too.
	 */
	public final static int PICK_ID = 2;// 待付款
	public final static int TAKE_ID = 3;// 待收货
	public final static int COMPLETE_ID = 4;// 待评价
	public final static int POSTSALE_ID = 5;// 售后

	private final int value;
	private final String key;

	private ORDERCHANNEL(String key, int value) {
		this.key = key;
		this.value = value;

	}

	public int getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}
}
