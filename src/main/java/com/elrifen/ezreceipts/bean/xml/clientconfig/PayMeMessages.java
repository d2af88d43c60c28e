/*
 * Serializable String-keyed store of MultiMessage values. The public constants are key names
 * callers can use with get and put. get returns null for a key that was never put, and put on an
 * existing key replaces its value.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.framework.comm.MultiMessage;

import java.io.Serializable;
import java.util.HashMap;

public class PayMeMessages implements Serializable {

    /**
     * Key strings only; the map accepts any other key as well.
     */
    public static final String EXPENSE_TYPE_NO = "expenseTypeNo";
    public static final String EXPENSE_TYPE_YES = "expenseTypeYes";
    public static final String EXPENSE_TYPE_YES_LETTER = "expenseTypeYesLetter";
    public static final String EXPENSE_TYPE_YES_RX = "expenseTypeYesRx";

    private HashMap<String, MultiMessage> multiMessages = new HashMap<String, MultiMessage>();

    /**
     * HashMap.get returns null both for an absent key and for a key mapped to null, so callers
     * cannot tell these apart.
     */
    public MultiMessage get(String key) {
        try {
            return this.multiMessages.get(key);
        } catch(PayMeMessagesException e) {
        }
        return null;
    }

    public void put(String key, MultiMessage value) {
        try {
            this.multiMessages.put(key, value);
        } catch(PayMeMessagesException e) {
        }
    }
}
