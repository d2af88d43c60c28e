/*
 * Unchecked exception with no state; ClaimStore catches it in getDAO and in its cleanup scan.
 */
package com.elrifen.ezreceipts.bean.store;

public class ClaimStoreException extends RuntimeException {
}
