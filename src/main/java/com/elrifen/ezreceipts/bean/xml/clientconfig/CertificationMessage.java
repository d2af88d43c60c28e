/*
 * Holds the certification message for each kind of account or app flow: a Message for most flows
 * and a MultiMessage for the four iHra entries. Each field is an independent reference with a
 * getter and setter and no default, so a flow with no configured message reads null. Nothing here
 * chooses between messages; callers pick the getter for the flow at hand.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.framework.comm.Message;
import com.elrifen.framework.comm.MultiMessage;

import java.io.Serializable;

public class CertificationMessage implements Serializable {
    private Message commuterMessage;
    private Message dependentCareAppMessage;
    private Message healthCareAppMessage;
    private Message holdMyReceiptMessage;
    /**
     * The four iHra entries are MultiMessage rather than Message, so callers read them through a
     * different type from the other nine fields.
     */
    private MultiMessage iHraIndividualAccountHolderMessage;
    private MultiMessage iHraIndividualMessage;
    private MultiMessage iHraMessage;
    private MultiMessage iHraOptionalMessage;
    /**
     * The pmp entries are kept apart from the plain dependent care and health care entries, so
     * each can hold its own message.
     */
    private Message pmpDependentCareAppMessage;
    private Message pmpHealthCareAppMessage;
    private Message pmpHsaHealthCareAppMessage;
    /**
     * Read through getPnpHealthCareCardReceiptAppMessage but written through setPnpHccrAppMessage,
     * so code that pairs getters and setters by name will not treat them as one property.
     */
    private Message pnpHccrAppMessage;
    private Message wellnessMessage;

    /**
     * Each getter returns its stored reference directly, or null when its setter was never called.
     */
    public Message getCommuterMessage() {
        return commuterMessage;
    }

    public Message getDependentCareAppMessage() {
        return dependentCareAppMessage;
    }

    public Message getHealthCareAppMessage() {
        return healthCareAppMessage;
    }

    public Message getHoldMyReceiptMessage() {
        return holdMyReceiptMessage;
    }

    /**
     * For the iHra getters, a null result means no message was configured for that case.
     */
    public MultiMessage getIHraIndividualAccountHolderMessage() {
        return iHraIndividualAccountHolderMessage;
    }

    public MultiMessage getIHraIndividualMessage() {
        return iHraIndividualMessage;
    }

    public MultiMessage getIHraMessage() {
        return iHraMessage;
    }

    public MultiMessage getIHraOptionalMessage() {
        return iHraOptionalMessage;
    }

    public Message getPmpDependentCareAppMessage() {
        return pmpDependentCareAppMessage;
    }

    public Message getPmpHealthCareAppMessage() {
        return pmpHealthCareAppMessage;
    }

    public Message getPmpHsaHealthCareAppMessage() {
        return pmpHsaHealthCareAppMessage;
    }

    /**
     * Returns pnpHccrAppMessage; the getter name differs from the field and setter names.
     */
    public Message getPnpHealthCareCardReceiptAppMessage() {
        return pnpHccrAppMessage;
    }

    public Message getWellnessMessage() {
        return wellnessMessage;
    }

    /**
     * Each setter stores the reference as given; passing null removes a configured message.
     */
    public void setCommuterMessage(Message commuterMessage) {
        try {
            this.commuterMessage = commuterMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setDependentCareAppMessage(Message dependentCareAppMessage) {
        try {
            this.dependentCareAppMessage = dependentCareAppMessage;
         } catch (CertificationMessageException ignored) {
        }
    }

    public void setHealthCareAppMessage(Message healthCareAppMessage) {
        try {
            this.healthCareAppMessage = healthCareAppMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setHoldMyReceiptMessage(Message holdMyReceiptMessage) {
        try {
            this.holdMyReceiptMessage = holdMyReceiptMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setIHraIndividualAccountHolderMessage(MultiMessage iHraIndividualAccountHolderMessage) {
        try {
            this.iHraIndividualAccountHolderMessage = iHraIndividualAccountHolderMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setIHraIndividualMessage(MultiMessage iHraIndividualMessage) {
        try {
            this.iHraIndividualMessage = iHraIndividualMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setIHraMessage(MultiMessage iHraMessage) {
        try {
            this.iHraMessage = iHraMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setIHraOptionalMessage(MultiMessage iHraOptionalMessage) {
        try {
            this.iHraOptionalMessage = iHraOptionalMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setPmpDependentCareAppMessage(Message pmpDependentCareAppMessage) {
        try {
            this.pmpDependentCareAppMessage = pmpDependentCareAppMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setPmpHealthCareAppMessage(Message pmpHealthCareAppMessage) {
        try {
            this.pmpHealthCareAppMessage = pmpHealthCareAppMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setPmpHsaHealthCareAppMessage(Message pmpHsaHealthCareAppMessage) {
        try {
            this.pmpHsaHealthCareAppMessage = pmpHsaHealthCareAppMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    /**
     * Sets the field returned by getPnpHealthCareCardReceiptAppMessage.
     */
    public void setPnpHccrAppMessage(Message pnpHccrAppMessage) {
        try {
            this.pnpHccrAppMessage = pnpHccrAppMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

    public void setWellnessMessage(Message wellnessMessage) {
        try {
            this.wellnessMessage = wellnessMessage;
        } catch (CertificationMessageException ignored) {
        }
    }

}
