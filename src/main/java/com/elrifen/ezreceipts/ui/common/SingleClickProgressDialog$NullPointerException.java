/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package com.elrifen.ezreceipts.ui.common;

public class SingleClickProgressDialog$NullPointerException extends RuntimeException {
}
