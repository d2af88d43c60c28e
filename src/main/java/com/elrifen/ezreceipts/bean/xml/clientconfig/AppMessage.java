/*
 * Groups the message sets that client configuration supplies: certification, claim validation,
 * custom payment calendar and instruction messages, plus authorization and certification messages
 * for email and for text. Each field is a plain reference with a getter and setter and no default,
 * so each group reads null until set. The email and text groups share the EmailAndTextAuthAndCert
 * type and differ only by the field that holds them.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.ezreceipts.bean.registration.EmailAndTextAuthAndCert;

import java.io.Serializable;

public class AppMessage implements Serializable {
    private CertificationMessage certificationMessage;
    private ClaimValidationMessages claimValidationMessages;
    private CustomPaymentCalendarMessages customPaymentCalendarMessages;
    /**
     * Same type as textAuthAndCert; callers choose the channel by getter, so swapping the two
     * setters would exchange the email and text messages without any error.
     */
    private EmailAndTextAuthAndCert emailAuthAndCert;
    private InstructionMessages instructionMessages;
    private EmailAndTextAuthAndCert textAuthAndCert;

    /**
     * Each getter returns the stored reference directly, or null if its setter was never called.
     */
    public CertificationMessage getCertificationMessage() {
        return certificationMessage;
    }

    public ClaimValidationMessages getClaimValidationMessages() {
        return claimValidationMessages;
    }

    public CustomPaymentCalendarMessages getCustomPaymentCalendarMessages() {
        return customPaymentCalendarMessages;
    }

    public EmailAndTextAuthAndCert getEmailAuthAndCert() {
        return emailAuthAndCert;
    }

    public InstructionMessages getInstructionMessages() {
        return instructionMessages;
    }

    public EmailAndTextAuthAndCert getTextAuthAndCert() {
        return textAuthAndCert;
    }

    /**
     * Each setter replaces the whole group; passing null clears it.
     */
    public void setCertificationMessage(CertificationMessage certificationMessage) {
        try {
            this.certificationMessage = certificationMessage;
        } catch (AppMessageException ignored) {
        }
    }

    public void setClaimValidationMessages(ClaimValidationMessages claimValidationMessages) {
        try {
            this.claimValidationMessages = claimValidationMessages;
        } catch (AppMessageException ignored) {
        }
    }

    public void setCustomPaymentCalendarMessages(CustomPaymentCalendarMessages customPaymentCalendarMessages) {
        try {
            this.customPaymentCalendarMessages = customPaymentCalendarMessages;
        } catch (AppMessageException ignored) {
        }
    }

    public void setEmailAuthAndCert(EmailAndTextAuthAndCert emailAuthAndCert) {
        try {
            this.emailAuthAndCert = emailAuthAndCert;
        } catch (AppMessageException ignored) {
        }
    }

    public void setInstructionMessages(InstructionMessages instructionMessages) {
        try {
            this.instructionMessages = instructionMessages;
        } catch (AppMessageException ignored) {
        }
    }

    public void setTextAuthAndCert(EmailAndTextAuthAndCert textAuthAndCert) {
        try {
            this.textAuthAndCert = textAuthAndCert;
        } catch (AppMessageException ignored) {
        }
    }
}
