package com.brivolor.jlcollege.pay.config;

/**
 * 工行网上支付(ICBC_WAPB_B2C)的商户参数。
 * 这里只放测试用的占位值，正式的商户号和商户账号由学校与银行签约后填写。
 */
public class ICBCConfig {
	/** 分期付款期数，1为不分期 */
	public static final String installmentTimes = "1";
	/** 币种，001为人民币 */
	public static final String curType = "001";
	/** 商户代码（测试占位） */
	public static final String merID = "TEST0000000001";
	/** 商户账号（测试占位） */
	public static final String merAcct = "0000000000000000000";
}
