package com.solranex.refractory_of_window.uis;

/**
 * 滚轮适配器:提供的数据
 */
public interface WheelAdapter {

	int getItemsCount(); // 提供的数据条数
	
	String getItem(int index); // 根据编号获取提供的数据
	
	/**
	 * Get maximum length of text item.
	 * It is used to determine the width of wheel if its width is wrap_content
	 * @return the maximum length of text item
	 */
	int getMaximumLength();
}
