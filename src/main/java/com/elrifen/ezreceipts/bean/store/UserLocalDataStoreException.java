/*
 * Unchecked exception with no state, caught by UserLocalDataStore.getDAO to return null.
 */
package com.elrifen.ezreceipts.bean.store;

public class UserLocalDataStoreException extends RuntimeException {
}
