/*
 * Serves two shapes: id and message hold a feedback result, while deptno and deptname hold one
 * department entry; the pair not in use stays null.
 */
package com.brivolor.jlcollege.bean;

/**
 * 反馈结果，以及可反馈的部门
 */
public class FeedBack {
	private String id;
	private String message;
	private String deptno;
	private String deptname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDeptno() {
		return deptno;
	}

	public void setDeptno(String deptno) {
		this.deptno = deptno;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
}
