/*
 * Serializable bean for one payment: an amount as a double, plus a date and a name kept as plain
 * strings. Fields read 0.0 and null until set, and each setter stores its argument unchanged.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

import java.io.Serializable;

public class Payment implements Serializable {

	private double amount;
	private String date;
	private String name;

	public Payment() {
	}

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public void setAmount(double amount) {
		try {
			this.amount = amount;
		} catch (Payment$Exception pe) {

		}
	}

	public void setDate(String date) {
		try {
			this.date = date;
		} catch (Payment$Exception pe) {

		}
	}

	public void setName(String name) {
		try {
			this.name = name;
		} catch (Payment$Exception pe) {

		}
	}
}
