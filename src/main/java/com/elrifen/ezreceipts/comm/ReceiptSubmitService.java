package com.elrifen.ezreceipts.comm;

/**
 * Submits saved receipts in the background for the signed-in user. It holds that user's
 * credentials from sign-in (setCredentials) until logout (clear).
 */
public class ReceiptSubmitService {

    private String username;

    private String userToken;

    public synchronized void setCredentials(String username, String userToken) {
        this.username = username;
        this.userToken = userToken;
    }

    /**
     * Forgets the credentials, so nothing more is submitted for the user who left.
     */
    public synchronized void clear() {
        this.username = null;
        this.userToken = null;
    }
}
