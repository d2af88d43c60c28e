/*
 * Unchecked exception that carries no message or cause, only its type.
 */
package com.elrifen.ezreceipts.bean.json;

public class DataHolderException extends RuntimeException {

	public DataHolderException() {
		super();
	}
}
