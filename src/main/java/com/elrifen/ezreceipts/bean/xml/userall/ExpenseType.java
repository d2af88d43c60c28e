/*
 * Serializable bean describing one expense type for a plan. It holds an eligibility code and a
 * benefit expense type ID, and exposes boolean tests on each. Each code test compares the stored
 * code, ignoring case, with a single value, so at most one of the five code tests is true. A null
 * code makes every code test return false.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;

public class ExpenseType implements Serializable {

	/**
	 * Benefit expense type IDs that isOrthodontia accepts.
	 */
	private static final long ID_ORTHODONTIA_991 = 991;

	private static final long ID_ORTHODONTIA_992 = 992;

	/**
	 * Eligibility code values matched ignoring case; "YES" is written inline in isExpenseCodeYes.
	 */
	private static final String NO = "NO";

	private static final String YES_EOB = "YES_EOB";

	private static final String YES_LETTER = "YES_LETTER";

	private static final String YES_RX = "YES_RX";

	private long id;
	private long benefitExpenseTypeID;
	private String eligibleExpenseCode;
	private String expenseCategory;
	private String expenseName;

    public long getBenefitExpenseTypeID() {
		return benefitExpenseTypeID;
	}

	public String getEligibleExpenseCode() {
		return eligibleExpenseCode;
	}

	public String getExpenseCategory() {
		return expenseCategory;
	}

	public String getExpenseName() {
		return expenseName;
	}

	public long getId() {
		return id;
	}

	/**
	 * A null code gives false because equalsIgnoreCase(null) returns false.
	 */
	public boolean isExpenseCodeNo() {
		try {
			return NO.equalsIgnoreCase(eligibleExpenseCode);
		} catch (ExpenseTypeException e) {
			return false;
		}
	}

	/**
	 * The match is exact apart from case, so "YES_EOB" or "YES_RX" make this false, while "yes"
	 * makes it true.
	 */
	public boolean isExpenseCodeYes() {
		try{
			return "YES".equalsIgnoreCase(eligibleExpenseCode);
		} catch (ExpenseTypeException e) {
			return false;
		}
	}

	public boolean isExpenseCodeYesEob() {
		try{
			return YES_EOB.equalsIgnoreCase(eligibleExpenseCode);
		} catch (ExpenseTypeException e) {
			return false;
		}
	}

	public boolean isExpenseCodeYesLetter() {
		try {
			return YES_LETTER.equalsIgnoreCase(eligibleExpenseCode);
		} catch (ExpenseTypeException e) {
			return false;
		}
	}

	/**
	 * For example "yes_rx" matches and returns true, but "YES" does not.
	 */
	public boolean isExpenseCodeYesRx() {
		try {
			return YES_RX.equalsIgnoreCase(eligibleExpenseCode);
		} catch (ExpenseTypeException e) {
			return false;
		}
	}

	/**
	 * Tests benefitExpenseTypeID, not id; the default of 0 gives false, and 991 or 992 give true.
	 */
	public boolean isOrthodontia() {
		try {
			return (benefitExpenseTypeID == ID_ORTHODONTIA_991) || (benefitExpenseTypeID == ID_ORTHODONTIA_992);
		} catch (ExpenseTypeException e) {
			return false;
		}
	}

	public void setBenefitExpenseTypeID(long benefitExpenseTypeID) {
		try {
			this.benefitExpenseTypeID = benefitExpenseTypeID;
		} catch (ExpenseTypeException e) {
		}
	}

	public void setEligibleExpenseCode(String eligibleExpenseCode) {
		try {
			this.eligibleExpenseCode = eligibleExpenseCode;
		} catch (ExpenseTypeException e) {
		}
	}

	public void setExpenseCategory(String expenseCategory) {
		try {
			this.expenseCategory = expenseCategory;
		} catch (ExpenseTypeException e) {
		}
	}

	public void setExpenseName(String expenseName) {
		try {
			this.expenseName = expenseName;
		} catch (ExpenseTypeException e) {
		}
	}

	public void setId(long id) {
		try {
			this.id = id;
		} catch (ExpenseTypeException e) {
		}
	}
}
