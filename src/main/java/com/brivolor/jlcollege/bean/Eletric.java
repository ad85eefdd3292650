/*
 * Text holder for a room's power reading together with the reply status. isError is a String here,
 * so it is checked by string comparison, unlike RoomEntity where it is a Boolean; eletricPower is
 * also text and needs parsing before numeric use.
 */
package com.brivolor.jlcollege.bean;

/**
 * 宿舍电量
 */
public class Eletric {
	private String isError;
	private String message;
	private String eletricPower;
	private String roomno;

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

	public String getEletricPower() {
		return eletricPower;
	}

	public void setEletricPower(String eletricPower) {
		this.eletricPower = eletricPower;
	}

	public String getRoomno() {
		return roomno;
	}

	public void setRoomno(String roomno) {
		this.roomno = roomno;
	}
}
