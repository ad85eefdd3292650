/*
 * Text holder for one repair request: id, place and descs describe it, and status and feedback
 * record its handling. status is a String, so a check against a state value is a string
 * comparison, and feedback is null until set.
 */
package com.brivolor.jlcollege.bean;

/**
 * 报修记录
 */
public class RepairBean {
	private String id;
	private String place;
	private String descs;
	private String status;
	private String feedback;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getDescs() {
		return descs;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
}
