package com.elrifen.ezreceipts.comm;

import com.elrifen.framework.comm.EventType;

/**
 * Holds the event types used in this package; every constant is created once, when the class is
 * loaded.
 */
public class CommEvents {

    /**
     * Notifies that a receipt was resolved.
     */
    public static final EventType RECEIPT_RESOLVED;

    /**
     * Notifies that the outcome of a claim submission was obtained.
     */
    public static final EventType CLAIM_SUBMISSION_OUTCOME;

    /**
     * Notifies that a claim was submitted to pending.
     */
    public static final EventType SUBMIT_CLAIM_TO_PENDING;

    /**
     * Notifies that an image should be decoded.
     */
    public static final EventType EVENT_DECODE_IMAGE;

    /**
     * Notifies that data for the Claims and Activity screen has been obtained.
     */
    public static final EventType CLAIMS_AND_ACTIVITY;

    /**
     * Notifies that receipt image for Claim has been obtained.
     */
    public static final EventType CLAIM_IMAGE;

    /**
     * Notifies that a list of files has been generated.
     */
    public static final EventType LIST_FILES;

    /**
     * Notifies that SSO token has been received
     */
    public static final EventType INIT_SSO_TOKEN_RESPONSE;

    /**
     * Notifies that claim details response has been received
     */
    public static final EventType CLAIM_DETAILS_RESPONSE;

    /**
     * Notifies that the provider list has been received
     */
    public static final EventType LIST_PROVIDERS_RESPONSE;

    /**
     * Notifies that content of Notification page has been received.
     */
    public static final EventType NOTIFICATIONS_RESPONSE;

    /**
     * Notifies that a file download has been made
     */
    public static final EventType FILE_DOWNLOAD_RESPONSE;

    /**
     * Notifies that file download handling has been made
     */
    public static final EventType FILE_DOWNLOAD_HANDLING_RESPONSE;

    /**
     * Notifies that resources have been synchronized
     */
    public static final EventType RESOURCES_SYNC_EVENT;

    /**
     * Notifies the result of a file upload
     */
    public static final EventType FILE_UPLOAD_RESPONSE;

    /**
     * Notifies the result of a file delete
     */
    public static final EventType FILE_DELETE_RESPONSE;


    static {
        // Each field is a blank static final, so a new constant needs its assignment here too or
        // the class fails to compile; each name string matches its field name.
        RECEIPT_RESOLVED = EventType.newEventType("RECEIPT_RESOLVED");
        CLAIM_SUBMISSION_OUTCOME = EventType.newEventType("CLAIM_SUBMISSION_OUTCOME");
        SUBMIT_CLAIM_TO_PENDING = EventType.newEventType("SUBMIT_CLAIM_TO_PENDING");
        EVENT_DECODE_IMAGE = EventType.newEventType("EVENT_DECODE_IMAGE");
        CLAIMS_AND_ACTIVITY = EventType.newEventType("CLAIMS_AND_ACTIVITY");
        CLAIM_IMAGE = EventType.newEventType("CLAIM_IMAGE");
        LIST_FILES = EventType.newEventType("LIST_FILES");
        INIT_SSO_TOKEN_RESPONSE = EventType.newEventType("INIT_SSO_TOKEN_RESPONSE");
        CLAIM_DETAILS_RESPONSE = EventType.newEventType("CLAIM_DETAILS_RESPONSE");
        LIST_PROVIDERS_RESPONSE = EventType.newEventType("LIST_PROVIDERS_RESPONSE");
        NOTIFICATIONS_RESPONSE = EventType.newEventType("NOTIFICATIONS_RESPONSE");
        FILE_DOWNLOAD_RESPONSE = EventType.newEventType("FILE_DOWNLOAD_RESPONSE");
        FILE_DOWNLOAD_HANDLING_RESPONSE = EventType.newEventType("FILE_DOWNLOAD_HANDLING_RESPONSE");
        RESOURCES_SYNC_EVENT = EventType.newEventType("RESOURCES_SYNC_EVENT");
        FILE_UPLOAD_RESPONSE = EventType.newEventType("FILE_UPLOAD_RESPONSE");
        FILE_DELETE_RESPONSE = EventType.newEventType("FILE_DELETE_RESPONSE");
    }
}
