/*
 * Unchecked exception with no state, caught and ignored around BaseTransaction's setters.
 */
package com.elrifen.ezreceipts.bean.xml;

public class BaseTransactionException extends RuntimeException {
}
