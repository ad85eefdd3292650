/*
 * Reader card details from the library, with is_success and data used when the same class parses
 * the reply around them. Unlike ArrearAndIllegalBean and BookBean it does not implement
 * Serializable, so it cannot be passed where Java serialization is required. All twelve record
 * fields are Strings, QKJE included, so any numeric check has to parse them first.
 */
package com.brivolor.jlcollege.bean;

/**
 * 图书馆读者证信息（is_success + data 的应答也用它解析）
 */
public class PeperBean {
	private String is_success;
	/**
	 * Untyped payload slot whose runtime type is whatever the parser chose, so callers cast or
	 * re-parse it before reading record fields from it.
	 */
	private Object data;
	private String DZXM;
	private String ZJHM;
	private String DZTM;
	private String SFID;
	private String BZRQ;
	private String DZLXMC;
	private String DZZDJYL;
	private String LJCC;
	private String QKJE;
	private String DWMC;
	private String XBDM;
	private String ZJZT;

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

	public String getDZXM() {
		return DZXM;
	}

	public void setDZXM(String DZXM) {
		this.DZXM = DZXM;
	}

	public String getZJHM() {
		return ZJHM;
	}

	public void setZJHM(String ZJHM) {
		this.ZJHM = ZJHM;
	}

	public String getDZTM() {
		return DZTM;
	}

	public void setDZTM(String DZTM) {
		this.DZTM = DZTM;
	}

	public String getSFID() {
		return SFID;
	}

	public void setSFID(String SFID) {
		this.SFID = SFID;
	}

	public String getBZRQ() {
		return BZRQ;
	}

	public void setBZRQ(String BZRQ) {
		this.BZRQ = BZRQ;
	}

	public String getDZLXMC() {
		return DZLXMC;
	}

	public void setDZLXMC(String DZLXMC) {
		this.DZLXMC = DZLXMC;
	}

	public String getDZZDJYL() {
		return DZZDJYL;
	}

	public void setDZZDJYL(String DZZDJYL) {
		this.DZZDJYL = DZZDJYL;
	}

	public String getLJCC() {
		return LJCC;
	}

	public void setLJCC(String LJCC) {
		this.LJCC = LJCC;
	}

	public String getQKJE() {
		return QKJE;
	}

	public void setQKJE(String QKJE) {
		this.QKJE = QKJE;
	}

	public String getDWMC() {
		return DWMC;
	}

	public void setDWMC(String DWMC) {
		this.DWMC = DWMC;
	}

	public String getXBDM() {
		return XBDM;
	}

	public void setXBDM(String XBDM) {
		this.XBDM = XBDM;
	}

	public String getZJZT() {
		return ZJZT;
	}

	public void setZJZT(String ZJZT) {
		this.ZJZT = ZJZT;
	}
}
