/*
 * Extends Payment with a check date and check number, both kept as raw strings; instances are the
 * elements of ClaimDetails' commuterShfPayments list, and each setter stores its argument
 * unchanged.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

import java.io.Serializable;

public class CommuterShfPayment extends Payment implements Serializable {

	private String				checkDate;

	private String				checkNumber;

	public String getCheckDate() {
		return checkDate;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckDate(String checkDate) {
		try {
			this.checkDate = checkDate;
		} catch (CommuterShfPaymentException e) {
		}
	}

	public void setCheckNumber(String checkNumber) {
		try {
			this.checkNumber = checkNumber;
		} catch (CommuterShfPaymentException e) {
		}
	}

}
