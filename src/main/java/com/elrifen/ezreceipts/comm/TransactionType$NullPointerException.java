/*
 * Declares an unchecked exception type with no added members.
 */
package com.elrifen.ezreceipts.comm;

public class TransactionType$NullPointerException extends RuntimeException {
}
