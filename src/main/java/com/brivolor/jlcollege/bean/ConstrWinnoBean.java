/*
 * One text holder for two record shapes: id and text describe a building or dorm entry, while
 * tranmoney, target, usercode and consume_time describe a recharge record, and the fields of the
 * other shape stay null. Amounts and times are Strings, and the class is not Serializable.
 */
package com.brivolor.jlcollege.bean;

/**
 * 建筑物/宿舍（id + text），以及电费充值记录
 */
public class ConstrWinnoBean {
	private String id;
	private String text;
	private String tranmoney;
	private String target;
	private String usercode;
	private String consume_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTranmoney() {
		return tranmoney;
	}

	public void setTranmoney(String tranmoney) {
		this.tranmoney = tranmoney;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getConsume_time() {
		return consume_time;
	}

	public void setConsume_time(String consume_time) {
		this.consume_time = consume_time;
	}
}
