/*
 * Holds the graduation clearance reply and its record in one type: the outer instance carries
 * is_success and message, and data holds a second GraduationBean whose other fields make up the
 * record. Every status, date, person and amount field is a String, so checks compare text and sums
 * need parsing first. toString produces fastjson JSON from the getters, which makes the text form
 * of an instance readable back into this class.
 */
package com.brivolor.jlcollege.bean;

import com.alibaba.fastjson.JSON;

/**
 * 毕业离校信息（is_success + data 的应答也用它解析）
 */
public class GraduationBean {
	/**
	 * Reply-level flag. It is a String, so a success test is a string comparison, and on the
	 * nested record instance it is null unless the source sent it there.
	 */
	private String is_success;
	private String message;
	/**
	 * Self-typed, since reply and record share the class. The record instance therefore has its
	 * own is_success, message and data, each null unless filled, and a getData chain can in
	 * principle nest further.
	 */
	private GraduationBean data;
	/**
	 * From here to the end, the fields form the record payload. On the outer reply they are null
	 * unless filled, since the record sits under data.
	 */
	private String orgtypename;
	private String regby;
	private String regtime;
	private String regstatus;
	private String regdesc;
	private String conclusion;
	/**
	 * Each status field is free text; this class enforces no set of allowed values.
	 */
	private String graduatestatus;
	private String financestatus;
	private String bookreturnstatus;
	private String bookfinestatus;
	private String bookselffinestatus;
	private String bookkeystatus;
	/**
	 * The dorm fields from dormstool to dormcontroller are separate Strings, and nothing here
	 * derives dormstatus from the others.
	 */
	private String dormstool;
	private String dormdoor;
	private String personalbelongings;
	private String dormwindow;
	private String dormstatus;
	private String dormkey;
	/**
	 * Amount as text. Parse it with BigDecimal before arithmetic, because adding two Strings
	 * concatenates them, so "5" plus "10" gives "510".
	 */
	private String dormfineamount_yuan;
	private String dormfinedesc;
	/**
	 * Also text; the same parsing rule applies before any comparison with zero.
	 */
	private String money;
	private String dormcontroller;
	private String resstatus;
	/**
	 * localloan and icbcloan are two separate String fields, and nothing here combines them.
	 */
	private String localloan;
	private String icbcloan;
	private String reportstatus;
	private String disorgname;
	private String disorgaddr;
	/**
	 * Dates such as reportdate, filedate and diplomadate are Strings in whatever format the source
	 * uses; parse them before ordering or comparing.
	 */
	private String reportdate;
	private String reportuser;
	/**
	 * The file fields are independent Strings; filedeliverno and filedelivertype are stored as
	 * given, with no pairing check.
	 */
	private String filestatus;
	private String fileorg;
	private String fileaddr;
	private String filedate;
	private String filedelivertype;
	private String filedeliverno;
	private String fileexpire;
	private String filedesc;
	/**
	 * Diploma and degree each have a status, date and user triple, stored separately with no check
	 * that a date accompanies a status.
	 */
	private String diplomastatus;
	private String diplomadate;
	private String diplomauser;
	private String degreestatus;
	private String degreedate;
	private String degreeuser;

	public String getIs_success() {
		return is_success;
	}

	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the nested record. Calling toString on it yields only that record's JSON, without
	 * the outer is_success and message.
	 */
	public GraduationBean getData() {
		return data;
	}

	public void setData(GraduationBean data) {
		this.data = data;
	}

	public String getOrgtypename() {
		return orgtypename;
	}

	public void setOrgtypename(String orgtypename) {
		this.orgtypename = orgtypename;
	}

	public String getRegby() {
		return regby;
	}

	public void setRegby(String regby) {
		this.regby = regby;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getRegstatus() {
		return regstatus;
	}

	public void setRegstatus(String regstatus) {
		this.regstatus = regstatus;
	}

	public String getRegdesc() {
		return regdesc;
	}

	public void setRegdesc(String regdesc) {
		this.regdesc = regdesc;
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public String getGraduatestatus() {
		return graduatestatus;
	}

	public void setGraduatestatus(String graduatestatus) {
		this.graduatestatus = graduatestatus;
	}

	public String getFinancestatus() {
		return financestatus;
	}

	public void setFinancestatus(String financestatus) {
		this.financestatus = financestatus;
	}

	public String getBookreturnstatus() {
		return bookreturnstatus;
	}

	public void setBookreturnstatus(String bookreturnstatus) {
		this.bookreturnstatus = bookreturnstatus;
	}

	public String getBookfinestatus() {
		return bookfinestatus;
	}

	public void setBookfinestatus(String bookfinestatus) {
		this.bookfinestatus = bookfinestatus;
	}

	public String getBookselffinestatus() {
		return bookselffinestatus;
	}

	public void setBookselffinestatus(String bookselffinestatus) {
		this.bookselffinestatus = bookselffinestatus;
	}

	public String getBookkeystatus() {
		return bookkeystatus;
	}

	public void setBookkeystatus(String bookkeystatus) {
		this.bookkeystatus = bookkeystatus;
	}

	public String getDormstool() {
		return dormstool;
	}

	public void setDormstool(String dormstool) {
		this.dormstool = dormstool;
	}

	public String getDormdoor() {
		return dormdoor;
	}

	public void setDormdoor(String dormdoor) {
		this.dormdoor = dormdoor;
	}

	public String getPersonalbelongings() {
		return personalbelongings;
	}

	public void setPersonalbelongings(String personalbelongings) {
		this.personalbelongings = personalbelongings;
	}

	public String getDormwindow() {
		return dormwindow;
	}

	public void setDormwindow(String dormwindow) {
		this.dormwindow = dormwindow;
	}

	public String getDormstatus() {
		return dormstatus;
	}

	public void setDormstatus(String dormstatus) {
		this.dormstatus = dormstatus;
	}

	public String getDormkey() {
		return dormkey;
	}

	public void setDormkey(String dormkey) {
		this.dormkey = dormkey;
	}

	public String getDormfineamount_yuan() {
		return dormfineamount_yuan;
	}

	public void setDormfineamount_yuan(String dormfineamount_yuan) {
		this.dormfineamount_yuan = dormfineamount_yuan;
	}

	public String getDormfinedesc() {
		return dormfinedesc;
	}

	public void setDormfinedesc(String dormfinedesc) {
		this.dormfinedesc = dormfinedesc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDormcontroller() {
		return dormcontroller;
	}

	public void setDormcontroller(String dormcontroller) {
		this.dormcontroller = dormcontroller;
	}

	public String getResstatus() {
		return resstatus;
	}

	public void setResstatus(String resstatus) {
		this.resstatus = resstatus;
	}

	public String getLocalloan() {
		return localloan;
	}

	public void setLocalloan(String localloan) {
		this.localloan = localloan;
	}

	public String getIcbcloan() {
		return icbcloan;
	}

	public void setIcbcloan(String icbcloan) {
		this.icbcloan = icbcloan;
	}

	public String getReportstatus() {
		return reportstatus;
	}

	public void setReportstatus(String reportstatus) {
		this.reportstatus = reportstatus;
	}

	public String getDisorgname() {
		return disorgname;
	}

	public void setDisorgname(String disorgname) {
		this.disorgname = disorgname;
	}

	public String getDisorgaddr() {
		return disorgaddr;
	}

	public void setDisorgaddr(String disorgaddr) {
		this.disorgaddr = disorgaddr;
	}

	public String getReportdate() {
		return reportdate;
	}

	public void setReportdate(String reportdate) {
		this.reportdate = reportdate;
	}

	public String getReportuser() {
		return reportuser;
	}

	public void setReportuser(String reportuser) {
		this.reportuser = reportuser;
	}

	public String getFilestatus() {
		return filestatus;
	}

	public void setFilestatus(String filestatus) {
		this.filestatus = filestatus;
	}

	public String getFileorg() {
		return fileorg;
	}

	public void setFileorg(String fileorg) {
		this.fileorg = fileorg;
	}

	public String getFileaddr() {
		return fileaddr;
	}

	public void setFileaddr(String fileaddr) {
		this.fileaddr = fileaddr;
	}

	public String getFiledate() {
		return filedate;
	}

	public void setFiledate(String filedate) {
		this.filedate = filedate;
	}

	public String getFiledelivertype() {
		return filedelivertype;
	}

	public void setFiledelivertype(String filedelivertype) {
		this.filedelivertype = filedelivertype;
	}

	public String getFiledeliverno() {
		return filedeliverno;
	}

	public void setFiledeliverno(String filedeliverno) {
		this.filedeliverno = filedeliverno;
	}

	public String getFileexpire() {
		return fileexpire;
	}

	public void setFileexpire(String fileexpire) {
		this.fileexpire = fileexpire;
	}

	public String getFiledesc() {
		return filedesc;
	}

	public void setFiledesc(String filedesc) {
		this.filedesc = filedesc;
	}

	public String getDiplomastatus() {
		return diplomastatus;
	}

	public void setDiplomastatus(String diplomastatus) {
		this.diplomastatus = diplomastatus;
	}

	public String getDiplomadate() {
		return diplomadate;
	}

	public void setDiplomadate(String diplomadate) {
		this.diplomadate = diplomadate;
	}

	public String getDiplomauser() {
		return diplomauser;
	}

	public void setDiplomauser(String diplomauser) {
		this.diplomauser = diplomauser;
	}

	public String getDegreestatus() {
		return degreestatus;
	}

	public void setDegreestatus(String degreestatus) {
		this.degreestatus = degreestatus;
	}

	public String getDegreedate() {
		return degreedate;
	}

	public void setDegreedate(String degreedate) {
		this.degreedate = degreedate;
	}

	public String getDegreeuser() {
		return degreeuser;
	}

	public void setDegreeuser(String degreeuser) {
		this.degreeuser = degreeuser;
	}

	// DeanInfoActivity parses getData().toString() back into a GraduationBean
	@Override
	public String toString() {
		// fastjson walks the getters, so a field reaches the text only through its getter, and any
		// new getX method, even a computed one, adds a key named x. The nested data bean is
		// written as a nested object, so the outer text includes the record. fastjson omits null
		// properties by default, so unset fields are absent rather than written as null.
		return JSON.toJSONString(this);
	}
}
