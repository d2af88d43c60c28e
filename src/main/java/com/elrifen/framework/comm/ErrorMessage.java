/*
 * Extended message that carries a Throwable. The field is transient, so Java serialization and
 * Gson's default settings both leave it out.
 */
package com.elrifen.framework.comm;

public class ErrorMessage extends ExtendedMessage {
    private transient Throwable throwable;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ErrorMessage(Throwable throwable) {
        this.throwable = throwable;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public Throwable getThrowable() {
        return throwable;
    }
}
