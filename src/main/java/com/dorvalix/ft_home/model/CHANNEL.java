package com.dorvalix.ft_home.model;

/**
 * The home screen's tabs, in the order of the bottom bar; each value picks its page in
 * HomePagerAdapter.
 */
public enum CHANNEL {
	/**
	 * The declaration order must match HomeActivity's TAB_IDS, because the pages follow the order
	 * of values(), not the numbers given here.
	 */
	INDEX("首页", 1),
	SORT("分类", 2),
	CART("购物车", 3),
	MY("我的", 4);

	private final int value;
	private final String key;

	private CHANNEL(String key, int value) {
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
