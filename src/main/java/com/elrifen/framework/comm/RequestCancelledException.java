/*
 * Checked exception carrying only a detail message, for a cancelled request.
 */
package com.elrifen.framework.comm;

public class RequestCancelledException extends Exception {
    @SuppressWarnings({"WeakerAccess", "unused"})
    public RequestCancelledException(String detailMessage) {
        super(detailMessage);
    }
}
