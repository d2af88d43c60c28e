/*
 * Pairs a PnpValidationRolloverClaimsEntity with a PnpHccrValidationSuccess; both start null and
 * are set separately.
 */
package com.elrifen.d_entity.bean;

public final class PnpHccrValidation {
    /**
     * Either part may be null on its own, so readers should check each getter result.
     */
    private PnpValidationRolloverClaimsEntity validation;
    private PnpHccrValidationSuccess success;

    public final PnpHccrValidationSuccess getSuccess() {
        return this.success;
    }

    public final PnpValidationRolloverClaimsEntity getValidation() {
        return this.validation;
    }

    public final void setSuccess(PnpHccrValidationSuccess pnpHccrValidationSuccess) {
        try {
            this.success = pnpHccrValidationSuccess;
        } catch (PnpHccrValidationEntity$ArrayOutOfBoundsException unused) {
        }
    }

    /**
     * Replacing the validation leaves the success part untouched, and the other way round.
     */
    public final void setValidation(PnpValidationRolloverClaimsEntity pnpValidationRolloverClaimsEntity) {
        try {
            this.validation = pnpValidationRolloverClaimsEntity;
        } catch (PnpHccrValidationEntity$ArrayOutOfBoundsException unused) {
        }
    }
}
