/*
 * Unchecked exception with no state, caught by NotificationStore.getDAO to return null.
 */
package com.elrifen.ezreceipts.bean.store;

public class NotificationStoreException extends RuntimeException {
}
