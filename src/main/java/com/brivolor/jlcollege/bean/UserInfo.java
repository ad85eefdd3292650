/*
 * Holds the signed-in user's data: the reply status fields isError and message sit next to
 * identity fields, organisation path levels and account values. Every field is a String, and
 * nothing in the class checks or derives values, so whatever a caller sets is what is kept.
 */
package com.brivolor.jlcollege.bean;

/**
 * 登录用户，SharePreferenceUtil 以 JSON 保存
 */
public class UserInfo {
	/**
	 * isError is text here, not a Boolean as in RoomEntity, so a check must compare strings.
	 */
	private String isError;
	private String message;
	private String usercode;
	private String passwordinput;
	private String username;
	private String facultyname;
	private String photo;
	private String orgid;
	private String csrq;
	private String sid;
	/**
	 * currdbmoney is text; parse it before comparing it with an amount.
	 */
	private String currdbmoney;
	/**
	 * firorgpath, secorgpath, thiorgpath and fouorgpath are four separate levels with no link
	 * between them in this class, and each may be null independently.
	 */
	private String firorgpath;
	private String secorgpath;
	private String thiorgpath;
	private String fouorgpath;
	/**
	 * rxny is a plain String; no format is enforced here.
	 */
	private String rxny;

	public String getIsError() {
		return isError;
	}

	public void setIsError(String isError) {
		this.isError = isError;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getPasswordinput() {
		return passwordinput;
	}

	public void setPasswordinput(String passwordinput) {
		this.passwordinput = passwordinput;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFacultyname() {
		return facultyname;
	}

	public void setFacultyname(String facultyname) {
		this.facultyname = facultyname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCurrdbmoney() {
		return currdbmoney;
	}

	public void setCurrdbmoney(String currdbmoney) {
		this.currdbmoney = currdbmoney;
	}

	public String getFirorgpath() {
		return firorgpath;
	}

	public void setFirorgpath(String firorgpath) {
		this.firorgpath = firorgpath;
	}

	public String getSecorgpath() {
		return secorgpath;
	}

	public void setSecorgpath(String secorgpath) {
		this.secorgpath = secorgpath;
	}

	public String getThiorgpath() {
		return thiorgpath;
	}

	public void setThiorgpath(String thiorgpath) {
		this.thiorgpath = thiorgpath;
	}

	public String getFouorgpath() {
		return fouorgpath;
	}

	public void setFouorgpath(String fouorgpath) {
		this.fouorgpath = fouorgpath;
	}

	public String getRxny() {
		return rxny;
	}

	public void setRxny(String rxny) {
		this.rxny = rxny;
	}
}
