/*
 * Turns a claim-details XML response into one ClaimDetails object by walking the pull parser's
 * event stream once in parseInternal and sending each recognised start or end tag to a setter.
 * Leaf elements are read with nextText and kept as strings or converted to doubles, longs or
 * YES-flag booleans; unrecognised tags match no branch and are passed over. Nested collections are
 * built in local lists that are created on the container's start tag, filled on each item's end
 * tag and handed to ClaimDetails on the container's end tag. Boolean fields record which container
 * is open, so child names shared between containers, such as amount, date and name, reach the
 * right item.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import android.text.TextUtils;

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails;
import com.elrifen.ezreceipts.bean.xml.claimdetails.CommuterShfPayment;
import com.elrifen.ezreceipts.bean.xml.claimdetails.Denial;
import com.elrifen.ezreceipts.bean.xml.claimdetails.PayFromAccount;
import com.elrifen.ezreceipts.bean.xml.claimdetails.Payment;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ProviderAddress;
import com.elrifen.ezreceipts.bean.xml.claimdetails.Repayment;
import com.elrifen.framework.comm.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Relies on XmlParserBase for the parser field and the isStartTag and isEndTag helpers; an
 * instance keeps its result and container flags in fields, so it is bound to the one stream passed
 * to its constructor.
 */
public class ClaimDetailsParser extends XmlParserBase {
    /**
     * Element names matched by the loop below. Several share a value: name is both
     * TAG_PAY_FROM_ACCOUNT_NAME and NAME, and type, amount and date are children of more than one
     * container, so the loop qualifies those branches with the container flags.
     */
    private static final String TAG_PROVIDER_ADDRESS_ZIP_CODE = "zipCode";
    private static final String TAG_PROVIDER_ADDRESS_STATE = "state";
    private static final String TAG_PROVIDER_ADDRESS_CITY = "city";
    private static final String TAG_PROVIDER_ADDRESS_STREET2 = "street2";
    private static final String TAG_PROVIDER_ADDRESS_STREET1 = "street1";
    private static final String TAG_PROVIDER_ADDRESS = "providerAddress";
    private static final String TAG_CLAIM_TYPE = "claimType";
    private static final String TAG_HEALTH_PLAN_NAME = "healthPlanName";
    private static final String TAG_PAYMENT_DATE = "paymentDate";
    private static final String TAG_CLAIM_AMOUNT = "claimAmount";
    private static final String TAG_CLEARED_DATE = "clearedDate";
    private static final String TAG_TOTAL_AMOUNT_PAID = "totalAmountPaid";
    private static final String TAG_TOTAL_AMOUNT_APPROVED = "totalAmountApproved";
    private static final String TAG_HEALTH_PLAN_NAME_CLAIM_NUMBER = "healthPlanNameClaimNumber";
    private static final String TAG_PROCESSED_DATE = "processedDate";
    private static final String TAG_AMOUNT_CLAIMED = "amountClaimed";
    private static final String TAG_EXPENSE_DESCRIPTION = "expenseDescription";
    private static final String TAG_RECEIVED_DATE = "receivedDate";
    private static final String TAG_REPAYMENT_AMOUNT = "repaymentAmount";
    private static final String TAG_PAID_BACK_TO_ACCOUNT = "paidBackToAccount";
    private static final String TAG_PAID_TO_ACCOUNT_HOLDER = "paidToAccountHolder";
    private static final String TAG_CLAIM_STATUS = "claimStatus";
    private static final String TAG_REQUESTED_DATE = "requestedDate";
    private static final String TAG_PROVIDER_NAME = "providerName";
    private static final String TAG_PROVIDER = "provider";
    private static final String TAG_ACCOUNT_HOLDER_NAME = "accountHolderName";
    private static final String TAG_ADDRESS_LINE1 = "addressLine1";
    private static final String TAG_ADDRESS_LINE2 = "addressLine2";
    private static final String TAG_ADDRESS_ZIP = "zip";
    private static final String TAG_INVOICE_NUMER = "invoiceNumer";
    private static final String TAG_BANK_NAME = "bankName";
    private static final String TAG_ACCOUNT_TYPE = "accountType";
    private static final String TAG_PAYMENT_TYPE = "paymentType";
    private static final String TAG_ACCOUNT_NUMBER = "accountNumber";
    private static final String TAG_AMOUNT_APPROVED = "amountApproved";
    private static final String TAG_AMOUNT_NOT_ELIGIBLE = "amountNotEligible";
    private static final String TAG_NEED_RECEIPT_AMOUNT = "needReceiptAmount";
    private static final String TAG_PATIENT = "patient";
    private static final String TAG_SERVICE_DATE = "serviceDate";
    private static final String TAG_REPAYMENT_TYPE = "type";
    private static final String TAG_APPROVED_FROM = "approvedFrom";
    private static final String TAG_REPAYMENT = "repayment";
    private static final String TAG_ADDITIONAL_DETAIL = "additionalDetail";
    private static final String TAG_ADDITIONAL_DETAILS = "additionalDetails";
    private static final String TAG_PAID_FROM_ACCOUNTS = "paidFromAccounts";
    private static final String TAG_PAID_FROM_ACCOUNT = "paidFromAccount";
    private static final String TAG_PAY_FROM_ACCOUNT_NAME = "name";
    private static final String TAG_DATE = "date";
    private static final String TAG_PAYMENTS = "payments";
    private static final String TAG_PAYMENT = "payment";
    private static final String TAG_PAYMENT_CHECK_DATE = "checkDate";
    private static final String TAG_PAYMENT_CHECK_NUMBER = "checkNumber";
    private static final String TAG_AMOUNT_NOT_PAID = "amountNotPaid";
    private static final String TAG_CAN_SUBMIT_FOR_DENIED_CLAIM = "canSubmitForDeniedClaim";
    private static final String TAG_WL_REIMBURSEMENT_METHOD = "wlReimbursementMethod";
    private static final String TAG_IS_WL_PAYROLL_WITH_PERCENTAGE_OR_MAX_LIMIT = "isWlPayrollWithPercentageOrMaxLimit";
    private static final String TAG_VIEW_IMAGE = "viewImage";
    private static final String TAG_KEY = "key";
    private static final String TAG_VALUE = "value";
    private static final String TAG_IMAGE_LOOKUP_ID = "imageLookupID";
    private static final String TAG_CLAIM_ID = "claimID";
    private static final String TAG_BENEFIT_EXPENSE_TYPE_ID = "benefitExpenseTypeID";
    private static final String TAG_DENIAL = "denial";
    private static final String TAG_DENIALS = "denials";
	private static final String TAG_DENIAL_DESCRIPTION = "denialDescription";
	private static final String TAG_DEPENDENT_ID = "dependentID";
	private static final String TAG_BENEFIT_TYPE_ID = "benefitTypeID";
	private static final String NAME = "name";
	private static final String TAG_AMOUNT = "amount";
	
	private static final String TAG_CLAIM_STATUS_ID = "claimStatusID";
	private static final String TAG_PAYMENT_STATUS = "paymentStatus";
	
	
	private static final String TAG_RECEIPT_TYPE = "receiptType";
	private static final String TAG_RECEIPT_RECEIVED_DATE = "receiptReceviedDate";
	
	private static final String TAG_CARD_RECEIPT_IMAGE_FILES = "cardReceiptImageFiles";
	/**
	 * The generic name id is only treated as a card receipt image id while isCardReceiptIdFiles is
	 * set.
	 */
	private static final String TAG_CARD_RECEIPT_IMAGE_ID = "id";
	private static final String TAG_CARD_TRANSACTION_DATE = "cardTransactionDate";
	/**
	 * Unlike the other containers, receiptRequirements is consumed by an inner loop that advances
	 * the parser itself.
	 */
	private static final String RECEIPT_REQUIREMENTS = "receiptRequirements";
	private static final String RECEIPT_REQUIREMENT = "receiptRequirement";
	private static final String TAG_BENEFIT = "benefit";
	private static final String TAG_FORM_TYPE = "formType";
	private static final String TAG_BENEFIT_MONTH = "benefitMonth";
	private static final String TAG_DATE_RECEIVED = "dateReceived";
	private static final String TAG_DATE_PROCESSED = "dateProcessed";
	private static final String TAG_DENIAL_REASON = "denialReason";
	
    /**
     * Created with the parser and filled in place, then returned by parseInternal; any field whose
     * element is absent keeps the value ClaimDetails starts with.
     */
    private ClaimDetails claimDetails = new ClaimDetails();

    public ClaimDetailsParser(InputStream stream) {
        super(stream);
    }

    /**
     * Set on each repayment start tag and cleared only on the approvedFrom end tag, so it stays
     * true between repayments; while true, type, amount and date go to the current Repayment.
     */
    private boolean isRepayments = false;

    /**
     * True from the paidFromAccounts start tag to its end tag; routes name, amount, date and the
     * additional-detail tags to the current PayFromAccount.
     */
    private boolean isPaidFromAccounts = false;

    /**
     * True from the payments start tag to its end tag; routes name, amount, date, checkDate and
     * checkNumber to the current payment pair.
     */
    private boolean isPayments = false;
    
    /**
     * True only inside cardReceiptImageFiles, where each id child becomes a Long.
     */
    private boolean isCardReceiptIdFiles = false;

    @Override
    protected ClaimDetails parseInternal() throws XmlPullParserException, IOException {
        // Stays null until a providerAddress start tag and is never set back to null, so once it
        // exists every later city or state element is written to it instead of to the claim
        // itself.
        ProviderAddress providerAddress = null;

        // Each container has a list and a current item; the item is replaced on its start tag and
        // appended on its end tag, so its fields must arrive between those two events.
        ArrayList<Repayment> repayments = null;
        Repayment repayment = null;

        ArrayList<PayFromAccount> payFromAccounts = null;
        PayFromAccount payFromAccount = null;

        ArrayList<Message> additionalDetails = null;
        Message additionalDetail = null;

        ArrayList<Payment> payments = null;
        ArrayList<CommuterShfPayment> commuterShfPayments = null;
        Payment payment = null;
        CommuterShfPayment commuterShfPayment = null;
        
        ArrayList<Denial> denials = null;
        Denial denial = null;
        
        ArrayList<Long> cardReceiptIdFiles = null;

        // Each pass advances one event and the first matching branch wins, so branch order decides
        // where shared tag names go. nextText leaves the parser on the leaf's end tag, and the
        // next call to next moves past it.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (isStartTag(TAG_CLAIM_TYPE)) {
                claimDetails.setClaimType(parser.nextText());
            } else if (isStartTag(TAG_HEALTH_PLAN_NAME)) {
                claimDetails.setHealthPlanName(parser.nextText());
            } else if (isStartTag(TAG_PAYMENT_DATE)) {
                claimDetails.setPaymentDate(parser.nextText());
            } else if (isStartTag(TAG_CLAIM_AMOUNT)) {
                // An empty element skips the setter, so the amount keeps its earlier value; for
                // example 12.50 becomes 12.5, while an empty element changes nothing.
                String amount = parser.nextText();
                if (!TextUtils.isEmpty(amount)) {
                    claimDetails.setClaimAmount(Double.parseDouble(amount));
                }
            } else if (isStartTag(TAG_CLEARED_DATE)) {
                claimDetails.setClearedDate(parser.nextText());
            } else if (isStartTag(TAG_TOTAL_AMOUNT_PAID)) {
                String amount = parser.nextText();
                if (!TextUtils.isEmpty(amount)) {
                    claimDetails.setTotalAmountPaid(Double.parseDouble(amount));
                }
            } else if (isStartTag(TAG_TOTAL_AMOUNT_APPROVED)) {
                // No empty-text guard here: empty or non-numeric text makes Double.parseDouble
                // throw NumberFormatException out of parseInternal. The same holds for
                // repaymentAmount, amountApproved, amountNotEligible and needReceiptAmount below.
                claimDetails.setTotalAmountApproved(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_HEALTH_PLAN_NAME_CLAIM_NUMBER)) {
                claimDetails.setHealthPlanNameClaimNumber(parser.nextText());
            } else if (isStartTag(TAG_PROCESSED_DATE)) {
                claimDetails.setProcessedDate(parser.nextText());
            } else if (isStartTag(TAG_AMOUNT_CLAIMED)) {
                // Text that does not parse as a number is ignored, and the claimed amount keeps
                // its earlier value.
                try {
                    claimDetails.setAmountClaimed(Double.parseDouble(parser.nextText()));
                } catch (NumberFormatException ignore) {
                }
            } else if (isStartTag(TAG_EXPENSE_DESCRIPTION)) {
                claimDetails.setExpenseDescription(parser.nextText());
            } else if (isStartTag(TAG_RECEIVED_DATE)) {
                claimDetails.setReceivedDate(parser.nextText());
            } else if (isStartTag(TAG_REPAYMENT_AMOUNT)) {
                claimDetails.setRepaymentAmount(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_PAID_BACK_TO_ACCOUNT)) {
                String amount = parser.nextText();
                if (!TextUtils.isEmpty(amount)) {
                    claimDetails.setPaidBackToAccount(Double.parseDouble(amount));
                }
            } else if (isStartTag(TAG_PAID_TO_ACCOUNT_HOLDER)) {
                String amount = parser.nextText();
                if (!TextUtils.isEmpty(amount)) {
                    claimDetails.setPaidToAccountHolder(Double.parseDouble(amount));
                }
            } else if (isStartTag(TAG_CLAIM_STATUS)) {
                claimDetails.setClaimStatus(parser.nextText());
            } else if (isStartTag(TAG_REQUESTED_DATE)) {
                claimDetails.setRequestedDate(parser.nextText());
            
            } else if (isStartTag(TAG_PROVIDER_NAME)) {
            	claimDetails.setProviderName(parser.nextText());
            } else if (isStartTag(TAG_PROVIDER)) {
            	claimDetails.setProvider(parser.nextText());
            } else if (isStartTag(TAG_PROVIDER_ADDRESS)) {
                // Opens the provider address; the street, city, state and zipCode branches below
                // write into this object.
                providerAddress = new ProviderAddress();
           
            } else if (isStartTag(TAG_PROVIDER_ADDRESS_STREET1)) {
            	// Calls providerAddress directly, so street1, street2 and zipCode depend on a
            	// providerAddress start tag having been seen earlier in the stream.
            	providerAddress.setAddressStreet1(parser.nextText());
            } else if (isStartTag(TAG_PROVIDER_ADDRESS_STREET2)) {
            	providerAddress.setAddressStreet2(parser.nextText());
            } else if (isStartTag(TAG_ACCOUNT_HOLDER_NAME)) {
                claimDetails.setAccountHolderName(parser.nextText());
            } else if (isStartTag(TAG_ADDRESS_LINE1)) {
                claimDetails.setAddressLine1(parser.nextText());
            } else if (isStartTag(TAG_ADDRESS_LINE2)) {
                claimDetails.setAddressLine2(parser.nextText());
            } else if (isStartTag(TAG_ADDRESS_ZIP)) {
                claimDetails.setZip(parser.nextText());
            } else if (isStartTag(TAG_PROVIDER_ADDRESS_CITY)) {
            	// city and state are shared by the claim's own address and the provider address;
            	// the choice depends only on whether a provider address has been opened so far,
            	// not on the element's parent.
            	if (providerAddress == null) {
            		claimDetails.setCity(parser.nextText());
            	} else {
            		providerAddress.setCity(parser.nextText());
            	}
            } else if (isStartTag(TAG_PROVIDER_ADDRESS_STATE)) {
            	if (providerAddress == null) {
            		claimDetails.setState(parser.nextText());
            	} else {
            		providerAddress.setState(parser.nextText());
            	}
            } else if (isStartTag(TAG_PROVIDER_ADDRESS_ZIP_CODE)) {
            	providerAddress.setZip(parser.nextText());
            } else if (isEndTag(TAG_PROVIDER_ADDRESS)) {
            	// Attaches the provider address on its end tag, after its children have been read.
            	claimDetails.setProviderAddress(providerAddress);
            } else if (isStartTag(TAG_INVOICE_NUMER)) {
            	claimDetails.setInvoiceNumer(parser.nextText());
            } else if (isStartTag(TAG_BANK_NAME)) {
            	claimDetails.setBankName(parser.nextText());
            } else if (isStartTag(TAG_ACCOUNT_TYPE)) {
            	claimDetails.setAccountType(parser.nextText());
            } else if (isStartTag(TAG_PAYMENT_TYPE)) {
            	claimDetails.setPaymentType(parser.nextText());
            } else if (isStartTag(TAG_ACCOUNT_NUMBER)) {
            	claimDetails.setAccountNumber(parser.nextText());
            } else if (isStartTag(TAG_AMOUNT_APPROVED)) {
            	claimDetails.setAmountApproved(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_AMOUNT_NOT_ELIGIBLE)) {
            	claimDetails.setAmountNotEligible(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_NEED_RECEIPT_AMOUNT)) {
                // Presence is recorded before the value is parsed, so the flag is already set even
                // when parsing the text throws.
                claimDetails.setNeedReceiptAmountTagPresent(true);
                claimDetails.setNeedReceiptAmount(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_PATIENT)) {
            	claimDetails.setPatient(parser.nextText());
            } else if (isStartTag(TAG_SERVICE_DATE)) {
            	claimDetails.setServiceDate(parser.nextText());
            } else if (isStartTag(TAG_APPROVED_FROM)) {
                // approvedFrom only creates the list; the isRepayments flag is raised by the first
                // repayment start tag.
                repayments = new ArrayList<Repayment>();
            } else if (isStartTag(TAG_REPAYMENT)) {
                repayment = new Repayment();
                isRepayments = true;
            } else if (isStartTag(TAG_REPAYMENT_TYPE) && isRepayments) {
            	repayment.setType(parser.nextText());
            } else if (isStartTag(TAG_AMOUNT) && isRepayments) {
            	repayment.setAmount(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_DATE) && isRepayments) {
            	repayment.setDate(parser.nextText());
            } else if (isEndTag(TAG_REPAYMENT)) {
                // Appends the current repayment to the list that approvedFrom opened.
                repayments.add(repayment);
            } else if (isEndTag(TAG_APPROVED_FROM)) {
            	// Hands the list to the claim and ends repayment routing for amount, date and
            	// type.
            	claimDetails.setRepayments(repayments);
                isRepayments = false;
            } else if (isStartTag(TAG_PAID_FROM_ACCOUNTS)) {
                payFromAccounts = new ArrayList<PayFromAccount>();
                isPaidFromAccounts = true;
            } else if (isStartTag(TAG_PAID_FROM_ACCOUNT)) {
                payFromAccount = new PayFromAccount();
            } else if (isStartTag(TAG_PAY_FROM_ACCOUNT_NAME) && isPaidFromAccounts) {
            	// Tested before the NAME branch for payments, so inside paidFromAccounts a name
            	// element always goes to the account.
            	payFromAccount.setName(parser.nextText());
            } else if (isStartTag(TAG_AMOUNT) && isPaidFromAccounts) {
            	// An empty amount leaves the account's amount unchanged instead of throwing.
            	String amount = parser.nextText();
            	if (!TextUtils.isEmpty(amount)) {
            		payFromAccount.setAmount(Double.parseDouble(amount));
            	}
            } else if (isStartTag(TAG_DATE) && isPaidFromAccounts) {
            	payFromAccount.setDate(parser.nextText());
            } else if (isStartTag(TAG_ADDITIONAL_DETAILS) && isPaidFromAccounts) {
                // A fresh list per additionalDetails block, merged into the current account on the
                // block's end tag.
                additionalDetails = new ArrayList<Message>();
            } else if (isStartTag(TAG_ADDITIONAL_DETAIL) && isPaidFromAccounts) {
                // Attributes are only readable while the parser sits on this start tag, so key and
                // value are copied now as title and paragraph.
                additionalDetail = new Message();
                additionalDetail.setTitle(parser.getAttributeValue(null, TAG_KEY));
                additionalDetail.setParagraph(parser.getAttributeValue(null, TAG_VALUE));
            } else if (isEndTag(TAG_ADDITIONAL_DETAIL) && isPaidFromAccounts) {
                // Details whose value attribute gives an empty paragraph are dropped; for example
                // key A with an empty value adds nothing.
                if (!additionalDetail.isParagraphEmpty()) {
                    additionalDetails.add(additionalDetail);
                }
            } else if (isEndTag(TAG_ADDITIONAL_DETAILS) && isPaidFromAccounts) {
            	// Adds to the list the PayFromAccount already holds rather than replacing it, so
            	// two additionalDetails blocks in one account both end up on it.
            	payFromAccount.getAdditionalDetails().addAll(additionalDetails);
            } else if (isEndTag(TAG_PAID_FROM_ACCOUNT)) {
            	// Appends the finished account to the list created on paidFromAccounts.
            	payFromAccounts.add(payFromAccount);
            } else if (isEndTag(TAG_PAID_FROM_ACCOUNTS)) {
            	// Hands the accounts to the claim and stops routing name, amount and date to
            	// accounts.
            	claimDetails.setPayFromAccounts(payFromAccounts);
                isPaidFromAccounts = false;
            } else if (isStartTag(TAG_PAYMENTS)) {
                // Two parallel lists are started, one for the plain payment fields and one for the
                // check fields.
                payments = new ArrayList<Payment>();
                commuterShfPayments = new ArrayList<CommuterShfPayment>();
                isPayments = true;
            } else if (isStartTag(TAG_PAYMENT)) {
                // Every payment start tag creates one of each type, and both are appended on the
                // same end tag, so the two lists stay the same length with matching indexes.
                payment = new Payment();
                commuterShfPayment = new CommuterShfPayment();
            } else if (isStartTag(NAME) && isPayments) {
            	payment.setName(parser.nextText());
            } else if (isStartTag(TAG_AMOUNT) && isPayments) {
            	payment.setAmount(Double.parseDouble(parser.nextText()));
            } else if (isStartTag(TAG_DATE) && isPayments) {
            	payment.setDate(parser.nextText());
            } else if (isStartTag(TAG_PAYMENT_CHECK_DATE) && isPayments) {
            	// Check date and number go to the commuter payment object, not to the Payment
            	// created alongside it.
            	commuterShfPayment.setCheckDate(parser.nextText());
            } else if (isStartTag(TAG_PAYMENT_CHECK_NUMBER) && isPayments) {
            	commuterShfPayment.setCheckNumber(parser.nextText());
            } else if (isEndTag(TAG_PAYMENT)) {
            	payments.add(payment);
            	commuterShfPayments.add(commuterShfPayment);
            } else if (isEndTag(TAG_PAYMENTS)) {
            	// Both lists are handed over together, which keeps their indexes aligned for the
            	// caller.
            	claimDetails.setPayments(payments);
            	claimDetails.setCommuterShfPayments(commuterShfPayments);
                isPayments = false;
            } else if (isStartTag(TAG_AMOUNT_NOT_PAID)) {
            	String amount = parser.nextText();
            	if (!TextUtils.isEmpty(amount)) {
            		claimDetails.setAmountNotPaid(Double.parseDouble(amount));
            	}
            
            } else if (isStartTag(TAG_CAN_SUBMIT_FOR_DENIED_CLAIM)) {
                // Case-insensitive match: yes and Yes give true, while any other text, including
                // empty, gives false. viewImage and isWlPayrollWithPercentageOrMaxLimit follow the
                // same rule.
                claimDetails.setCanSubmitForDeniedClaim("YES".equalsIgnoreCase(parser.nextText()));
            } else if (isStartTag(TAG_WL_REIMBURSEMENT_METHOD)) {
            	claimDetails.setWlReimbursementMethod(parser.nextText());
            } else if (isStartTag(TAG_IS_WL_PAYROLL_WITH_PERCENTAGE_OR_MAX_LIMIT)) {
            	claimDetails.setWlPayrollWithPercentageAndMaxLimit("YES".equalsIgnoreCase(parser.nextText()));
            } else if (isStartTag(TAG_IMAGE_LOOKUP_ID)) {
            	claimDetails.setImageLookupID(parser.nextText());
            } else if (isStartTag(TAG_CLAIM_ID)) {
            	claimDetails.setClaimID(parser.nextText());
            	
            } else if (isStartTag(TAG_CLAIM_STATUS_ID)) {
            	// Parsed as a long when present, for example 7 becomes 7L; an empty element leaves
            	// the status ID unchanged.
            	String amount = parser.nextText();
            	if (!TextUtils.isEmpty(amount)) {
            		claimDetails.setClaimStatusID(Long.parseLong(amount));
            	}
            } else if (isStartTag(TAG_PAYMENT_STATUS)) {
            	claimDetails.setPaymentStatus(parser.nextText());
            	
            } else if (isStartTag(TAG_BENEFIT_EXPENSE_TYPE_ID)) {
            	// Catches every Exception, so an empty or non-numeric value, or a parser error
            	// raised by nextText, leaves the benefit expense type ID unchanged and parsing
            	// goes on.
            	try {
            		claimDetails.setBenefitExpenseTypeID(Long.parseLong(parser.nextText()));
            	} catch (Exception ignore) {
            		
            	}
            	
           
            } else if (isStartTag(TAG_DEPENDENT_ID)) {
            	// Same handling as the benefit expense type ID: any failure leaves the dependent
            	// ID unchanged.
            	try {
            		claimDetails.setDependentID(Long.parseLong(parser.nextText()));
            	} catch (Exception ignore) {	
            	}
            } else if (isStartTag(TAG_BENEFIT_TYPE_ID)) {
            	// Unguarded, so empty or non-numeric text throws NumberFormatException out of
            	// parseInternal.
            	claimDetails.setBenefitTypeID(Long.parseLong(parser.nextText()));
            } else if (isStartTag(TAG_VIEW_IMAGE)) {
                claimDetails.setViewImage("YES".equalsIgnoreCase(parser.nextText()));
            
            } else if (isStartTag(TAG_DENIALS)) {
                // Denials use no container flag; denial and denialDescription are matched wherever
                // they occur in the stream.
                denials = new ArrayList<Denial>();
            } else if (isStartTag(TAG_DENIAL)) {
                denial = new Denial();
            } else if (isStartTag(TAG_DENIAL_DESCRIPTION)) {
            	// Writes to the Denial made by the latest denial start tag, so a description must
            	// follow one.
            	denial.setDenialDescription(parser.nextText());
            } else if (isEndTag(TAG_DENIAL)) {
            	denials.add(denial);
            } else if (isEndTag(TAG_DENIALS)) {
            	// Hands the collected denials to the claim on the container's end tag.
            	claimDetails.setDenials(denials);
            
            } else if (isStartTag(TAG_RECEIPT_TYPE)) {
            	claimDetails.setReceiptType(parser.nextText());
            } else if (isStartTag(TAG_RECEIPT_RECEIVED_DATE)) {
            	claimDetails.setReceiptReceivedDate(parser.nextText());
           
            } else if (isStartTag(TAG_CARD_TRANSACTION_DATE)) {
            	claimDetails.setCardTransactionDate(parser.nextText());
            } else if (isStartTag(TAG_CARD_RECEIPT_IMAGE_FILES)) {
            	// Opens the id list and turns on id routing until the matching end tag.
            	cardReceiptIdFiles = new ArrayList<Long>();
            	isCardReceiptIdFiles = true;
            } else if (isStartTag(TAG_CARD_RECEIPT_IMAGE_ID) && isCardReceiptIdFiles) {            	
            	// Each id element's text is parsed as a long and appended in document order; empty
            	// or non-numeric text throws NumberFormatException.
            	cardReceiptIdFiles.add(Long.parseLong(parser.nextText()));
            } else if (isEndTag(TAG_CARD_RECEIPT_IMAGE_FILES)) {
            	claimDetails.setCardReceiptIdFiles(cardReceiptIdFiles);
            	isCardReceiptIdFiles = false;
            } else if (isStartTag(RECEIPT_REQUIREMENTS)) {            	
            	// Advances the parser here until the receiptRequirements end tag, so the outer
            	// loop resumes after the whole block. The condition is tested before the first
            	// next, while the parser is still on the start tag.
            	while (!isEndTag(RECEIPT_REQUIREMENTS)) {
            		parser.next();
            		if (isStartTag(RECEIPT_REQUIREMENT)) {
                    	// Within each receiptRequirement only name children are kept; others are
                    	// stepped over. Two requirements named A and B add A and then B to the
                    	// claim's existing list.
                    	while (!isEndTag(RECEIPT_REQUIREMENT)) {
                    		parser.next();    
                    		if (isStartTag(NAME)) {
                    			claimDetails.getReceiptRequirements().add(parser.nextText());
                    		}
                    	}
            		}
            	}
            } else if (isStartTag(TAG_BENEFIT)) {
            	// The remaining tags are plain string fields copied as they are.
            	claimDetails.setBenefit(parser.nextText());
            } else if (isStartTag(TAG_FORM_TYPE)) {
            	claimDetails.setFormType(parser.nextText());
            } else if (isStartTag(TAG_BENEFIT_MONTH)) {
            	claimDetails.setBenefitMonth(parser.nextText());
            } else if (isStartTag(TAG_DATE_RECEIVED)) {
            	claimDetails.setDateReceived(parser.nextText());
            } else if (isStartTag(TAG_DATE_PROCESSED)) {
            	claimDetails.setDateProcessed(parser.nextText());
            } else if (isStartTag(TAG_DENIAL_REASON)) {
            	claimDetails.setDenialReason(parser.nextText());
            }        	
        }

        // The same instance filled during the loop; containers that never appeared are never
        // passed to their setters.
        return claimDetails;
    }

    /**
     * Returns true whatever was parsed, so no field is checked for presence or range after
     * parsing.
     */
    @Override
    protected boolean isParsedDataValid() {
        return true;
    }

}
