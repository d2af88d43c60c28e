/*
 * Holds a pay-my-provider claim that covers a date range, and turns it into the nested JSON body
 * used to submit it. The setters store plain fields. toSubmitJSON then reads those fields together
 * with the first claim item, the inherited start and end dates, the attached files and the
 * provider, and writes the claim, dependent, pfa and payee sections in one pass. Before it is
 * called, the claim needs at least one item and a provider with an address and a phone, because
 * none of these are null-checked.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.d_entity.bean.WWDate;

import app.phone.DateFormatter;

public class PMPClaim extends DateRangeClaim implements MyHeldHsaClaim {
	private long benefitTypeId;
	/**
	 * Starts as an empty string so that an unset number is written as "" in the JSON, not as the
	 * text null.
	 */
	private String accountNumber = "";
	private String invoiceNumber = "";
	private boolean isRecurring;
	private boolean isHSAPmp;
	/**
	 * Zero means no account was chosen, and toSubmitJSON then writes it as an empty string.
	 */
	private long spendItMemberAccountID;

	public PMPClaim(){
		super();
	}

	public PMPClaim(String message) {
		super(message);
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	@Override
	public long getBenefitTypeId() {
		return benefitTypeId;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public long getSpendItMemberAccountID() {
		return spendItMemberAccountID;
	}

	@Override
	public ClaimSubType getSubType(){
		try {
			ClaimSubType subType = new PmpClaimSubType(benefitTypeId);
			return subType;
		} catch (PMPClaimException ex){
			return null;
		}
	}

	@Override
	public ClaimType getType(){
		return ClaimType.PMP;
	}

	public boolean isHSAPmp() {
		return isHSAPmp;
	}

	public boolean isRecurring() {
		return isRecurring;
	}

	public void setAccountNumber(String accountNumber) {
		try{
			this.accountNumber = accountNumber;
		} catch (PMPClaimException ex){
		}
	}

    public void setBenefitTypeId(long benefitTypeId) {
        try{
            this.benefitTypeId = benefitTypeId;
        } catch (PMPClaimException ex) {
        }
    }

	public void setHSAPmp(boolean isHSAPmp) {
		try{
			this.isHSAPmp = isHSAPmp;
		} catch (PMPClaimException ex){
		}
	}

	public void setInvoiceNumber(String invoiceNumber) {
		try{
			this.invoiceNumber = invoiceNumber;
		} catch (PMPClaimException ex){
		}
	}

	public void setRecurring(boolean isRecurring) {
		try{
			this.isRecurring = isRecurring;
		} catch (PMPClaimException ex){
		}
	}

	public void setSpendItMemberAccountID(long spendItMemberAccountID) {
		try{
			this.spendItMemberAccountID = spendItMemberAccountID;
		} catch (PMPClaimException ex){
		}
	}

	/**
	 * Free-text values such as names and address lines pass through DateFormatter.quote, which
	 * supplies their surrounding quotes. Every other value is wrapped in literal quote characters,
	 * so even numbers are sent as JSON strings.
	 */
	public String toSubmitJSON() {
		StringBuilder json = new StringBuilder();
		Items items = getItems();
		// Only the first item is submitted.
		ClaimItem claimItem = items.get(0);
		
		// The isPptSignedForAutoApproval field is added only when benefitTypeId is 6. For example,
		// 6 with a signature file gives "YES" and 6 without one gives "NO", while 5 leaves the
		// field out.
		json.append("{").append("\"payMyProviderClaim\":{").append("\"benefitTypeID\":\"").append(getBenefitTypeId()).append("\",")
		.append("\"benefitExpenseTypeId\":\"").append(claimItem.getExpenseTypeDefinition().getId()).append("\",")
		.append("\"expenseCategory\":\"").append(claimItem.getExpenseTypeDefinition().getExpenseCategory()).append("\",")
		.append("\"paymentAmount\":\"").append(claimItem.getAmount()).append("\",")
		.append("\"accountNumber\":\"").append(accountNumber).append("\",")
		.append("\"invoiceNumber\":\"").append(invoiceNumber).append("\",")
		.append("\"isRecurring\":\"").append("NO")
		.append("\",\"isHsaPmp\":\"").append(isHSAPmp ? "YES" : "NO")
		.append("\",\"spendItMemberAccountID\":\"")
		.append(spendItMemberAccountID == 0 ? "" : spendItMemberAccountID)
		.append("\",")
		.append(benefitTypeId==6? "\"isPptSignedForAutoApproval\":\"" +(getFiles().isSignature() ? "YES": "NO") +"\"," : "");
		// The end date is empty when null, and paymentDateRequested is the moment of the call. The
		// integrated HRA flag has three states: null gives "", TRUE gives "YES" and FALSE gives
		// "NO". The dependent's ssn and dob are filled only when that flag is TRUE, and dob is
		// also empty when null. A pfa id of 0 becomes "". Benefit type 6 submits as DCPMP and any
		// other value as HCPMP.
		json.append("\"claims\":[{\"serviceStartDate\":\"")
		.append(getStartDate().toFormattedDate("MM/dd/yyyy"))
		.append("\",\"serviceEndDate\":\"")
		.append(getEndDate() == null ? "" : getEndDate().toFormattedDate("MM/dd/yyyy"))
		.append("\",\"paymentDateRequested\":\"")
		.append(WWDate.fromMillisAssumingETZ(System.currentTimeMillis()).toFormattedDate("MM/dd/yyyy"))
		.append("\",\"isIntegratedHraCertifiedClaim\":\"")
	    .append( claimItem.isIHraCertifiedClaim() == (null) ? "" : claimItem.isIHraCertifiedClaim().equals(Boolean.TRUE) ? "YES" : "NO" )
		.append("\"}],\"dependent\":{\"id\":\"")
		.append(claimItem.getDependent().getId())
		.append("\",\"firstName\":")
		.append(DateFormatter.quote(claimItem.getDependent().getFirstName()))
		.append(",\"lastName\":")
		.append(DateFormatter.quote(claimItem.getDependent().getLastName()))
		.append(",\"relationshipCode\":\"")
		.append(claimItem.getDependent().getRelationshipCode())
		.append("\",\"ssn\":\"")
		.append(Boolean.TRUE.equals(claimItem.isIHraCertifiedClaim()) ? claimItem.getDependent().getSsn() : "")
		.append("\",\"dob\":\"")
		.append(!Boolean.TRUE.equals(claimItem.isIHraCertifiedClaim()) || claimItem.getDependent().getDob() == null ? "" : claimItem.getDependent().getDob().toFormattedDate("MM/dd/yyyy"))
		.append("\",\"didPPTSaySSNWasNotIssued\":\"")
        .append(Boolean.TRUE.equals(claimItem.isIHraCertifiedClaim()) && claimItem.getDependent().isPPTSaySSNWasNotIssued() ? "YES"
                : "NO" )
		.append("\"},\"pfa\":{\"setting\":\"")
		.append(claimItem.getPfaSetting())
		.append("\",\"memberAccountID\" : \"").append(claimItem.getPfaId() == 0 ? "" : claimItem.getPfaId())
		.append("\"},\"payee\":{\"id\":\"")
		.append(provider.getId())
		.append("\",\"name\":")
		.append(DateFormatter.quote(provider.getName()))
		.append(",\"street1\":")
		.append(DateFormatter.quote(provider.getAddress().getStreet1()))
		.append(",\"street2\":")
		.append(DateFormatter.quote(provider.getAddress().getStreet2()))
		.append(",\"city\":")
		.append(DateFormatter.quote(provider.getAddress().getCity()))
		.append(",\"state\":\"")
		.append(provider.getAddress().getState())
		.append("\",\"zipCode\":\"")
		.append(provider.getAddress().getZip())
		.append("\",\"zipCode4\":\"")
		.append(provider.getAddress().getZip4())
		.append("\",\"phoneNumber\":\"")
		.append(provider.getPhone().toDigits())
		.append("\",\"phoneExtension\":\"")
		.append(provider.getPhone().getExtension())
		.append("\"},\"submissionType\":")
		.append(DateFormatter.quote(benefitTypeId == 6 ? "DCPMP" : "HCPMP"))
		.append("}}");

		return json.toString();
	}

}
