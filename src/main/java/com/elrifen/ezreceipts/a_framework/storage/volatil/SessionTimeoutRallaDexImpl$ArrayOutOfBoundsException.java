package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Unchecked; every SessionTimeoutRallaDexImpl method catches it and returns a default.
 */
public class SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException extends RuntimeException {
}
