/*
 * Serializable base holding a transaction's processed date and description as plain strings, plus
 * shared code constants for transaction and benefit types.
 */
package com.elrifen.ezreceipts.bean.xml;

import java.io.Serializable;

public class BaseTransaction implements Serializable {
	public static final String TRANS_TYPE_PMP = "PMP";
	public static final String TRANS_TYPE_PMB = "PMB";
	public static final String TRANS_TYPE_SHF = "SHF";
	public static final String TRANS_TYPE_CARD = "CARD";

	/**
	 * NO_VALUE and BENEFIT_TYPE_ALL are both 0, so a stored 0 alone does not tell them apart.
	 */
	public static final int NO_VALUE = 0;
	/**
	 * Transit, parking and vanpool are long while the other benefit types are int; the int values
	 * widen when compared with a long such as getBenefitTypeId.
	 */
	public static final long BENEFIT_TYPE_TRANSIT = 1;
	public static final long BENEFIT_TYPE_PARKING = 2;
	public static final long BENEFIT_TYPE_VANPOOL = 3;
	public static final int BENEFIT_TYPE_ALL = 0;
	public static final int BENEFIT_TYPE_HSA_HDHP = -100;
	public static final int BENEFIT_TYPE_EGP = 4;
	public static final int BENEFIT_TYPE_ID_HC = 5;
	public static final int BENEFIT_TYPE_ID_DC = 6;
	public static final int BENEFIT_TYPE_ECT = 7;
	public static final int BENEFIT_TYPE_GYM = 8;
	public static final int BENEFIT_TYPE_ID_HMR = 9;

	/**
	 * Stored exactly as given, with no parsing or checks.
	 */
	protected String processedDate;
	protected String transactionDescription;

	public String getProcessedDate() {
		return processedDate;
	}

	public String getTransactionDescription() {
		return transactionDescription;
	}

	public void setProcessedDate(String date) {
        try {
            this.processedDate = date;
        } catch (BaseTransactionException e) {}
	}

	public void setTransactionDescription(String transactionDescription) {
        try {
            this.transactionDescription = transactionDescription;
        } catch (BaseTransactionException ignore) {}
	}
}
