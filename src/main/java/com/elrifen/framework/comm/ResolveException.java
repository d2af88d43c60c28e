/*
 * Checked exception that wraps a cause and records whether the failure is recoverable. Either
 * constructor sets the flag once, and isRecoverable reads it.
 */
package com.elrifen.framework.comm;

public class ResolveException extends Exception {
    private boolean recoverable;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ResolveException(String detailMessage, Exception cause, boolean recoverable) {
        super(detailMessage, cause);
        this.recoverable = recoverable;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ResolveException(Exception e, boolean recoverable) {
        super(e);
        this.recoverable = recoverable;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public boolean isRecoverable() {
        return recoverable;
    }
}
