package com.wellebex.winner.application.hsactivity.base.hsinterface;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 得到数据中最大长度的item字符串的size
	 * 
	 * @return 最大长度
	 */
	public int getMaximumLength();

	/**
	 * Get a wheel item by index.
	 * 
	 * @param index
	 *            the item index used to load the corresponding string
	 * @return the wheel item text
	 */
	public String getItem(int index);
}
