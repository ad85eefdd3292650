package com.brivolor.jlcollege.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.UserInfo;

/**
 * SharedPreferences缓存：登录用户(JSON)、手势密码、绑定的银行卡号
 */
public class SharePreferenceUtil {
	private static final String KEY_USER_INFO = "userInfo";
	private static final String KEY_GESTURE_PWD = "gesturePwd";
	private static final String KEY_FIRST_GESTURE_PWD = "firstGesturePwd";
	private static final String KEY_IS_SETTING_GESTURE_PWD = "isSettingGesturePwd";
	private static final String KEY_BANK_CARD_NO = "bankCardNo";

	private final SharedPreferences sp;

	public SharePreferenceUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * 保存登录用户，传null清除
	 */
	public void saveUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			sp.edit().remove(KEY_USER_INFO).commit();
		} else {
			sp.edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo)).commit();
		}
	}

	/**
	 * 登录用户，没有时返回null
	 */
	public UserInfo getUserInfo() {
		String json = sp.getString(KEY_USER_INFO, null);
		if (json == null) {
			return null;
		}
		return JSON.parseObject(json, UserInfo.class);
	}

	/** 手势密码 */
	public String getGesturePwd() {
		return sp.getString(KEY_GESTURE_PWD, "");
	}

	public void setGesturePwd(String gesturePwd) {
		sp.edit().putString(KEY_GESTURE_PWD, gesturePwd).commit();
	}

	/** 设置手势密码时第一次画的图案，没有时为"" */
	public String getFirstGesturePwd() {
		return sp.getString(KEY_FIRST_GESTURE_PWD, "");
	}

	public void setFirstGesturePwd(String firstGesturePwd) {
		sp.edit().putString(KEY_FIRST_GESTURE_PWD, firstGesturePwd).commit();
	}

	/** 是否启用手势密码："true"/"false"，未选择时为"" */
	public String getIsSettingGesturePwd() {
		return sp.getString(KEY_IS_SETTING_GESTURE_PWD, "");
	}

	public void setIsSettingGesturePwd(String isSettingGesturePwd) {
		sp.edit().putString(KEY_IS_SETTING_GESTURE_PWD, isSettingGesturePwd).commit();
	}

	/** 绑定的银行卡号 */
	public String getBankCardNo() {
		return sp.getString(KEY_BANK_CARD_NO, "");
	}

	public void setBankCardNo(String bankCardNo) {
		sp.edit().putString(KEY_BANK_CARD_NO, bankCardNo).commit();
	}

	/**
	 * 清除全部缓存（注销、忘记手势密码时）
	 */
	public void clearData() {
		sp.edit().clear().commit();
	}
}
