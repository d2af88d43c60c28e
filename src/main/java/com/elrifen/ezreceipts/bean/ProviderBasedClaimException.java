/*
 * Unchecked exception with no members; ProviderBasedClaim's reset and setProvider catch and ignore
 * it.
 */
package com.elrifen.ezreceipts.bean;

public class ProviderBasedClaimException extends RuntimeException {
}
