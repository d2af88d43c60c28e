/*
 * Holds the configurable Message objects used when a claim fails validation, together with two
 * nested groups, PayMeMessages and PmpValidationMessages, as a serializable bean. There is no
 * constructor, so every field starts null and is filled only through its setter, which stores the
 * given reference with no check or copy. Any getter therefore returns null for a value that was
 * never set. getPersonNotEligibleForClaimType is the one method with logic: it reads the claim
 * type from a ClaimSubType and returns either hcPatientNotEligible or dcDependentNotEligible. Both
 * must be set before it is called if a non-null message is expected.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.ezreceipts.bean.ClaimSubType;
import com.elrifen.ezreceipts.bean.PmpClaimSubType;
import com.elrifen.framework.comm.Message;

import java.io.Serializable;

/**
 * Implementing Serializable means any non-null field whose runtime class is not serializable makes
 * Java serialization of an instance fail with NotSerializableException.
 */
public class ClaimValidationMessages implements Serializable {

    private Message dcDependentNotEligible;
    private Message dcExpenseNotEligible;
    private Message doctorsNoteRequired;
    private Message hcExpenseNotEligible;
    private Message hcPatientNotEligible;
    private Message maxServiceProviderNameLengthExceeded;
    private Message noPlansWithinServiceDate;
    /**
     * Nested group looked up by key through PayMeMessages.get rather than through one field per
     * message.
     */
    private PayMeMessages payMeMessages;
    /**
     * Nested group of PMP messages looked up by String key through PmpValidationMessages.get.
     */
    private PmpValidationMessages pmpValidationMessages;
    private Message prescriptionRequired;
    private Message serviceDateMissedClaimsDeadline;
    private Message serviceEndDatePriorToStartDate;
    private Message wlDepTypeNotCoveredForServiceDate;
    private Message wlExpenseNotCoveredForServiceDate;
    private Message wlNotCoveredWithinServiceDate;
    private Message wlPersonNotCoveredForServiceDate;

    public Message getDcDependentNotEligible() {
        return this.dcDependentNotEligible;
    }

    public Message getDcExpenseNotEligible() {
        return this.dcExpenseNotEligible;
    }

    public Message getDoctorsNoteRequired() {
        return this.doctorsNoteRequired;
    }

    public Message getHcExpenseNotEligible() {
        return this.hcExpenseNotEligible;
    }

    public Message getHcPatientNotEligible() {
        return this.hcPatientNotEligible;
    }

    public Message getMaxServiceProviderNameLengthExceeded() {
        return this.maxServiceProviderNameLengthExceeded;
    }

    public Message getNoPlansWithinServiceDate() {
        return this.noPlansWithinServiceDate;
    }

    public PayMeMessages getPayMeMessages() {
        return this.payMeMessages;
    }

    /**
     * Picks the not-eligible message by claim type. Health care claims get hcPatientNotEligible.
     * Dependent care and wellness claims share dcDependentNotEligible. PMP claims choose between
     * the two by benefit type id. A null claimSubType, or a null claim type from it, throws
     * NullPointerException at the switch. A claim type that matches no case falls through the
     * switch, and the method returns null.
     */
    public Message getPersonNotEligibleForClaimType(ClaimSubType claimSubType) {
        // This null is the result for any claim type with no case below, and also when the chosen
        // field was never set.
        Message message = null;
        switch (claimSubType.getClaimType()) {
            case HEALTH_CARE_CLAIM:
                message = this.hcPatientNotEligible;
                break;
            case DEPENDENT_CARE_CLAIM:
            // Falls through from DEPENDENT_CARE_CLAIM, so both claim types return the same
            // message.
            case WELLNESS_CLAIM:
                message = this.dcDependentNotEligible;
                break;
            case PMP:
                // The cast requires a sub-type reporting PMP to be a PmpClaimSubType instance; any
                // other class throws ClassCastException here.
                final PmpClaimSubType pmpSubType = (PmpClaimSubType) claimSubType;
                // Only benefit type id 5 takes the hc message. Any other id, for example 3, goes
                // to the else branch and gets dcDependentNotEligible.
                if (pmpSubType.getBenefitTypeId() == 5L) {//Health Care
                    message = this.hcPatientNotEligible;
                }
                else {
                    message = this.dcDependentNotEligible;
                }
                break;
        }

        return message;
    }

    public PmpValidationMessages getPmpValidationMessages() {
        return this.pmpValidationMessages;
    }

    public Message getPrescriptionRequired() {
        return this.prescriptionRequired;
    }

    public Message getServiceDateMissedClaimsDeadline() {
        return this.serviceDateMissedClaimsDeadline;
    }

    public Message getServiceEndDatePriorToStartDate() {
        return this.serviceEndDatePriorToStartDate;
    }

    public Message getWlDepTypeNotCoveredForServiceDate() {
        return this.wlDepTypeNotCoveredForServiceDate;
    }

    public Message getWlExpenseNotCoveredForServiceDate() {
        return this.wlExpenseNotCoveredForServiceDate;
    }

    public Message getWlNotCoveredWithinServiceDate() {
        return this.wlNotCoveredWithinServiceDate;
    }

    public Message getWlPersonNotCoveredForServiceDate() {
        return this.wlPersonNotCoveredForServiceDate;
    }

    /**
     * Each setter in this class stores the reference as given, so passing null clears the message
     * and the matching getter returns null afterwards.
     */
    public void setDcDependentNotEligible(Message dcDependentNotEligible) {
        try {
            this.dcDependentNotEligible = dcDependentNotEligible;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setDcExpenseNotEligible(Message dcExpenseNotEligible) {
        try {
            this.dcExpenseNotEligible = dcExpenseNotEligible;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setDoctorsNoteRequired(Message doctorsNoteRequired) {
        try {
            this.doctorsNoteRequired = doctorsNoteRequired;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setHcExpenseNotEligible(Message hcExpenseNotEligible) {
        try {
            this.hcExpenseNotEligible = hcExpenseNotEligible;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setHcPatientNotEligible(Message hcPatientNotEligible) {
        try {
            this.hcPatientNotEligible = hcPatientNotEligible;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setMaxServiceProviderNameLengthExceeded(Message maxServiceProviderNameLengthExceeded) {
        try {
            this.maxServiceProviderNameLengthExceeded = maxServiceProviderNameLengthExceeded;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setNoPlansWithinServiceDate(Message noPlansWithinServiceDate) {
        try {
            this.noPlansWithinServiceDate = noPlansWithinServiceDate;
        } catch(ClaimValidationMessagesException e) {}
    }

    /**
     * Replaces the whole nested group at once; passing null makes getPayMeMessages return null,
     * and callers that chain a get on it then throw NullPointerException.
     */
    public void setPayMeMessages(PayMeMessages payMeMessages) {
        try {
            this.payMeMessages = payMeMessages;
        } catch(ClaimValidationMessagesException e) {}
    }

    /**
     * Same as the PayMe setter: the whole group is swapped by reference, and null clears it.
     */
    public void setPmpValidationMessages(PmpValidationMessages pmpValidationMessages) {
        try {
            this.pmpValidationMessages = pmpValidationMessages;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setPrescriptionRequired(Message prescriptionRequired) {
        try {
            this.prescriptionRequired = prescriptionRequired;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setServiceDateMissedClaimsDeadline(Message serviceDateMissedClaimsDeadline) {
        try {
            this.serviceDateMissedClaimsDeadline = serviceDateMissedClaimsDeadline;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setServiceEndDatePriorToStartDate(Message serviceEndDatePriorToStartDate) {
        try {
            this.serviceEndDatePriorToStartDate = serviceEndDatePriorToStartDate;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setWlDepTypeNotCoveredForServiceDate(Message wlDepTypeNotCoveredForServiceDate) {
        try {
            this.wlDepTypeNotCoveredForServiceDate = wlDepTypeNotCoveredForServiceDate;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setWlExpenseNotCoveredForServiceDate(Message wlExpenseNotCoveredForServiceDate) {
        try {
            this.wlExpenseNotCoveredForServiceDate = wlExpenseNotCoveredForServiceDate;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setWlNotCoveredWithinServiceDate(Message wlNotCoveredWithinServiceDate) {
        try {
            this.wlNotCoveredWithinServiceDate = wlNotCoveredWithinServiceDate;
        } catch(ClaimValidationMessagesException e) {}
    }

    public void setWlPersonNotCoveredForServiceDate(Message wlPersonNotCoveredForServiceDate) {
        try {
            this.wlPersonNotCoveredForServiceDate = wlPersonNotCoveredForServiceDate;
        } catch(ClaimValidationMessagesException e) {}
    }

}
