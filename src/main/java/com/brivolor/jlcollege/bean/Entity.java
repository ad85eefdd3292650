/*
 * Generic reply holder with four String fields. isError is text, so a check compares strings, and
 * code and password are null on replies that do not send them.
 */
package com.brivolor.jlcollege.bean;

/**
 * 服务器的通用应答
 */
public class Entity {
	private String isError;
	private String message;
	private String code;
	private String password;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
