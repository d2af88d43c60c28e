/*
 * Unchecked exception that carries no message or cause, only its type.
 */
package com.elrifen.ezreceipts.bean.json.userall;

public class ExpenseTypeDefinitionException extends RuntimeException {

	public ExpenseTypeDefinitionException() {
		super();
	}
}
