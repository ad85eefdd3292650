package com.brivolor.jlcollege.support.utils;

/**
 * 字符串工具
 */
public class StringUtility {

	/**
	 * null或空串时为true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
