/*
 * Transaction claim fixed to DENIED_TRANSACTION; the int argument passes straight to
 * TransactionClaim2.
 */
package com.elrifen.d_entity.bean;

public final class DeniedTransactionEntity extends TransactionClaim2 {
    public DeniedTransactionEntity(int i) {
        super(ClaimType2.DENIED_TRANSACTION, i);
    }
}
