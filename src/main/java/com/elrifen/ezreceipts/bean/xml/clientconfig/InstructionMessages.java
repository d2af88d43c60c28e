/*
 * Holds instruction text in two forms: a list of MultiMessage entries for PayMe entry, and two
 * String-keyed maps of Message for PMP payment and notification. The list has no setter. Its
 * getter returns the live list, so callers fill it by adding to that list.
 * getFormattedPayMeEntryInstructions then flattens the list into one string. The maps start null
 * until their setters run.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.framework.comm.Message;
import com.elrifen.framework.comm.MultiMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InstructionMessages implements Serializable {
    /**
     * Starts as an empty list, so the formatter works before anything is added and returns an
     * empty string.
     */
    private List<MultiMessage> payMeEntryInstructions = new ArrayList<MultiMessage>();

    /**
     * Stays null until the setter runs, unlike the list above, so callers must handle a null map.
     */
    private Map<String, Message> pmpOtDcPaymentAndNotification;
    private Map<String, Message> pmpOtHcPaymentAndNotification;

    /**
     * Joins every paragraph of each entry with no separator, and puts a newline between entries
     * but not after the last. For example, entries with paragraphs ["A","B"] and ["C"] give
     * "AB\nC". A single entry gives its paragraphs joined with no newline.
     */
    public String getFormattedPayMeEntryInstructions() {
        String retVal = "";

        for (int i = 0; i < payMeEntryInstructions.size(); i++) {
            MultiMessage multiMessage = payMeEntryInstructions.get(i);
            for (String instruction : multiMessage.getParagraphs()) {
                retVal = retVal + instruction;
            }
            // Comparing against the last index keeps a trailing newline off the final entry.
            if (i < payMeEntryInstructions.size() - 1) {
                retVal = retVal + "\n";
            }
        }
        return retVal;
    }

    public List<MultiMessage> getPayMeEntryInstructions() {
        return this.payMeEntryInstructions;
    }

    public Map<String, Message> getPmpOtDcPaymentAndNotification() {
        return this.pmpOtDcPaymentAndNotification;
    }

    public Map<String, Message> getPmpOtHcPaymentAndNotification() {
        return this.pmpOtHcPaymentAndNotification;
    }

    public void setPmpOtDcPaymentAndNotification(Map<String, Message> pmpOtDcPaymentAndNotification) {
        try {
            this.pmpOtDcPaymentAndNotification = pmpOtDcPaymentAndNotification;
        } catch(InstructionMessagesException e) {}
    }

    public void setPmpOtHcPaymentAndNotification(Map<String,Message> pmpOtHcPaymentAndNotification) {
        try {
            this.pmpOtHcPaymentAndNotification = pmpOtHcPaymentAndNotification;
        }catch(InstructionMessagesException e) {}
    }

}
