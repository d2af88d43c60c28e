/*
 * Unchecked exception adding nothing to RuntimeException, named for optional receipt claims.
 */
package com.elrifen.ezreceipts.bean;

public class OptionalReceiptClaimException extends RuntimeException {
   
}
