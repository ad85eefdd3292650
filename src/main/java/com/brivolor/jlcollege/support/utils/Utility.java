package com.brivolor.jlcollege.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Utility {
	// JPush的tag和alias：字母(含汉字)、数字、下划线和 @!#$&*+=.|
	private static final Pattern TAG_ALIAS_PATTERN = Pattern
			.compile("^[\\p{L}0-9_!@#$&*+=.|]+$");

	public static void ToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ToastMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 校验tag或alias是否只含JPush允许的字符
	 */
	public static boolean isValidTagAndAlias(String s) {
		return TAG_ALIAS_PATTERN.matcher(s).matches();
	}
}
