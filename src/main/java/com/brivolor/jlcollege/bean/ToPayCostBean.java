/*
 * Text holder for one payment order: ordernumber identifies it, title and orderdate describe it,
 * and money is a String that must be parsed, as BigDecimal to keep cents exact, before totals.
 */
package com.brivolor.jlcollege.bean;

/**
 * 缴费订单
 */
public class ToPayCostBean {
	private String ordernumber;
	private String title;
	private String money;
	private String orderdate;

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}
}
