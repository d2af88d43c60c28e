/*
 * Unchecked exception with no state, caught by ApplicationEncKeyStore.getDAO to return null.
 */
package com.elrifen.ezreceipts.bean.store;

public class ApplicationEncKeyStoreException extends RuntimeException {
}
