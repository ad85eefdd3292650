/*
 * Plain text holder for one library record, and also for the reply that wraps such records:
 * is_success and data describe the reply, and the remaining fields describe one record. Every
 * value is a String, amounts included, so callers parse before doing arithmetic. A field the
 * source does not fill stays null.
 */
package com.brivolor.jlcollege.bean;

import java.io.Serializable;

/**
 * 图书馆欠款、违章记录（is_success + data 的应答也用它解析）
 */
public class ArrearAndIllegalBean implements Serializable {
	/**
	 * Fixed so that Java serialization does not derive an id from the class shape. Adding or
	 * removing fields keeps older serialized copies readable, and fields missing from the stream
	 * come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String is_success;
	/**
	 * Typed Object, so serializing the bean also writes whatever sits here. That value must itself
	 * be Serializable, or writing the bean throws NotSerializableException.
	 */
	private Object data;
	private String TM;
	private String DJH;
	private String JLZMR;
	private String JLRQ;
	private String YFJE;
	private String SFE;
	private String CLZT;
	private String CLRQ;
	private String WZLXMC;
	private String WZSJ;
	private String WZTJJZ;
	private String FKE;
	private String WZZT;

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

	public String getTM() {
		return TM;
	}

	public void setTM(String TM) {
		this.TM = TM;
	}

	public String getDJH() {
		return DJH;
	}

	public void setDJH(String DJH) {
		this.DJH = DJH;
	}

	public String getJLZMR() {
		return JLZMR;
	}

	public void setJLZMR(String JLZMR) {
		this.JLZMR = JLZMR;
	}

	public String getJLRQ() {
		return JLRQ;
	}

	public void setJLRQ(String JLRQ) {
		this.JLRQ = JLRQ;
	}

	public String getYFJE() {
		return YFJE;
	}

	public void setYFJE(String YFJE) {
		this.YFJE = YFJE;
	}

	public String getSFE() {
		return SFE;
	}

	public void setSFE(String SFE) {
		this.SFE = SFE;
	}

	public String getCLZT() {
		return CLZT;
	}

	public void setCLZT(String CLZT) {
		this.CLZT = CLZT;
	}

	public String getCLRQ() {
		return CLRQ;
	}

	public void setCLRQ(String CLRQ) {
		this.CLRQ = CLRQ;
	}

	public String getWZLXMC() {
		return WZLXMC;
	}

	public void setWZLXMC(String WZLXMC) {
		this.WZLXMC = WZLXMC;
	}

	public String getWZSJ() {
		return WZSJ;
	}

	public void setWZSJ(String WZSJ) {
		this.WZSJ = WZSJ;
	}

	public String getWZTJJZ() {
		return WZTJJZ;
	}

	public void setWZTJJZ(String WZTJJZ) {
		this.WZTJJZ = WZTJJZ;
	}

	public String getFKE() {
		return FKE;
	}

	public void setFKE(String FKE) {
		this.FKE = FKE;
	}

	public String getWZZT() {
		return WZZT;
	}

	public void setWZZT(String WZZT) {
		this.WZZT = WZZT;
	}
}
