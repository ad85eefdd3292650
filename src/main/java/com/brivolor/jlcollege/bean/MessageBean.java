/*
 * One type for the personal message reply and for each message in it: is_success, message and data
 * describe the reply, and the remaining fields describe one message. All values are Strings, and
 * data is an untyped Object whose concrete type depends on how the reply was parsed.
 */
package com.brivolor.jlcollege.bean;

/**
 * 个人消息（is_success + data 的应答也用它解析）
 */
public class MessageBean {
	private String is_success;
	private String message;
	private Object data;
	private String sendno;
	private String title;
	private String sendby;
	private String sendtime;
	private String msgcontent;
	/**
	 * count is text. Integer.parseInt throws NumberFormatException on null or non-numeric input,
	 * so guard the conversion when the reply omits count.
	 */
	private String count;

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

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getSendno() {
		return sendno;
	}

	public void setSendno(String sendno) {
		this.sendno = sendno;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendby() {
		return sendby;
	}

	public void setSendby(String sendby) {
		this.sendby = sendby;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getMsgcontent() {
		return msgcontent;
	}

	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
