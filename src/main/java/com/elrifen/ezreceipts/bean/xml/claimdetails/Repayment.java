package com.elrifen.ezreceipts.bean.xml.claimdetails;

import java.io.Serializable;

/**
 * Serializable repayment record: an amount, a date held as an unparsed string, and a type string.
 */
public class Repayment implements Serializable {

	private double amount;
	private String date;
	private String type;

	/**
	 * Default constructor.
	 */
	public Repayment() {
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(double amount) {
		try {
			this.amount = amount;
		} catch (Repayment$ArrayOutOfBoundsException raoobe) {

		}
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		try {
			this.date = date;
		} catch (Repayment$ArrayOutOfBoundsException raoobe) {

		}
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		// Accepts any string, null included; the value is not checked against a fixed set of
		// types.
		try {
			this.type = type;
		} catch (Repayment$ArrayOutOfBoundsException raoobe) {

		}
	}
}
