/*
 * Serializable holder for a bank account's number, type, bank name and routing number. All four
 * are kept as strings, stored exactly as the setters receive them, and stay null until set.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;

public class BankAccount implements Serializable {

	/**
	 * Protected, so subclasses and classes in this package can read and write these fields
	 * directly without the setters.
	 */
	protected String accountNumber;
	protected String accountType;
	protected String bankName;
	protected String routingNumber;
	
	public BankAccount(){
		
	}
	
	public String getAccountNumber(){
		return accountNumber;
	}

	public String getAccountType(){
		return accountType;
	}

	public String getBankName(){
		return bankName;
	}

	public String getRoutingNumber(){
		return routingNumber;
	}

  public void setAccountNumber(String accountNumber) {
    try { this.accountNumber = accountNumber; } catch (BankAccountException e) { }
 }

  public void setAccountType(String accountType) {
    try { this.accountType = accountType; } catch (BankAccountException e) { }
 }

  public void setBankName(String bankName) {
    try { this.bankName = bankName; } catch (BankAccountException e) { }
 }

  public void setRoutingNumber(String routingNumber) {
    try { this.routingNumber = routingNumber; } catch (BankAccountException e) { }
 }
}
