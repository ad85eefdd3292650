package com.brivolor.jlcollege.support.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用常量
 */
public class AppConstants {
	/** 校园卡支付结果码：应答以"结果码,..."开头，10000为支付成功 */
	private static final Map<String, String> SCHOOL_CARD_PAY_MESSAGES = new HashMap<String, String>();
	static {
		SCHOOL_CARD_PAY_MESSAGES.put("10000", "支付成功");
		SCHOOL_CARD_PAY_MESSAGES.put("10001", "消费密码错误");
		SCHOOL_CARD_PAY_MESSAGES.put("10002", "校园卡余额不足");
		SCHOOL_CARD_PAY_MESSAGES.put("10003", "订单不存在或已缴费");
		SCHOOL_CARD_PAY_MESSAGES.put("10004", "校园卡未开户");
		SCHOOL_CARD_PAY_MESSAGES.put("10005", "校园卡已挂失");
	}

	/**
	 * 校园卡支付结果码对应的提示信息
	 */
	public static String getSchoolCardPayMessageByCode(String code) {
		String message = SCHOOL_CARD_PAY_MESSAGES.get(code);
		if (message == null) {
			message = "支付失败（" + code + "）";
		}
		return message;
	}
}
