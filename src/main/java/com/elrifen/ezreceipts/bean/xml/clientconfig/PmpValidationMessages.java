/*
 * Serializable String-keyed store of Message values for PMP validation, with constants naming
 * three keys. get returns null for an unknown key. put replaces any value already stored under the
 * same key.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.framework.comm.Message;

import java.io.Serializable;
import java.util.HashMap;

public class PmpValidationMessages implements Serializable {

    public static final String INVALID_ADDRESS = "healthCareProviderAddressSameAsParticipant";
    public static final String INVALID_PROVIDER_NAME = "invalidProviderName";
    public static final String INVALID_PROVIDER_NAME_CASH = "invalidProviderNameCash";

    private HashMap<String, Message> messages = new HashMap<String, Message>();

    public Message get(String key) {
        try {
            return this.messages.get(key);
        } catch(PmpValidationMessagesException e) {
        }

        return null;
    }

    /**
     * Returns the live backing map, so entries changed through it are seen by get and put.
     */
    public HashMap<String, Message> getMessages() {
        return this.messages;
    }

    public void put(String key, Message value) {
        try {
            this.messages.put(key, value);
        } catch(PmpValidationMessagesException e) {
        }
    }
}
