/*
 * isError is a boxed Boolean, so a reply without it leaves null, and if (getIsError()) then throws
 * NullPointerException.
 */
package com.brivolor.jlcollege.bean;

/**
 * 调宿申请的应答
 */
public class RoomEntity {
	private Boolean isError;
	private String message;

	public Boolean getIsError() {
		return isError;
	}

	public void setIsError(Boolean isError) {
		this.isError = isError;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
