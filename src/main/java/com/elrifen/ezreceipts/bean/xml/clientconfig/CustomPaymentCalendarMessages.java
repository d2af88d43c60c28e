/*
 * Serializable bean holding three Message values, one each for dependent care, health care and
 * wellness. Each value starts null and is stored by reference through its setter, with no
 * validation and no copy.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.framework.comm.Message;

import java.io.Serializable;

public class CustomPaymentCalendarMessages implements Serializable {

    private Message dependentCare;
    private Message healthCare;
    private Message wellness;

    public Message getDependentCare() {
        return this.dependentCare;
    }

    public Message getHealthCare() {
        return this.healthCare;
    }

    public Message getWellness() {
        return this.wellness;
    }

    /**
     * Null is accepted and leaves getDependentCare returning null.
     */
    public void setDependentCare(Message dependentCare) {
        try {
            this.dependentCare = dependentCare;
        } catch(CustomPaymentCalendarMessagesException e) {}
    }

    public void setHealthCare(Message healthCare) {
        try {
            this.healthCare = healthCare;
        } catch(CustomPaymentCalendarMessagesException e) {}
    }

    public void setWellness(Message wellness) {
        try {
            this.wellness = wellness;
        } catch(CustomPaymentCalendarMessagesException e) {}
    }
}
