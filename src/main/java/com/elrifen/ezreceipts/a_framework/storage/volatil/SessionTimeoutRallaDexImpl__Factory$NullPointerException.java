/*
 * Empty unchecked exception that this factory catches and converts into a null result.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class SessionTimeoutRallaDexImpl__Factory$NullPointerException extends RuntimeException {
}
