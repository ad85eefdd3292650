package com.brivolor.jlcollege.support.utils;

import android.util.Log;

/**
 * 日志输出，未指定TAG时使用应用的TAG
 */
public class AppLogger {
	private static final String TAG = "jlcollege";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
