/*
 * Unchecked exception with an empty body and no message or cause.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class ExpenseTypeException extends RuntimeException {
}
