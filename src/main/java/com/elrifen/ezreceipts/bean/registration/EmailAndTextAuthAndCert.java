/*
 * Holds two multi-part messages, one for certification and one for preference authorization, each
 * with a getter and setter; AppMessage keeps one instance for email and one for text.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.elrifen.framework.comm.MultiMessage;

import java.io.Serializable;

public class EmailAndTextAuthAndCert implements Serializable {
    /**
     * Neither field has a default, so each getter returns null until its setter runs.
     */
    private MultiMessage certificationAuthorization;
    private MultiMessage preferenceAuthorization;

    /**
     * The stored reference is returned as is, so a caller that changes it changes this object's
     * message.
     */
    public MultiMessage getCertificationAuthorization() {
        return certificationAuthorization;
    }

    public MultiMessage getPreferenceAuthorization() {
        return preferenceAuthorization;
    }

    public void setCertificationAuthorization(MultiMessage certificationAuthorization) {
        try {
            this.certificationAuthorization = certificationAuthorization;
        } catch (EmailAndTextAuthAndCertException ignored) {
        }
    }

    public void setPreferenceAuthorization(MultiMessage preferenceAuthorization) {
        try {
            this.preferenceAuthorization = preferenceAuthorization;
        } catch (EmailAndTextAuthAndCertException ignored) {
        }
    }
}
