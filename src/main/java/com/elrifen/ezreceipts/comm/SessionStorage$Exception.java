/*
 * Declares an unchecked exception with no fields or custom constructors.
 */
package com.elrifen.ezreceipts.comm;

public class SessionStorage$Exception extends RuntimeException {
}
