/*
 * Unchecked exception with no state, caught by CfmsSettingsStore.getDAO to return null.
 */
package com.elrifen.ezreceipts.bean.store;

public class CfmsSettingsStoreException extends RuntimeException {
}
