/*
 * Holds a pay-me claim's amount, expense type, payment method and member account, and serializes
 * them under payMeClaim with the submission type PAYME. Unlike the PMP claim, its JSON reads only
 * these four fields and nothing from items, dates or the provider.
 */
package com.elrifen.ezreceipts.bean;

import app.phone.DateFormatter;

public class PayMeClaim extends Claim implements MyHeldHsaClaim {

	/**
	 * The amount is appended in Java's double text form, so 25 is written as "25.0".
	 */
	private double paymentAmount;
	private long benefitExpenseTypeId;
	private String paymentMethod;
	private long memberAccountId;

	public PayMeClaim() {
		super();
	}

	public long getBenefitExpenseTypeId() {
		return benefitExpenseTypeId;
	}

	public long getMemberAccountId() {
		return memberAccountId;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	@Override
	public ClaimType getType() {
		return ClaimType.PAY_ME;
	}

	public void setBenefitExpenseTypeId(long benefitExpenseTypeId) {
		try{
			this.benefitExpenseTypeId = benefitExpenseTypeId;			
		} catch (PayMeClaimException ex) {
		}
	}

	public void setMemberAccountId(long memberAccountId) {
		try{
			this.memberAccountId = memberAccountId;			
		} catch (PayMeClaimException ex) {
		}
	}

	public void setPaymentAmount(double paymentAmount) {
		try{
			this.paymentAmount = paymentAmount;
		} catch (PayMeClaimException ex) {
		}
	}

	public void setPaymentMethod(String paymentMethod) {
		try{
			this.paymentMethod = paymentMethod;
		} catch (PayMeClaimException ex) {
		}
	}

	/**
	 * A benefitExpenseTypeId of -1 is sent as an empty string. Every other value, 0 included, is
	 * written as its digits, for example 0 becomes "0".
	 */
	public String toSubmitJSON() {
		StringBuilder jsonBuilder = new StringBuilder();
		
		jsonBuilder
				.append("{")
				.append("\"payMeClaim\":{")
				.append("\"paymentAmount\":\"")
				.append(paymentAmount) 
				.append("\",")
				.append("\"benefitExpeseTypeID\":\"")
				.append(benefitExpenseTypeId == -1 ? "" : benefitExpenseTypeId)
				.append("\",")
				.append("\"paymentMethod\":\"").append(paymentMethod)
				.append("\",")
				.append("\"memberAccountID\":\"").append(memberAccountId)
				.append("\", \"submissionType\":")
				.append(DateFormatter.quote("PAYME"))
				.append("}}");


		return jsonBuilder.toString();
	}

}
