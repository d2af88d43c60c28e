/*
 * An unchecked exception with no members of its own.
 */
package com.elrifen.ezreceipts.ui.activity.hccr;

public class ReceiptOptionsPageException extends java.lang.RuntimeException {
}
