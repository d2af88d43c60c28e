/*
 * Declares a bare RuntimeException subclass with no added state or behaviour.
 */
package com.elrifen.ezreceipts.comm;

public class ScreenName$NullPointerException extends RuntimeException {
}
