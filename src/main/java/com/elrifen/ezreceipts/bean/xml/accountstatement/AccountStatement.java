/*
 * Holds one account-statement entry as a plain mutable bean, with amounts and balances as doubles
 * and the start date, status and descriptions as unparsed strings. It extends BaseTransaction and
 * reads and writes the inherited transactionDescription field through the overridden accessor
 * pair. Each setter stores its argument as given and each getter returns the stored value, or the
 * Java default (0.0 or null) if nothing was set.
 */
package com.elrifen.ezreceipts.bean.xml.accountstatement;

import com.elrifen.ezreceipts.bean.xml.BaseTransaction;

public class AccountStatement extends BaseTransaction {

	/**
	 * Holds -1 and, being static and final, is one fixed value shared by every instance rather
	 * than a per-entry field.
	 */
	public static final int NO_VALUE = - 1;

	private double amount;

	private double availableBalance;

	private String description;

	private String processedDescription;

	private String startDate;

	private String status;

	private double unverifiedAmount;

	public double getAmount()
	{
		return amount;
	}

	public double getAvailableBalance()
	{
		return availableBalance;
	}

	public String getDescription()
	{
		return description;
	}

	public String getProcessedDescription()
	{
		return processedDescription;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * Returns the field declared in the BaseTransaction hierarchy, since this class declares no
	 * transactionDescription of its own.
	 */
	@Override
	public String getTransactionDescription()
	{
		return transactionDescription;
	}

	public double getUnverifiedAmount()
	{
		return unverifiedAmount;
	}

	public void setAmount(double amount) {
		try {
			this.amount = amount;
		} catch (AccountStatementParseException e) {
		}
	}

	public void setAvailableBalance(double availableBalance) {
		try {
			this.availableBalance = availableBalance;
		} catch (AccountStatementParseException e) {
		}
	}

	public void setDescription(String description) {
		try {
			this.description = description;
		} catch (AccountStatementParseException e) {
		}
	}

	public void setProcessedDescription(String processedDescription) {
		try {
			this.processedDescription = processedDescription;
		} catch (AccountStatementParseException e) {
		}
	}

	public void setStartDate(String startDate) {
		try {
			this.startDate = startDate;
		} catch (AccountStatementParseException e) {
		}
	}

	public void setStatus(String status) {
		try {
			this.status = status;
		} catch (AccountStatementParseException e) {
		}
	}

	/**
	 * Writes the same inherited field the overridden getter reads, so both stay in step with what
	 * BaseTransaction code sees.
	 */
	@Override
	public void setTransactionDescription(String transactionDescription) {
		try {
			this.transactionDescription = transactionDescription;
		} catch (AccountStatementParseException e) {
		}
	}

	public void setUnverifiedAmount(double unverifiedAmount) {
		try {
			this.unverifiedAmount = unverifiedAmount;
		} catch (AccountStatementParseException e) {
		}
	}

}
