package com.elrifen.ezreceipts.contact_info.ui;

/**
 * Caught and ignored by the guarded callbacks of ContactInfoActivity.
 */
public class ContactInfoException extends RuntimeException {
}
