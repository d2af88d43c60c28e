/*
 * Unchecked exception that carries no message or cause, only its type.
 */
package com.elrifen.ezreceipts.bean.json.userall;

public class ExpenseTypeException extends RuntimeException {

	public ExpenseTypeException() {
		super();
	}
}
