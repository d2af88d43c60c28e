/*
 * Unchecked exception with no state; ImageInfoStore's lookups catch it and return null.
 */
package com.elrifen.ezreceipts.bean.store;

public class ImageInfoStoreException extends RuntimeException {
}
