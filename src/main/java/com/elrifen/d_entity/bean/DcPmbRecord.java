/*
 * Claim record built as ClaimType2.DC_PMB, with the value 6 passed once to DateRangeClaimEntity,
 * that carries one untyped payload object.
 */
package com.elrifen.d_entity.bean;

import java.io.Serializable;

public final class DcPmbRecord extends DateRangeClaimEntity implements Serializable {

    /**
     * Should hold a Serializable value if this record is Java-serialized, since the field is not
     * transient.
     */
    private Object payload;

    public DcPmbRecord() {
        super(ClaimType2.DC_PMB, 6);
    }

    public final Object getPayload() {
        return payload;
    }

    public final void setPayload(Object obj) {
        try {
            this.payload = obj;
        } catch (DcPmbClaimEntity$Exception unused) {
        }
    }
}
