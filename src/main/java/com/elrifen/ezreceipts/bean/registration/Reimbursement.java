/*
 * Carries a reimbursement setup: a method code, a commuter reimbursement method, header messages,
 * two client-side bank-detail flags and a nested BankAccountDetail. toXML writes the method code
 * and the four bank fields as a small XML document. clone copies the bank detail so it is not
 * shared. Equality looks only at the method code and that detail, and both classes hash every
 * instance to 0, which keeps hashCode consistent with equals.
 */
package com.elrifen.ezreceipts.bean.registration;

import app.ui.SpanFormatter;

import android.text.TextUtils;

import com.elrifen.framework.comm.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class Reimbursement implements Serializable, Cloneable {
    /**
     * Stored as given; clone keeps the same list, so a clone and its original share it, and equals
     * ignores it.
     */
    private ArrayList<Message> headers;
    private String methodCode;
    private String commuterReimbursementMethod;
    private BankAccountDetail bankAccountDetail;
    private boolean editBankAccountDetailsOnClient;
    private boolean showBankAccountDetailsOnClient;

    /**
     * Candidate accountType strings; setAccountType and toXML pass any value through without
     * checking it against these.
     */
    public static final String ACCOUNT_TYPE_CHECKING = "Checking";
    public static final String ACCOUNT_TYPE_SAVINGS = "Savings";

    /**
     * Starting with an empty BankAccountDetail lets equals and toXML dereference it on a fresh
     * object; its four fields stay null until set.
     */
    public Reimbursement() {
        bankAccountDetail = new BankAccountDetail();
    }

    @Override
    public Reimbursement clone() {
        try {
            // super.clone shares every reference field, so the bank detail is copied on its own to
            // keep edits to the clone's account data from reaching the original; the headers list
            // stays shared.
            Reimbursement clone = (Reimbursement) super.clone();

            if (bankAccountDetail != null)
                clone.setBankAccountDetail(bankAccountDetail.clone());

            return clone;
        }
        catch (CloneNotSupportedException x) {
            throw new RuntimeException(x);
        }
    }

    /**
     * Fields are compared with Objects.equals, so two null values count as equal; the shallow
     * clone suffices for immutable strings.
     */
    public static class BankAccountDetail implements Serializable, Cloneable {
        private String bankName;
        private String accountNumber;
        private String routingNumber;
        private String accountType;

        @Override
        public BankAccountDetail clone() {
            try {
                return (BankAccountDetail) super.clone();
            }
            catch (CloneNotSupportedException x) {
                throw new RuntimeException(x);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;

            if ((obj == null) || (getClass() != obj.getClass()))
                return false;

            BankAccountDetail that = (BankAccountDetail)obj;

            if (!Objects.equals(bankName, that.bankName))
                return false;
            if (!Objects.equals(accountNumber,
                                that.accountNumber))
                return false;
            if (!Objects.equals(routingNumber,
                                that.routingNumber))
                return false;
            return Objects.equals(accountType, that.accountType);
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getBankName() {
            return bankName;
        }

        public String getRoutingNumber() {
            return routingNumber;
        }

        @Override
        public int hashCode() {
            // Every instance hashes to 0, consistent with equals but placing all instances in one
            // hash bucket.
            return 0;
        }

        public void setAccountNumber(String accountNumber) {
            try {
                this.accountNumber = accountNumber;
            }
            catch (ReimbursementException x) {
            }
        }

        public void setAccountType(String accountType) {
            try {
                this.accountType = accountType;
            }
            catch (ReimbursementException x) {
            }
        }

        public void setBankName(String bankName) {
            try {
                this.bankName = bankName;
            }
            catch (ReimbursementException x) {
            }
        }

        public void setRoutingNumber(String routingNumber) {
            try {
                this.routingNumber = routingNumber;
            }
            catch (ReimbursementException x) {
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if ((obj == null) || (getClass() != obj.getClass()))
            return false;

        Reimbursement that = (Reimbursement) obj;
        // Only methodCode and the bank detail decide equality; commuter method, headers and both
        // flags are ignored. Needs this object's bankAccountDetail non-null, as the constructor
        // leaves it, though setBankAccountDetail accepts null.
        return Objects.equals(methodCode, that.methodCode) && bankAccountDetail.equals(that.bankAccountDetail);
    }

    public BankAccountDetail getBankAccountDetail() {
        return bankAccountDetail;
    }

    public String getCommuterReimbursementMethod() {
        return commuterReimbursementMethod;
    }

    public ArrayList<Message> getHeaders() {
        return headers;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public boolean isEditBankAccountDetailsOnClient() {
        return editBankAccountDetailsOnClient;
    }

    public boolean isShowBankAccountDetailsOnClient() {
        return showBankAccountDetailsOnClient;
    }

    @Override
    public int hashCode() {
        // Constant 0 for every instance keeps equal objects hashing alike.
        return 0;
    }

    public void setBankAccountDetail(BankAccountDetail value) {
        try {
            bankAccountDetail = value;
        }
        catch (ReimbursementException x) {
        }
    }

    public void setCommuterReimbursementMethod(String commuterReimbursementMethod) {
        try {
            this.commuterReimbursementMethod = commuterReimbursementMethod;
        }
        catch (ReimbursementException x) {
        }
    }

    public void setEditBankAccountDetailsOnClient(boolean value) {
        try {
            this.editBankAccountDetailsOnClient = value;
        }
        catch (ReimbursementException x) {
        }
    }

    public void setHeaders(ArrayList<Message> headers) {
        try {
            this.headers = headers;
        }
        catch (ReimbursementException x) {
        }
    }

    public void setMethodCode(String methodCode) {
        try {
            this.methodCode = methodCode;
        }
        catch (ReimbursementException x) {
        }
    }

    public void setShowBankAccountDetailsOnClient(boolean value) {
        try {
            this.showBankAccountDetailsOnClient = value;
        }
        catch (ReimbursementException x) {
        }
    }

    public String toXML() {
        // Builds the XML by appending strings, passing each value through SpanFormatter.sanitize;
        // the bank name is also run through TextUtils.htmlEncode, which turns characters such as <
        // and & into entities. The commuter method, headers and flags are not written.
        // getBankAccountDetail must return non-null or this throws a NullPointerException.
        StringBuilder formData = new StringBuilder();
        formData
            .append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
            .append("<reimbursement xmlns=\"http://m.provider.example/EZReceipts/Profile/ReimbursementInfo.xsd\">")
            .append(String.format("<reimbursementMethod>%s</reimbursementMethod>",
                SpanFormatter.sanitize(methodCode)))
            .append("<bankAccountDetail>")
            .append(String.format("<bankName>%s</bankName>",
                TextUtils.htmlEncode(SpanFormatter.sanitize(getBankAccountDetail().getBankName()))))
            .append(String.format("<accountNumber>%s</accountNumber>",
                SpanFormatter.sanitize(getBankAccountDetail().getAccountNumber())))
            .append(String.format("<routingNumber>%s</routingNumber>",
                SpanFormatter.sanitize(getBankAccountDetail().getRoutingNumber())))
            .append(String.format("<accountType>%s</accountType>",
                SpanFormatter.sanitize(getBankAccountDetail().getAccountType())))
            .append("</bankAccountDetail>")
            .append("</reimbursement>");

        return formData.toString();
    }

}
