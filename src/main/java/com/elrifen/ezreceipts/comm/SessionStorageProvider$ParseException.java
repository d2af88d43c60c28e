/*
 * Declares an empty RuntimeException subclass that carries no message or cause.
 */
package com.elrifen.ezreceipts.comm;

public class SessionStorageProvider$ParseException extends RuntimeException {
}
