/*
 * Cuts a timestamp string down to the part before its first T.
 */
package com.solranex.refractory_of_window.utils;

public class DateUtils {
	/**
	 * 切割字符串获取数据库上时间 返回“yyyy-MM-dd”这样的日期字符串
	 * 
	 * @return string
	 */
	public static String duanDate(String demo) {
		
		String[] demo1 = demo.split("T");
		
		// Input without a T comes back whole, for example "abc" stays "abc".
		return demo1[0];
	}
}
