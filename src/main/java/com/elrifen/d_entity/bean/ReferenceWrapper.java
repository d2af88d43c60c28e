/*
 * Wraps one TwoFactorAuthEntity fixed at construction and returns that same reference.
 */
package com.elrifen.d_entity.bean;

public final class ReferenceWrapper {
    private TwoFactorAuthEntity claimsData;

    public ReferenceWrapper(TwoFactorAuthEntity claimsData) {
        this.claimsData = claimsData;
    }

    public final TwoFactorAuthEntity getClaimsData() {
        return claimsData;
    }
}
