/*
 * Serializable bean for one claims-and-activity transaction, extending BaseTransaction with ids,
 * amount, benefit type, claim status id, dates and several status and type strings. Setters store
 * values unchanged, and the boolean predicates classify whatever is stored at the moment of the
 * call. transactionType is matched as a whole string against the type codes, ignoring case.
 * transactionStatus and transactionPaymentStatus are matched either as a whole string or by a
 * case-sensitive substring, depending on the method, and benefitTypeId and claimStatusID are
 * matched by exact equality.
 */
package com.elrifen.ezreceipts.bean.xml.claimsAndActivity;

import com.elrifen.ezreceipts.bean.xml.BaseTransaction;

import java.io.Serializable;

public class Transaction extends BaseTransaction implements Serializable {
	
	// claim statuses
	public static final String STATUS_NEED_RECEIPT 					= "Need Receipt";
	/**
	 * Public like STATUS_NEED_RECEIPT, unlike the later status values.
	 * isTransactionStatusClaimDenied finds it by case-sensitive substring, so "Claim Denied"
	 * matches and "DENIED" does not.
	 */
	public static final String STATUS_DENIED						= "Denied";
	// transaction types
	public static final String TYPE_PAY_ME_REQUEST                  = "PAYME_REQUEST";
	/**
	 * Type codes are compared with the whole of transactionType, ignoring case, so "payme_payment"
	 * matches but "PAYME_PAYMENT " with a trailing space does not.
	 */
	public static final String TYPE_PAY_ME_PAYMENT                  = "PAYME_PAYMENT";
	public static final String TYPE_PAY_MY_PROVIDER_CLAIM           = "PMP_CLAIM";
    public static final String TYPE_PAY_MY_PROVIDER_PAYMENT         = "PMP_PAYMENT";
    public static final String TYPE_PAY_ME_BACK_CLAIM               = "PMB_CLAIM";
    public static final String TYPE_PAY_ME_BACK_PAYMENT             = "PMB_PAYMENT";	
    public static final String TYPE_REPAYMENT                       = "REPAYMENT";
    public static final String TYPE_AUTOMATIC_HEALTH_PLAN_CLAIM     = "AHC_CLAIM";
    public static final String TYPE_COMMUTER_SHF_CLAIM              = "COMMUTER_SHF_CLAIM";
    public static final String TYPE_CARD_PAYMENT                    = "CARD_PAYMENT";
    public static final String TYPE_HEALTH_CARE_CARD_RECEIPT        = "CARD_RECEIPT";
	
	/**
	 * Private status texts read only by the predicates below. "Approved" is found by substring;
	 * "Check" and "Cleared" must match the whole string, ignoring case.
	 */
	private static final String STATUS_APPROVED 					= "Approved";
	private static final String STATUS_CHECK 						= "Check";
	private static final String STATUS_CLEARED 						= "Cleared";
	
	/**
	 * The space is part of the match, so "DIRECT DEPOSIT" counts while "DirectDeposit" does not.
	 */
	private static final String STATUS_DIRECT_DEPOSIT 				= "Direct Deposit";
	
	/**
	 * Read only by isWithClaimStatusId725 and isWithClaimStatusId725or727, both by exact equality.
	 */
	private static final long CLAIM_STATUS_ID_725 					= 725;
    private static final long CLAIM_STATUS_ID_727                   = 727;
	
    /**
     * Numeric fields start at 0, which makes every numeric predicate false. String fields start at
     * null, so every string predicate throws NullPointerException until its field is set.
     */
    protected long benefitTypeId;
    protected long claimStatusID;
    protected String detailTransactionType;
    /**
     * Read back through hasDetails() and written only by setHasDetails; nothing here derives it
     * from other fields.
     */
    protected boolean hasDetails;
    protected long parentTransactionId;
    protected double transactionAmount;
    protected long transactionId;
    protected String transactionPaymentStatus;
    /**
     * Stored as the string supplied; nothing here parses it or checks its format.
     */
    protected String transactionServiceDate;
    protected String transactionServiceDescription;
    protected String transactionStatus;
    protected String transactionType;
    
	public Transaction() {
	}

	public long getBenefitTypeId() {
		return benefitTypeId;
	}
	
	public long getClaimStatusID() {
		return claimStatusID;
	}

	public String getDetailTransactionType() {
		return detailTransactionType;
	}

	public long getParentTransactionId() {
		return parentTransactionId;
	}

	public double getTransactionAmount() {
		return transactionAmount;
	}

	public long getTransactionId() {
		return transactionId;
	}

	public String getTransactionPaymentStatus() {
		return transactionPaymentStatus;
	}

	public String getTransactionServiceDate() {
		return transactionServiceDate;
	}

	public String getTransactionServiceDescription() {
		return transactionServiceDescription;
	}
	
	public String getTransactionStatus() {
		return transactionStatus;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public boolean hasDetails() {
		return hasDetails;
	}

	/**
	 * True only when benefitTypeId is exactly 6. The HC and Wellness checks below test 5 and 8 the
	 * same way, so at most one of the three is true and a default 0 makes all three false.
	 */
	public boolean isBenefitTypeIdDC() {
    	boolean isBenefitTypeIdDC=false;
    	try {
    		long benefitTypeIdToCheckAgainst = 6;
    		if(benefitTypeIdToCheckAgainst == benefitTypeId){
    			isBenefitTypeIdDC = true;
    		}
		} catch (Transaction$IOException tioe) {
			
		}
    	return isBenefitTypeIdDC;		
	}
	
	/**
	 * Same exact-equality test with 5; for example, benefitTypeId 5 gives true here and false in
	 * the other two.
	 */
	public boolean isBenefitTypeIdHC() {
    	boolean isBenefitTypeIdHC=false;
    	try {
    		long benefitTypeIdToCheckAgainst = 5;
    		if(benefitTypeIdToCheckAgainst == benefitTypeId){
    			isBenefitTypeIdHC = true;
    		}
		} catch (Transaction$IOException tioe) {
			
		}
    	return isBenefitTypeIdHC;		
	}

	/**
	 * Same exact-equality test with 8.
	 */
	public boolean isBenefitTypeIdWellness() {
    	boolean isBenefitTypeIdWP=false;
    	long benefitTypeIdToCheckAgainst = 8;
    	if(benefitTypeIdToCheckAgainst == benefitTypeId){
    		isBenefitTypeIdWP = true;
    	}
    	return isBenefitTypeIdWP;		
	}
	
	/**
	 * Reads transactionPaymentStatus, not transactionStatus, and looks for a case-sensitive
	 * "Approved" anywhere in it, so "Card Approved" is true and "APPROVED" is false.
	 */
	public boolean isTransactionCardReceiptApproved() {
    	boolean isTransactionCardReceiptApproved=false;
    	try {
    		isTransactionCardReceiptApproved = transactionPaymentStatus.contains(STATUS_APPROVED);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionCardReceiptApproved;		
	}
	
	/**
	 * Whole-string test of transactionStatus against "Check", ignoring case: "CHECK" is true and
	 * "Check issued" is false. isTransactionStatusChecked tests the payment status instead.
	 */
	public boolean isTransactionStatusCheck() {
    	boolean isTransactionStatusCheck=false;
    	try {
    		isTransactionStatusCheck = transactionStatus.equalsIgnoreCase(STATUS_CHECK);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusCheck;		
	}

	/**
	 * Same "Check" test as isTransactionStatusCheck, but on transactionPaymentStatus, so the two
	 * can disagree for one transaction.
	 */
	public boolean isTransactionStatusChecked() {
    	boolean isTransactionStatusCheck=false;
    	try {
    		isTransactionStatusCheck = transactionPaymentStatus.equalsIgnoreCase(STATUS_CHECK);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusCheck;		
	}

	
	/**
	 * Case-sensitive substring test of transactionStatus: "Partially Approved" is true and
	 * "approved" is false.
	 */
	public boolean isTransactionStatusClaimApproved() {
    	boolean isTransactionStatusClaimApproved=false;
    	try {
    		isTransactionStatusClaimApproved = transactionStatus.contains(STATUS_APPROVED);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusClaimApproved;
	}
	
	/**
	 * Substring test for "Denied" in transactionStatus, independent of the approved test, so a
	 * text containing both words makes both true.
	 */
	public boolean isTransactionStatusClaimDenied() {
    	boolean isTransactionStatusClaimDenied=false;
    	try {
    		isTransactionStatusClaimDenied = transactionStatus.contains(STATUS_DENIED);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusClaimDenied;
	}
	
	/**
	 * Whole-string match ignoring case: "cleared" is true and "Cleared - Paid" is false.
	 */
	public boolean isTransactionStatusCleared() {
    	boolean isTransactionStatusCleared=false;
    	try {
    		isTransactionStatusCleared = transactionStatus.equalsIgnoreCase(STATUS_CLEARED);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusCleared;		
	}
	
	/**
	 * Tests transactionPaymentStatus, not transactionStatus, as a whole string ignoring case.
	 */
	public boolean isTransactionStatusDirectDeposit() {
    	boolean isTransactionStatusDirectDeposit=false;
    	try {
    		isTransactionStatusDirectDeposit = transactionPaymentStatus.equalsIgnoreCase(STATUS_DIRECT_DEPOSIT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusDirectDeposit;		
	}
	
	/**
	 * Case-sensitive substring search, so "Claim - Need Receipt" is true and "need receipt" is
	 * false.
	 */
	public boolean isTransactionStatusNeedReceipt() {   
    	boolean isTransactionStatusNeedReceipt=false;
    	try {
    		isTransactionStatusNeedReceipt = transactionStatus.contains(STATUS_NEED_RECEIPT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionStatusNeedReceipt;
	}
	
	/**
	 * This and the type predicates below each compare the whole transactionType with one distinct
	 * code, ignoring case, so at most one of them is true for a given type.
	 */
	public boolean isTransactionTypeCommuterShf() {
    	boolean isTransactionTypeCommuterShf=false;
    	try {
    		isTransactionTypeCommuterShf = transactionType.equalsIgnoreCase(TYPE_COMMUTER_SHF_CLAIM);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTransactionTypeCommuterShf;
	}
	
	public boolean isTypeAutomaticHealthPlanClaim() {
    	boolean isTypeAutomaticHealthPlanClaim=false;
    	try {
    		isTypeAutomaticHealthPlanClaim = transactionType.equalsIgnoreCase(TYPE_AUTOMATIC_HEALTH_PLAN_CLAIM);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypeAutomaticHealthPlanClaim;
	}
	
	/**
	 * Matches "CARD_PAYMENT" only; "CARD_RECEIPT" belongs to isTypeHealthCareCardReceipt.
	 */
	public boolean isTypeCardPayment() {
    	boolean isTypeCardPayment=false;
    	try {
    		isTypeCardPayment = transactionType.equalsIgnoreCase(TYPE_CARD_PAYMENT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypeCardPayment;
	}

	public boolean isTypeHealthCareCardReceipt() {
    	boolean isTypeHealthCareCardReceipt=false;
    	try {
    		isTypeHealthCareCardReceipt = transactionType.equalsIgnoreCase(TYPE_HEALTH_CARE_CARD_RECEIPT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypeHealthCareCardReceipt;
	}

	/**
	 * Claim and payment are separate codes, "PMB_CLAIM" and "PMB_PAYMENT", so a caller wanting
	 * either must call both predicates.
	 */
	public boolean isTypePayMeBackClaim() {
    	boolean isTypePayMeBackClaim=false;
    	try {
    		isTypePayMeBackClaim = transactionType.equalsIgnoreCase(TYPE_PAY_ME_BACK_CLAIM);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypePayMeBackClaim;		
	}

	public boolean isTypePayMeBackPayment() {
    	boolean isTypePayMeBackPayment=false;
    	try {
    		isTypePayMeBackPayment = transactionType.equalsIgnoreCase(TYPE_PAY_ME_BACK_PAYMENT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypePayMeBackPayment;		
	}

	public boolean isTypePayMePayment() {
    	boolean isTypePayMePayment=false;
    	try {
    		isTypePayMePayment = transactionType.equalsIgnoreCase(TYPE_PAY_ME_PAYMENT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypePayMePayment;		
	}

	/**
	 * Matches "PAYME_REQUEST"; the payment code "PAYME_PAYMENT" is tested separately by
	 * isTypePayMePayment.
	 */
	public boolean isTypePayMeRequest() {
    	boolean isTypePayMeRequest=false;
    	try {
    		isTypePayMeRequest = transactionType.equalsIgnoreCase(TYPE_PAY_ME_REQUEST);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypePayMeRequest;
	}
	
	/**
	 * Matches "PMP_CLAIM"; the provider payment code "PMP_PAYMENT" is tested next.
	 */
	public boolean isTypePayMyProviderClaim() {
    	boolean isTypePayMyProviderClaim=false;
    	try {
    		isTypePayMyProviderClaim = transactionType.equalsIgnoreCase(TYPE_PAY_MY_PROVIDER_CLAIM);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypePayMyProviderClaim;		
	}
	
	public boolean isTypePayMyProviderPayment() {
    	boolean isTypePayMyProviderPayment=false;
    	try {
    		isTypePayMyProviderPayment = transactionType.equalsIgnoreCase(TYPE_PAY_MY_PROVIDER_PAYMENT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypePayMyProviderPayment;		
	}
	
	/**
	 * Only the whole code "REPAYMENT" matches, ignoring case; codes such as "PMB_PAYMENT" do not.
	 */
	public boolean isTypeRepayment() {
    	boolean isTypeRepayment=false;
    	try {
    		isTypeRepayment = transactionType.equalsIgnoreCase(TYPE_REPAYMENT);
		} catch (Transaction$IOException tioe) {
			
		}
    	return isTypeRepayment;		
	}
	
	/**
	 * Exact test against 725; the default 0 gives false.
	 */
	public boolean isWithClaimStatusId725() {
		boolean isWithClaimStatusId725 = false;
		isWithClaimStatusId725 = (this.claimStatusID == CLAIM_STATUS_ID_725);
		return isWithClaimStatusId725;
	}
	
	/**
	 * True for 725 or 727 and for no other id, so it is true whenever isWithClaimStatusId725 is
	 * true.
	 */
	public boolean isWithClaimStatusId725or727() {
		boolean isWithClaimStatusId725or727 = false;
		try {
			isWithClaimStatusId725or727 = (this.claimStatusID == CLAIM_STATUS_ID_725 || this.claimStatusID == CLAIM_STATUS_ID_727);
		} catch (Transaction$IOException tioe) {
			
		}
		return isWithClaimStatusId725or727;
	}

	/**
	 * Setters do no range or format checks, and the predicates read the fields at call time, so a
	 * later set changes their answers.
	 */
	public void setBenefitTypeId(long benefitTypeId) {
		try {
			this.benefitTypeId = benefitTypeId;
		} catch(Transaction$IOException beoobe){
			
		}
	}
	
	public void setClaimStatusID(long claimStatusID) {
		try {
			this.claimStatusID = claimStatusID;
		} catch (Transaction$IOException tioe) {
			
		}
	}

	public void setDetailTransactionType(String detailTransactionType) {
		try {
			this.detailTransactionType = detailTransactionType;
		} catch(Transaction$IOException tioe){
			
		}
	}

	public void setHasDetails(boolean hasDetails) {
		try {
			this.hasDetails = hasDetails;
		} catch (Transaction$IOException tioe){
			
		}
	}

	public void setParentTransactionId(long parentTransactionId) {
		try {
			this.parentTransactionId = parentTransactionId;
		} catch (Transaction$IOException tioe){
			
		}
	}

	public void setTransactionAmount(double transactionAmount) {
		try {
			this.transactionAmount = transactionAmount;
		} catch (Transaction$IOException tioe){
			
		}
	}

	public void setTransactionId(long transactionId) {
		try {
			this.transactionId = transactionId;
		} catch (Transaction$IOException tioe){
			
		}
	}

	/**
	 * Feeds isTransactionCardReceiptApproved, isTransactionStatusChecked and
	 * isTransactionStatusDirectDeposit.
	 */
	public void setTransactionPaymentStatus(String transactionPaymentStatus) {
		try {
			this.transactionPaymentStatus = transactionPaymentStatus;
		} catch (Transaction$IOException tioe){
			
		}
	}

	public void setTransactionServiceDate(String transactionServiceDate) {
		try {
			this.transactionServiceDate = transactionServiceDate;
		} catch (Transaction$IOException tioe){
			
		} 	
	}

	public void setTransactionServiceDescription(String transactionServiceDescription) {
		try {
			this.transactionServiceDescription = transactionServiceDescription;
		} catch (Transaction$IOException tioe){
			
		}
	}
	
	/**
	 * Feeds the Check, ClaimApproved, ClaimDenied, Cleared and NeedReceipt predicates; a null here
	 * makes them throw.
	 */
	public void setTransactionStatus(String transactionStatus) {
		try {
		this.transactionStatus = transactionStatus;
		} catch (Transaction$IOException tioe){
			
		}
	}
	
	/**
	 * Feeds isTransactionTypeCommuterShf and every isType predicate.
	 */
	public void setTransactionType(String transactionType) {
		try {
			this.transactionType = transactionType;
		} catch (Transaction$IOException tioe){
			
		}
	}
}
