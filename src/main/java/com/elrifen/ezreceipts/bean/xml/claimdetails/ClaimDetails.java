/*
 * Holds the details of one claim as a mutable bean: amounts as doubles, identifiers as longs,
 * dates and statuses as unparsed strings, and nested records as lists of Denial, Payment,
 * CommuterShfPayment, PayFromAccount and Repayment objects. Each setter stores its argument as
 * given and each getter hands back the stored value, so related fields such as the several amount
 * or date fields never update one another. Only two methods compute anything: isValid checks that
 * the denials and payFromAccounts lists were set, and isWellPayrollReimbursementMethod compares
 * the stored reimbursement method with a payroll constant.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so Java serialization writes every non-static field, and each nested object it
 * reaches, such as providerAddress or the list elements, must itself be serializable for that to
 * succeed.
 */
public class ClaimDetails implements Serializable {

	/**
	 * Holds -1 and, being static, is one value shared by every ClaimDetails instance rather than a
	 * per-claim field.
	 */
	public static int				NO_VALUE	= - 1;

	/**
	 * Compared case-insensitively with wlReimbursementMethod by isWellPayrollReimbursementMethod;
	 * being private, callers test the method through that check instead of matching the string
	 * themselves.
	 */
	private static final String		PAYROLL_PAYMENT_METHOD	= "PAYROLL";

	/**
	 * Starts null and stays null until setCardReceiptIdFiles is called; the getter returns this
	 * same list object, so changes a caller makes to it are changes to this claim, and the same
	 * holds for every list field here.
	 */
	private ArrayList<Long>			cardReceiptIdFiles;

	private String					accountHolderName;

	private String					accountNumber;

	private String					accountType;

	private String					addressLine1;

	private String					addressLine2;

	/**
	 * The amount fields (approved, claimed, not eligible, not paid, claimAmount, the totals,
	 * repayment, and the paid-back and paid-to-holder values) are independent doubles: none is
	 * computed from another, and one never set reads as 0.0.
	 */
	private double					amountApproved;

	private double					amountClaimed;

	private double					amountNotEligible;

	private double					amountNotPaid;

	private String					bankName;

	private String					benefit;

	/**
	 * Long identifiers default to 0 when never set, so a stored 0 cannot be told apart from an ID
	 * that was never supplied.
	 */
	private long					benefitExpenseTypeID;

	private String					benefitMonth;

	private long					benefitTypeID;

	/**
	 * Defaults to false and is read through canSubmitForDeniedClaim() rather than a get- or
	 * is-prefixed accessor.
	 */
	private boolean					canSubmitForDeniedClaim;

	private String					cardTransactionDate;

	private String					city;

	private double					claimAmount;

	private String					claimID;

	/**
	 * Stored separately from claimStatusID; setting one never changes the other, so whatever fills
	 * this bean must set both to keep them consistent.
	 */
	private String					claimStatus;

	private long					claimStatusID;

	private String					claimType;

	private String					clearedDate;

	/**
	 * Holds CommuterShfPayment elements, a Payment subtype with a check date and number; isValid
	 * does not look at this list, so it may stay null on a claim that passes.
	 */
	private ArrayList<CommuterShfPayment>	commuterShfPayments;

	/**
	 * dateProcessed and processedDate, like dateReceived, receivedDate and receiptReceivedDate,
	 * are separate raw strings with no format check and no syncing between them.
	 */
	private String					dateProcessed;

	private String					dateReceived;

	private String					denialReason;

	/**
	 * One of the two lists isValid requires to be non-null; an empty list satisfies that check.
	 */
	private ArrayList<Denial>		denials;

	private long					dependentID;

	private String					expenseDescription;

	private String					formType;

	private String					healthPlanName;

	private String					healthPlanNameClaimNumber;

	private String					imageLookupID;

	private String					invoiceNumer;

	/**
	 * Set independently of needReceiptAmount: storing an amount does not raise this flag, so
	 * whatever fills the bean must set both.
	 */
	private boolean					isNeedReceiptAmountTagPresent;

	/**
	 * Independent of wlReimbursementMethod; isWellPayrollReimbursementMethod does not consult this
	 * flag, and setting one leaves the other unchanged.
	 */
	private boolean					isWlPayrollWithPercentageAndMaxLimit;

	private double					needReceiptAmount;

	private double					paidBackToAccount;

	private double					paidToAccountHolder;

	private String					patient;

	/**
	 * The second list isValid requires; each PayFromAccount element also carries its own
	 * additionalDetails list of messages.
	 */
	private ArrayList<PayFromAccount>	payFromAccounts;

	private String					paymentDate;

	private String					paymentStatus;

	private String					paymentType;

	private ArrayList<Payment>		payments;

	private String					processedDate;

	private String					provider;

	/**
	 * A nested address object kept alongside the flat addressLine1, addressLine2, city, state and
	 * zip fields; the two are stored separately and never copied into each other.
	 */
	private ProviderAddress			providerAddress;

	private String					providerName;

	private String					receiptReceivedDate;

	/**
	 * The only list created at construction, and it has no setter, so it starts non-null and
	 * callers add requirements through the list getReceiptRequirements returns.
	 */
	private List<String>			receiptRequirements	= new ArrayList<String>();

	private String					receiptType;

	private String					receivedDate;

	private double					repaymentAmount;

	private ArrayList<Repayment>		repayments;

	private String					requestedDate;

	private String					serviceDate;

	private String					state;

	private double					totalAmountApproved;

	private double					totalAmountPaid;

	private boolean					viewImage;

	/**
	 * Has no getter; only isWellPayrollReimbursementMethod reads it, so a null or unset value is
	 * seen only as a false result from that method.
	 */
	private String					wlReimbursementMethod;

	private String					zip;

	public boolean canSubmitForDeniedClaim() {
		return this.canSubmitForDeniedClaim;
	}

	public String getAccountHolderName() {
		return this.accountHolderName;
	}

	public String getAccountNumber()
	{
		return this.accountNumber;
	}

	public String getAccountType()
	{
		return this.accountType;
	}

	public String getAddressLine1() {
		return this.addressLine1;
	}

	public String getAddressLine2() {
		return this.addressLine2;
	}

	public double getAmountApproved()
	{
		return this.amountApproved;
	}

	public double getAmountClaimed() {
		return this.amountClaimed;
	}

	public double getAmountNotEligible() {
		return this.amountNotEligible;
	}

	public double getAmountNotPaid()
	{
		return this.amountNotPaid;
	}

	public String getBankName() {
		return this.bankName;
	}

	public String getBenefit() {
		return this.benefit;
	}

	public long getBenefitExpenseTypeID() {
		return this.benefitExpenseTypeID;
	}

	public String getBenefitMonth() {
		return this.benefitMonth;
	}

	public long getBenefitTypeID() {
		return this.benefitTypeID;
	}

	public ArrayList<Long> getCardReceiptIdFiles() {
		return this.cardReceiptIdFiles;
	}

	public String getCardTransactionDate() {
		return this.cardTransactionDate;
	}

	public String getCity()
	{
		return this.city;
	}

	public double getClaimAmount()
	{
		return this.claimAmount;
	}

	public String getClaimID() {
		return this.claimID;
	}

	public String getClaimStatus() {
		return this.claimStatus;
	}

	public long getClaimStatusID() {
		return this.claimStatusID;
	}

	public String getClaimType()
	{
		return this.claimType;
	}

	public String getClearedDate() {
		return this.clearedDate;
	}

	public ArrayList<CommuterShfPayment> getCommuterShfPayments()
	{
		return this.commuterShfPayments;
	}

	public String getDateProcessed() {
		return this.dateProcessed;
	}

	public String getDateReceived() {
		return this.dateReceived;
	}

	public String getDenialReason() {
		return this.denialReason;
	}

	public ArrayList<Denial> getDenials() {
		return this.denials;
	}

	public long getDependentID()
	{
		return this.dependentID;
	}

	public String getExpenseDescription() {
		return this.expenseDescription;
	}

	public String getFormType()
	{
		return this.formType;
	}

	public String getHealthPlanName() {
		return this.healthPlanName;
	}

	public String getHealthPlanNameClaimNumber() {
		return this.healthPlanNameClaimNumber;
	}

	public String getImageLookupID() {
		return this.imageLookupID;
	}

	public String getInvoiceNumer() {
		return this.invoiceNumer;
	}

	public double getNeedReceiptAmount() {
		return this.needReceiptAmount;
	}

	public double getPaidBackToAccount() {
		return this.paidBackToAccount;
	}

	public double getPaidToAccountHolder() {
		return this.paidToAccountHolder;
	}

	public String getPatient() {
		return this.patient;
	}

	public ArrayList<PayFromAccount> getPayFromAccounts() {
		return this.payFromAccounts;
	}

	public String getPaymentDate() {
		return this.paymentDate;
	}

	public String getPaymentStatus()
	{
		return this.paymentStatus;
	}

	public String getPaymentType() {
		return this.paymentType;
	}

	public ArrayList<Payment> getPayments()
	{
		return this.payments;
	}

	public String getProcessedDate()
	{
		return this.processedDate;
	}

	public String getProvider()
	{
		return this.provider;
	}

	public ProviderAddress getProviderAddress()
	{
		return this.providerAddress;
	}

	public String getProviderName()
	{
		return this.providerName;
	}

	public String getReceiptReceivedDate()
	{
		return this.receiptReceivedDate;
	}

	/**
	 * Returns the live list rather than a copy, so entries a caller adds persist in this claim.
	 */
	public List<String> getReceiptRequirements() {
		return this.receiptRequirements;
	}

	public String getReceiptType()
	{
		return this.receiptType;
	}

	public String getReceivedDate() {
		return this.receivedDate;
	}

	public double getRepaymentAmount()
	{
		return this.repaymentAmount;
	}

	public ArrayList<Repayment> getRepayments() {
		return this.repayments;
	}

	public String getRequestedDate() {
		return this.requestedDate;
	}

	public String getServiceDate() {
		return this.serviceDate;
	}

	public String getState() {
		return this.state;
	}

	public double getTotalAmountApproved() {
		return this.totalAmountApproved;
	}

	public double getTotalAmountPaid() {
		return this.totalAmountPaid;
	}

	public String getZip() {
		return this.zip;
	}

	public boolean isNeedReceiptAmountTagPresent() {
		return this.isNeedReceiptAmountTagPresent;
	}

	/**
	 * Treats a claim as usable only when both denials and payFromAccounts have been set; empty
	 * lists pass, and payments, repayments and the scalar fields are not checked. For example,
	 * denials set to an empty list with payFromAccounts left null returns false, while two empty
	 * lists return true.
	 */
	public boolean isValid()
	{
		if ( (this.denials == null) || (this.payFromAccounts == null)) {
			return false;
		}
		return true;
	}

	public boolean isViewImage()
	{
		return this.viewImage;
	}

	/**
	 * Calls equalsIgnoreCase on the constant, so a null method returns false instead of throwing;
	 * "payroll" or "Payroll" returns true, while "PAYROLL " with a trailing space returns false
	 * because no trimming is done.
	 */
	public boolean isWellPayrollReimbursementMethod()
	{
		try
		{
			return ClaimDetails.PAYROLL_PAYMENT_METHOD.equalsIgnoreCase(this.wlReimbursementMethod);
		} catch (ClaimDetailsException e) {
		}
		return false;
	}

	public boolean isWlPayrollWithPercentageAndMaxLimit()
	{
		return this.isWlPayrollWithPercentageAndMaxLimit;
	}

	public void setAccountHolderName(String accountHolderName) {
		try {
			this.accountHolderName = accountHolderName;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAccountNumber(String accountNumber) {
		try {
			this.accountNumber = accountNumber;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAccountType(String accountType) {
		try {
			this.accountType = accountType;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAddressLine1(String addressLine1) {
		try
		{
			this.addressLine1 = addressLine1;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAddressLine2(String addressLine2) {
		try {
			this.addressLine2 = addressLine2;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAmountApproved(double amountApproved) {
		try {
			this.amountApproved = amountApproved;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAmountClaimed(double amountClaimed) {
		try {
			this.amountClaimed = amountClaimed;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAmountNotEligible(double amountNotEligible) {
		try {
			this.amountNotEligible = amountNotEligible;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setAmountNotPaid(double amountNotPaid) {
		try {
			this.amountNotPaid = amountNotPaid;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setBankName(String bankName) {
		try {
			this.bankName = bankName;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setBenefit(String benefit) {
		try {
			this.benefit = benefit;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setBenefitExpenseTypeID(long benefitExpenseTypeID) {
		try {
			this.benefitExpenseTypeID = benefitExpenseTypeID;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setBenefitMonth(String benefitMonth) {
		try {
			this.benefitMonth = benefitMonth;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setBenefitTypeID(long benefitTypeID) {
		try {
			this.benefitTypeID = benefitTypeID;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setCanSubmitForDeniedClaim(boolean canSubmitForDeniedClaim) {
		try
		{
			this.canSubmitForDeniedClaim = canSubmitForDeniedClaim;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getCardReceiptIdFiles.
	 */
	public void setCardReceiptIdFiles(ArrayList<Long> cardReceiptIdFiles) {
		try {
			this.cardReceiptIdFiles = cardReceiptIdFiles;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setCardTransactionDate(String cardTransactionDate) {
		try {
			this.cardTransactionDate = cardTransactionDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setCity(String city) {
		try {
			this.city = city;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setClaimAmount(double claimAmount) {
		try {
			this.claimAmount = claimAmount;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setClaimID(String claimID) {
		try
		{
			this.claimID = claimID;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setClaimStatus(String claimStatus) {
		try {
			this.claimStatus = claimStatus;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setClaimStatusID(long claimStatusID) {
		try {
			this.claimStatusID = claimStatusID;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setClaimType(String claimType) {
		try
		{
			this.claimType = claimType;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setClearedDate(String clearedDate) {
		try {
			this.clearedDate = clearedDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setCommuterShfPayments(ArrayList<CommuterShfPayment> commuterShfPayments) {
		try
		{
			this.commuterShfPayments = commuterShfPayments;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setDateProcessed(String dateProcessed) {
		try {
			this.dateProcessed = dateProcessed;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setDateReceived(String dateReceived) {
		try {
			this.dateReceived = dateReceived;
		} catch (ClaimDetailsException e) {
		}

	}

	public void setDenialReason(String denialReason) {
		try {
			this.denialReason = denialReason;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * Passing null here makes isValid return false even if payFromAccounts is set; the list is
	 * stored by reference, not copied.
	 */
	public void setDenials(ArrayList<Denial> denials) {
		try {
			this.denials = denials;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setDependentID(long dependentID) {
		try {
			this.dependentID = dependentID;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setExpenseDescription(String expenseDescription) {
		try {
			this.expenseDescription = expenseDescription;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setFormType(String formType) {
		try {
			this.formType = formType;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setHealthPlanName(String healthPlanName) {
		try {
			this.healthPlanName = healthPlanName;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setHealthPlanNameClaimNumber(String healthPlanNameClaimNumber) {
		try {
			this.healthPlanNameClaimNumber = healthPlanNameClaimNumber;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setImageLookupID(String imageLookupID) {
		try {
			this.imageLookupID = imageLookupID;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setInvoiceNumer(String invoiceNumer) {
		try {
			this.invoiceNumer = invoiceNumer;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setNeedReceiptAmount(double needReceiptAmount) {
		try {
			this.needReceiptAmount = needReceiptAmount;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * Paired with isNeedReceiptAmountTagPresent, so JavaBeans introspection sees the property as
	 * needReceiptAmountTagPresent even though the field keeps the is prefix.
	 */
	public void setNeedReceiptAmountTagPresent(boolean isNeedReceiptAmountTagPresent)
	{
		try
		{
			this.isNeedReceiptAmountTagPresent = isNeedReceiptAmountTagPresent;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPaidBackToAccount(double paidBackToAccount) {
		try
		{
			this.paidBackToAccount = paidBackToAccount;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPaidToAccountHolder(double paidToAccountHolder) {
		try {
			this.paidToAccountHolder = paidToAccountHolder;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPatient(String patient) {
		try {
			this.patient = patient;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * Passing null here makes isValid return false even if denials is set; the list is stored by
	 * reference, not copied.
	 */
	public void setPayFromAccounts(ArrayList<PayFromAccount> payFromAccounts) {
		try {
			this.payFromAccounts = payFromAccounts;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPaymentDate(String paymentDate) {
		try {
			this.paymentDate = paymentDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPaymentStatus(String paymentStatus) {
		try {
			this.paymentStatus = paymentStatus;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPaymentType(String paymentType) {
		try {
			this.paymentType = paymentType;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setPayments(ArrayList<Payment> payments) {
		try {
			this.payments = payments;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setProcessedDate(String processedDate) {
		try {
			this.processedDate = processedDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setProvider(String provider) {
		try {
			this.provider = provider;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * Stores the given address object by reference and does not touch the flat address fields of
	 * this claim.
	 */
	public void setProviderAddress(ProviderAddress providerAddress) {
		try {
			this.providerAddress = providerAddress;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setProviderName(String providerName) {
		try {
			this.providerName = providerName;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setReceiptReceivedDate(String receiptReceivedDate) {
		try {
			this.receiptReceivedDate = receiptReceivedDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setReceiptType(String receiptType) {
		try {
			this.receiptType = receiptType;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setReceivedDate(String receivedDate) {
		try {
			this.receivedDate = receivedDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setRepaymentAmount(double repaymentAmount) {
		try {
			this.repaymentAmount = repaymentAmount;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setRepayments(ArrayList<Repayment> repayments) {
		try {
			this.repayments = repayments;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setRequestedDate(String requestedDate) {
		try {
			this.requestedDate = requestedDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setServiceDate(String serviceDate) {
		try
		{
			this.serviceDate = serviceDate;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setState(String state) {
		try {
			this.state = state;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setTotalAmountApproved(double totalAmountApproved) {
		try {
			this.totalAmountApproved = totalAmountApproved;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setTotalAmountPaid(double totalAmountPaid) {
		try {
			this.totalAmountPaid = totalAmountPaid;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setViewImage(boolean viewImage) {
		try {
			this.viewImage = viewImage;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * Only stores the flag; it has no effect on wlReimbursementMethod or on what
	 * isWellPayrollReimbursementMethod returns.
	 */
	public void setWlPayrollWithPercentageAndMaxLimit(boolean isWlPayrollWithPercentageAndMaxLimit) {
		try {
			this.isWlPayrollWithPercentageAndMaxLimit = isWlPayrollWithPercentageAndMaxLimit;
		} catch (ClaimDetailsException e) {
		}
	}

	/**
	 * The only write path for the value isWellPayrollReimbursementMethod tests; the string is
	 * stored untrimmed, so surrounding spaces make that test fail.
	 */
	public void setWlReimbursementMethod(String wlReimbursementMethod) {
		try {
			this.wlReimbursementMethod = wlReimbursementMethod;
		} catch (ClaimDetailsException e) {
		}
	}

	public void setZip(String zip) {
		try {
			this.zip = zip;
		} catch (ClaimDetailsException e) {
		}
	}
}
