/*
 * Holds one claim line: amount, expense type, dependent, PFA answer and an optional integrated-HRA
 * certification. It renders the line as a lineItem XML fragment. Claim.getLocalDependents reads
 * each item's dependent. toPmbHcOrDcXML is the one method that combines the fields, and it
 * dereferences expenseTypeDefinition and dependent, so both must be set before it is called.
 */
package com.elrifen.ezreceipts.bean;

import android.text.TextUtils;

import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;

import java.io.Serializable;

public class ClaimItem implements Serializable {
    private double amount;
    /**
     * Tri-state: null means not answered, which changes what toPmbHcOrDcXML writes for SSN, DOB
     * and the certification element.
     */
    private Boolean isIHraCertifiedClaim;
    private ExpenseTypeDefinition expenseTypeDefinition;
    private String pfaMessage;
    private String pfaSetting;
    /**
     * Both stay -1 until set, so an unset pfaId is written as <id>-1</id>.
     */
    private long pfaId = -1L;
    private long attestationSettingId = -1L;
    private Dependent dependent;
    /**
     * Written only when includeLineItemIdElement is true; the defaults give
     * <lineItemID>-1</lineItemID> and an empty lineItemName.
     */
    public long lineItemId = -1;
    public String lineItemName = null;

    /**
     * Gets the amount.
     *
     * @return the amount
     */
    public double getAmount() {
        return amount;
    }

    public long getAttestationSettingId()
    {
        return this.attestationSettingId;
    }

    public Dependent getDependent() {
        return dependent;
    }

    /**
     * Gets the expense type definition.
     *
     * @return the expense type definition
     */
    public ExpenseTypeDefinition getExpenseTypeDefinition() {
        return expenseTypeDefinition;
    }

    /**
     * Method getPfaId retrieves the PFA identifier.
     *
     */
    public long getPfaId() {
        return pfaId;
    }

    public String getPfaMessage() {
        return pfaMessage;
    }

    public String getPfaSetting() {
        return pfaSetting;
    }

    public Boolean isIHraCertifiedClaim() {
        return isIHraCertifiedClaim;
    }

    /**
     * Sets the amount.
     *
     * @param amount the new amount
     */
    public void setAmount(double amount) {
        try {
            this.amount = amount;
        } catch (ClaimItemException e) {
        }
    }

    public void setAttestationSettingId(long i)
    {
        try {
            this.attestationSettingId = i;
        } catch (ClaimItemException e) {
        }
    }

    /**
     * Sets the dependent.
     *
     * @param dependent the new dependent
     */
    public void setDependent(Dependent dependent) {
        try {
            this.dependent = dependent;
        } catch (ClaimItemException e) {
        }
    }

    /**
     * Sets the expense type definition.
     *
     * @param newExpenseDefinition the new expense type definition
     */
    public void setExpenseTypeDefinition(ExpenseTypeDefinition newExpenseDefinition) {
        try {
            this.expenseTypeDefinition = newExpenseDefinition;
        } catch (ClaimItemException e) {
        }
    }

    public void setIHraCertifiedClaim(Boolean isIHraCertifiedClaim) {
        try {
            this.isIHraCertifiedClaim = isIHraCertifiedClaim;
        } catch (ClaimItemException e) {
        }
    }

    /**
     * Takes the more-information answer (the certification) of another item for the same patient.
     */
    public void setMIRDataFrom(ClaimItem item) {
        // Copies only the certification flag, null included; item must not be null.
        setIHraCertifiedClaim(item.isIHraCertifiedClaim());
    }

    /**
     * Method setPfaId sets the PFA identifier.
     *
     * @param pfaId the PFA identifier
     */
    public void setPfaId(long pfaId) {
        try {
            this.pfaId = pfaId;
        } catch (ClaimItemException e) {
        }
    }

    public void setPfaMessage(String pfaMsg) {
        try {
            this.pfaMessage = pfaMsg;
        } catch (ClaimItemException e) {
        }
    }

    public void setPfaSetting(String pfaAnswer) {
        try {
            this.pfaSetting = pfaAnswer;
        } catch (ClaimItemException e) {
        }
    }

    public String toPmbHcOrDcXML(long dependentId, boolean addExtras, boolean includeLineItemIdElement) {
        // Elements come in a fixed order. Names and the PFA setting are HTML-encoded, and numbers
        // are written through %s.
        StringBuilder sb = new StringBuilder();
        sb.append("<lineItem>");

        if (includeLineItemIdElement) {
            sb.append(String.format("<lineItemID>%s</lineItemID>", lineItemId));
            sb.append(String.format("<lineItemName>%s</lineItemName>", encodeOrEmpty(lineItemName)));
        }

        sb.append(String.format("<expenseTypeID>%s</expenseTypeID>", expenseTypeDefinition.getId()));
        sb.append(String.format("<expenseTypeName>%s</expenseTypeName>", encodeOrEmpty(expenseTypeDefinition.getExpenseName())));

        // With includeLineItemIdElement true, a negative id is written as 0, so -3 gives
        // <dependentID>0</dependentID>; with false, -3 is written as is.
        sb.append(String.format("<dependentID>%s</dependentID>", (includeLineItemIdElement && dependentId < 0) ? 0 : dependentId));
        sb.append(String.format("<dependentFirstName>%s</dependentFirstName>", TextUtils.htmlEncode(dependent.getFirstName())));

        // The middle name appears only for a dependent whose id is positive.
        if (dependent.getId() > 0) {
            sb.append(String.format("<dependentMiddleName>%s</dependentMiddleName>", TextUtils.htmlEncode(dependent.getMiddleName())));
        }

        sb.append(String.format("<dependentLastName>%s</dependentLastName>", TextUtils.htmlEncode(dependent.getLastName())));
        sb.append(String.format("<dependentTypeCode>%s</dependentTypeCode>", dependent.getRelationshipCode()));
        // %s on a double uses Double.toString, so 100 gives 100.0 and 12.5 gives 12.5.
        sb.append(String.format("<claimAmount>%s</claimAmount>", amount));
        sb.append("<pfa>");
        sb.append(String.format("<setting>%s</setting>", encodeOrEmpty(pfaSetting)));
        sb.append(String.format("<id>%s</id>", pfaId));
        sb.append("</pfa>");

        // Extras expose SSN and DOB only when the certification is TRUE; null or FALSE leave them
        // empty and give NO for the not-issued flag. The certification element is YES, NO, or
        // empty when null.
        if (addExtras) {
            sb.append(String.format("<dependentSsn>%s</dependentSsn>", (Boolean.TRUE.equals(isIHraCertifiedClaim)) ? dependent.getSsn() : ""));
            sb.append(String.format("<dependentDob>%s</dependentDob>", (Boolean.TRUE.equals(isIHraCertifiedClaim) && dependent.getDob() != null) ? dependent.getDob().toFormattedDate("MM/dd/yyyy") : ""));
            sb.append(String.format("<didPPTSaySSNWasNotIssued>%s</didPPTSaySSNWasNotIssued>", (Boolean.TRUE.equals(isIHraCertifiedClaim) && dependent.isPPTSaySSNWasNotIssued()) ? "YES" : "NO"));
            sb.append(String.format("<isIntegratedHraCertifiedClaim>%s</isIntegratedHraCertifiedClaim>", (isIHraCertifiedClaim != null) ? (Boolean.TRUE.equals(isIHraCertifiedClaim) ? "YES" : "NO") : ""));
        }
        else
        {
            // Without extras, the DOB is written as MM/dd/yyyy whenever present and left out
            // otherwise.
            if(dependent.getDob() != null) {
                sb.append(String.format("<dependentDob>%s</dependentDob>", dependent.getDob().toFormattedDate("MM/dd/yyyy")));
            }
        }

        sb.append("</lineItem>");
        return sb.toString();
    }

    /**
     * Maps null to an empty string before HTML-encoding, so optional text never prints as null.
     */
    private static String encodeOrEmpty(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

}
