package com.dorvalix.ft_sort.model;

/**
 * The tabs of the refund list: in progress and history.
 */
public enum ORDERLISTCHANNEL {
	DOING("处理中", 1),
	APPLYLOG("申请记录", 2);

	private final int value;
	private final String key;

	/**
	 * The label comes first and the tab number second, in the same order as the constants above.
	 */
	private ORDERLISTCHANNEL(String key, int value) {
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
