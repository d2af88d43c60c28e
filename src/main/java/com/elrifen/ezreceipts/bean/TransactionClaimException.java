/*
 * Unchecked exception with no members; TransactionClaim's getInitialClaimType and its setters
 * catch it.
 */
package com.elrifen.ezreceipts.bean;

public class TransactionClaimException extends RuntimeException {
}
