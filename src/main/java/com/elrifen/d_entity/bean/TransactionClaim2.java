package com.elrifen.d_entity.bean;

import java.util.List;

/**
 * A claim made from an existing card transaction (denied or unverified): who submits it, which
 * transaction it answers, its dates and amount, and the receipts the transaction requires. The
 * provider and the claim items are the ones every ClaimEntity holds; its dates, amount, reference and
 * status are those of TransactionClaimEntity, the transaction claims' base.
 */
public abstract class TransactionClaim2 extends TransactionClaimEntity {
    private long participantId;
    private long parentTransactionId;
    private String id;
    private String transactionType;
    private String serviceDate;
    private String processedDate;
    private List<String> receiptRequirements;
    private String accountNumber;
    private String invoiceNumber;

    protected TransactionClaim2(ClaimType2 claimType, int index) {
        super(claimType, index);
    }

    /** The signed-in user the claim is sent for: the claim's user name. */
    public String getUserId() {
        return getUserName();
    }

    public void setUserId(String userId) {
        setUserName(userId);
    }

    public long getParticipantId() {
        return participantId;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    public long getParentTransactionId() {
        return parentTransactionId;
    }

    public void setParentTransactionId(long parentTransactionId) {
        this.parentTransactionId = parentTransactionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(String processedDate) {
        this.processedDate = processedDate;
    }

    public List<String> getReceiptRequirements() {
        return receiptRequirements;
    }

    public void setReceiptRequirements(List<String> receiptRequirements) {
        this.receiptRequirements = receiptRequirements;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    private long employerId;

    public long getEmployerId() {
        return employerId;
    }

    public void setEmployerId(long employerId) {
        this.employerId = employerId;
    }

    /** The claim form the claim answers: its parent transaction (sent as parentTransactionID). */
    public long getClaimFormId() {
        return parentTransactionId;
    }
}
