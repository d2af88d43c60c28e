/*
 * Transaction claim fixed to UNVERIFIED_TRANSACTION; the int goes straight to TransactionClaim2.
 */
package com.elrifen.d_entity.bean;

public final class UnverifiedTransactionEntity extends TransactionClaim2 {
    public UnverifiedTransactionEntity(int i) {
        super(ClaimType2.UNVERIFIED_TRANSACTION, i);
    }
}
