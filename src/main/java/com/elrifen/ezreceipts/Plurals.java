package com.elrifen.ezreceipts;

/** Plurals resource ids that the code reads by name, looked up from R. */
public final class Plurals {
    private Plurals() {
    }

    public static final int deleteNotificationsTitle = com.elrifen.ezreceipts.R.plurals.delete_notifications_title;
    public static final int deleteNotificationsMessage = com.elrifen.ezreceipts.R.plurals.delete_notifications_message;
    // pnp
    public static final int receiptCount = com.elrifen.ezreceipts.R.plurals.pnp_receipt_count;
    public static final int transactionCount = com.elrifen.ezreceipts.R.plurals.pnp_transaction_count;
    // leftout
    public static final int pages = com.elrifen.ezreceipts.R.plurals.pages;
}
