/*
 * Holds a commuter claim's amount, balance, benefit ids, receipt and balance flags and optional
 * beneficiary name on top of DateRangeClaim's dates, and turns them into a hand-built JSON
 * submission string. Setters only store values; toSubmitJSON reads the fields, the inherited start
 * and end dates and provider, and passes every value through DateFormatter.quote, so amounts and
 * ids go out as JSON strings.
 */
package com.elrifen.ezreceipts.bean.xml;

import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.DateRangeClaim;

import app.phone.DateFormatter;

/**
 * Instances of this class store the Commuter Claim info.
 */
public class CommuterClaim extends DateRangeClaim {
	private double amount;
	private double balance;
	private long benefitTypeId;
	/**
	 * The value -1 means no expense type, and toSubmitJSON then leaves out expenseTypeID.
	 */
	private long benefitExpenseTypeId = -1;
	/**
	 * Defaults to true, so a claim never given setIsWithReceipt reports receiptProvided as YES.
	 */
	private boolean isWithReceipt = true;
	private boolean isUseBalanceToPayForNextOrder;
	private String beneficiaryFirstName;
	private String beneficiaryLastName;

	public CommuterClaim(String userName) {
		super(userName);
	}

	public CommuterClaim() {
		super();
	}

	@Override
	public ClaimType getType() {
		return ClaimType.COMMUTER_CLAIM;
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @return the balance
	 */
	public double getBalance() {
		return balance;
	}

	/**
	 * @return the full month name of the start date
	 */
	public String getBenefitMonthName() {
        try {
            return getStartDate().toFormattedDate("MMMM");
        } catch (CommuterClaimException e) {
            return null;
        }
	}

	/**
	 * @return the benefitTypeId
	 */
	@Override
	public long getBenefitTypeId() {
		return benefitTypeId;
	}
	
	/**
	 * @return the benefitExpenseTypeId
	 */
	public long getBenefitExpenseTypeId() {
		return benefitExpenseTypeId;
	}

	public boolean isUseBalanceToPayForNextOrder() {
		return isUseBalanceToPayForNextOrder;
	}

	/**
	 * @return the isWithReceipt
	 */
	public boolean isWithReceipt() {
		return isWithReceipt;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(double amount) {
        try {
            this.amount = amount;
        } catch (CommuterClaimException e) {}
	}

	/**
	 * @param balance
	 *            the balance to set
	 */
	public void setBalance(double balance) {
        try {
            this.balance = balance;
        } catch (CommuterClaimException e) {}
	}

	/**
	 * @param beneficiaryFirstName
	 *            the beneficiaryFirstName to set
	 */
	public void setBeneficiaryFirstName(String beneficiaryFirstName) {
        try {
            this.beneficiaryFirstName = beneficiaryFirstName;
        } catch (CommuterClaimException e) {}
	}

	/**
	 * @param beneficiaryLastName
	 *            the beneficiaryLastName to set
	 */
	public void setBeneficiaryLastName(String beneficiaryLastName) {
        try {
            this.beneficiaryLastName = beneficiaryLastName;
        } catch (CommuterClaimException e) {}
	}

	/**
	 * @param benefitExpenseTypeId
	 *            the benefitExpenseTypeId to set
	 */
	public void setBenefitExpenseTypeId(long benefitExpenseTypeId) {
        try {
            this.benefitExpenseTypeId = benefitExpenseTypeId;
        } catch (CommuterClaimException e) {}
	}

	/**
	 * @param benefitTypeId
	 *            the benefitTypeId to set
	 */
	public void setBenefitTypeId(long benefitTypeId) {
        try {
            this.benefitTypeId = benefitTypeId;
        } catch (CommuterClaimException e) {}
	}

	/**
	 * @param isWithReceipt
	 *            the isWithReceipt to set
	 */
	public void setIsWithReceipt(boolean isWithReceipt) {
        try {
            this.isWithReceipt = isWithReceipt;
        } catch (CommuterClaimException e) {}
	}

	public void setUseBalanceToPayForNextOrder(boolean useAvailableBalanceToPayForNexOrder) {
        try {
            this.isUseBalanceToPayForNextOrder = useAvailableBalanceToPayForNexOrder;
        } catch (CommuterClaimException ignore) {}
	}

	public String toSubmitJSON() {
		StringBuilder builder = new StringBuilder();

		// start date
		builder.append("{\"startDate\":");
		// The MM/dd/yyyy pattern gives a zero-padded month and day with a four-digit year.
		builder.append(DateFormatter.quote(getStartDate().toFormattedDate("MM/dd/yyyy")));

		// end date
		builder.append(",\"endDate\":");
		builder.append(DateFormatter.quote(getEndDate().toFormattedDate("MM/dd/yyyy")));

		// benefit total amount
		builder.append(",\"amount\":");
		// String.valueOf on a double keeps a decimal part or switches to exponent form: 20 becomes
		// 20.0 and 12345678 becomes 1.2345678E7.
		builder.append(DateFormatter.quote(String.valueOf(amount)));

		// useBalanceToPayForNextOrder
		builder.append(",\"useBalanceToPayForNextOrder\":");
		// Booleans are sent as the quoted words YES and NO, not as JSON true or false.
		builder.append(isUseBalanceToPayForNextOrder ? DateFormatter.quote("YES") : DateFormatter.quote("NO"));

		// receiptProvided
		builder.append(",\"receiptProvided\":");
		builder.append(isWithReceipt ? DateFormatter.quote("YES") : DateFormatter.quote("NO"));

		builder.append(",\"providerName\":");
		// provider is inherited and must be non-null here, or getName throws NullPointerException.
		builder.append(DateFormatter.quote(provider.getName()));

		// With benefitExpenseTypeId 7 this appends ,"expenseTypeID": followed by a quoted 7; at -1
		// nothing is added.
		builder.append(
				benefitExpenseTypeId != -1 ? ",\"expenseTypeID\":" + DateFormatter.quote(String.valueOf(this.benefitExpenseTypeId))
						: "");

		// Both beneficiary fields are written together, keyed only on the first name being set, so
		// the last name is emitted even if it was never set.
		builder.append(beneficiaryFirstName != null
				? ",\"beneficiaryFirstName\":" + DateFormatter.quote(beneficiaryFirstName) + ",\"beneficiaryLastName\":"
						+ DateFormatter.quote(beneficiaryLastName)
				: "");

		// Keys appear in a fixed order, and no comma trails the last one because each optional
		// part carries its own leading comma.
		builder.append("}");

		return builder.toString();
	}
}
