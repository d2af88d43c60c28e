package com.elrifen.ezreceipts;

/** Plurals resource ids that the code reads by name, looked up from R. */
public final class Plurals {
    private Plurals() {
    }

    public static final int deleteNotificationsTitle = com.elrifen.ezreceipts.R.plurals.delete_notifications_title;
    public static final int deleteNotificationsMessage = com.elrifen.ezreceipts.R.plurals.delete_notifications_message;
}
