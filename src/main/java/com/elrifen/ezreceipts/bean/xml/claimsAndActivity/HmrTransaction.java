/*
 * Serializable record of one claims-and-activity transaction, extending BaseTransaction with a
 * header, description, receipt id, status and received and submission dates. Dates are held as
 * preformatted strings and status as a free string. Setters store their argument unchanged, and
 * setStatus does not compare it with the listed constants.
 */
package com.elrifen.ezreceipts.bean.xml.claimsAndActivity;

import com.elrifen.ezreceipts.bean.xml.BaseTransaction;

import java.io.Serializable;

public class HmrTransaction extends BaseTransaction implements Serializable {

	/**
	 * Candidate values for status; nothing in this class compares against them, so callers that do
	 * choose exact or case-insensitive matching themselves.
	 */
	public static final String	STATUS_ACTIVE		= "ACTIVE";
	public static final String	STATUS_CANCELLED	= "CANCELLED";
	public static final String	STATUS_INUSE		= "INUSE";
	public static final String	STATUS_PENDING		= "PENDING";
	public static final String	STATUS_PROCESSED	= "PROCESSED";

	/**
	 * Protected rather than private so subclasses can assign these directly; LocalHmrTransaction's
	 * constructor sets description and submissionDate this way, bypassing the setters.
	 */
	protected String			description;
	private String				header;
	/**
	 * Starts at 0 until setReceiptID runs, so a stored 0 cannot be told apart from an unset id.
	 */
	private long				receiptID;
	protected String			receivedDate;
	private String				status;
	protected String			submissionDate;

	public HmrTransaction() {
	}

	public String getDescription() {
		return description;
	}

	public String getHeader() {
		return header;
	}

	public long getReceiptID() {
		return receiptID;
	}

	public String getReceivedDate() {
		return receivedDate;
	}

	public String getStatus() {
		return status;
	}

	public String getSubmissionDate() {
		return submissionDate;
	}

	public void setDescription(String description) {
		try {
			this.description = description;
		} catch (HmrTransaction$ArrayOutOfBoundsException hmrtrxraoobe) {

		}
	}

	public void setHeader(String header) {
		try {
			this.header = header;
		} catch (HmrTransaction$ArrayOutOfBoundsException hmrtrxraoobe) {

		}
	}

	public void setReceiptID(long receiptID) {
		try {
			this.receiptID = receiptID;
		} catch (HmrTransaction$ArrayOutOfBoundsException hmrtrxraoobe) {

		}
	}

	public void setReceivedDate(String receivedDate) {
		try {
			this.receivedDate = receivedDate;
		} catch (HmrTransaction$ArrayOutOfBoundsException hmrtrxraoobe) {

		}
	}

	public void setStatus(String status) {
		try {
			this.status = status;
		} catch (HmrTransaction$ArrayOutOfBoundsException hmrtrxraoobe) {

		}
	}

	public void setSubmissionDate(String submissionDate) {
		try {
			this.submissionDate = submissionDate;
		} catch (HmrTransaction$ArrayOutOfBoundsException hmrtrxraoobe) {

		}
	}
}
