/*
 * Text holder for one campus card transaction, with every value kept as a String exactly as
 * received; it does not implement Serializable.
 */
package com.brivolor.jlcollege.bean;

/**
 * 校园卡消费记录
 */
public class ConsumeBean {
	private String recordDate;
	/**
	 * consumeAmount and balance_money are Strings, so parse them, for example with BigDecimal,
	 * before summing: joining "1.50" and "2.00" as text gives "1.502.00".
	 */
	private String consumeAmount;
	private String consumeType;
	private String transcationWindow;
	private String balance_money;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getConsumeType() {
		return consumeType;
	}

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}

	public String getTranscationWindow() {
		return transcationWindow;
	}

	public void setTranscationWindow(String transcationWindow) {
		this.transcationWindow = transcationWindow;
	}

	public String getBalance_money() {
		return balance_money;
	}

	public void setBalance_money(String balance_money) {
		this.balance_money = balance_money;
	}
}
