/*
 * Declares a checked exception, which callers must catch or declare, built only from a cause.
 */
package com.elrifen.framework.android.comm.http;

public class UnknownException extends Exception{

    /**
     * The message defaults to the cause's toString(), or null for a null cause.
     */
    public UnknownException(Throwable cause) {
        super (cause);
    }
}
