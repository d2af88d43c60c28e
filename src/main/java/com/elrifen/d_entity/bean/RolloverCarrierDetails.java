/*
 * Mutable holder for a carrier name and a rollover id, filled through setters. carrierName stays
 * null and rolloverId stays 0 until they are set, and only the name can be read back.
 */
package com.elrifen.d_entity.bean;

public final class RolloverCarrierDetails {
    private String carrierName;
    private long rolloverId;

    public final String getCarrierName() {
        return this.carrierName;
    }

    public final void setRolloverId(long rolloverId) {
        try {
            this.rolloverId = rolloverId;
        } catch (RolloverClaimCarrierEntity$Exception unused) {
        }
    }

    public final void setCarrierName(String carrierName) {
        try {
            this.carrierName = carrierName;
        } catch (RolloverClaimCarrierEntity$Exception unused) {
        }
    }
}
