package com.brivolor.jlcollege.support.utils;

import android.app.Application;

/**
 * 应用的Application，提供全局的Context和缓存工具
 */
public class GlobalContext extends Application {
	private static final String SP_FILE_NAME = "jlcollege";
	private static GlobalContext globalContext;
	private SharePreferenceUtil spUtil;

	@Override
	public void onCreate() {
		super.onCreate();
		globalContext = this;
	}

	public static GlobalContext getInstance() {
		return globalContext;
	}

	public synchronized SharePreferenceUtil getSpUtil() {
		if (spUtil == null) {
			spUtil = new SharePreferenceUtil(this, SP_FILE_NAME);
		}
		return spUtil;
	}
}
