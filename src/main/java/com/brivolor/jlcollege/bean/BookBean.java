/*
 * Text holder for one borrowed or reserved book, reused as the reply wrapper: is_success and data
 * carry the reply status and payload, and the other eleven fields, all Strings, carry one book. On
 * a wrapper instance the book fields are null, and on a book instance the wrapper fields are null
 * unless set.
 */
package com.brivolor.jlcollege.bean;

import java.io.Serializable;

/**
 * 借阅、预约的图书（is_success + data 的应答也用它解析）
 */
public class BookBean implements Serializable {
	/**
	 * An explicit id keeps previously serialized copies readable after fields change; fields
	 * absent from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String is_success;
	/**
	 * Serialization writes this Object as well, so it needs a Serializable value or null.
	 */
	private Object data;
	private String TSTM;
	private String TSMC;
	private String SSH;
	private String JSRQ;
	private String HSRQ;
	private String XJBS;
	private String XJRQ;
	private String YHRQ;
	private String TSSSH;
	private String YYDSRQ;
	private String BLJZRQ;

	public String getIs_success() {
		return is_success;
	}

	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getTSTM() {
		return TSTM;
	}

	public void setTSTM(String TSTM) {
		this.TSTM = TSTM;
	}

	public String getTSMC() {
		return TSMC;
	}

	public void setTSMC(String TSMC) {
		this.TSMC = TSMC;
	}

	public String getSSH() {
		return SSH;
	}

	public void setSSH(String SSH) {
		this.SSH = SSH;
	}

	public String getJSRQ() {
		return JSRQ;
	}

	public void setJSRQ(String JSRQ) {
		this.JSRQ = JSRQ;
	}

	public String getHSRQ() {
		return HSRQ;
	}

	public void setHSRQ(String HSRQ) {
		this.HSRQ = HSRQ;
	}

	public String getXJBS() {
		return XJBS;
	}

	public void setXJBS(String XJBS) {
		this.XJBS = XJBS;
	}

	public String getXJRQ() {
		return XJRQ;
	}

	public void setXJRQ(String XJRQ) {
		this.XJRQ = XJRQ;
	}

	public String getYHRQ() {
		return YHRQ;
	}

	public void setYHRQ(String YHRQ) {
		this.YHRQ = YHRQ;
	}

	public String getTSSSH() {
		return TSSSH;
	}

	public void setTSSSH(String TSSSH) {
		this.TSSSH = TSSSH;
	}

	public String getYYDSRQ() {
		return YYDSRQ;
	}

	public void setYYDSRQ(String YYDSRQ) {
		this.YYDSRQ = YYDSRQ;
	}

	public String getBLJZRQ() {
		return BLJZRQ;
	}

	public void setBLJZRQ(String BLJZRQ) {
		this.BLJZRQ = BLJZRQ;
	}
}
