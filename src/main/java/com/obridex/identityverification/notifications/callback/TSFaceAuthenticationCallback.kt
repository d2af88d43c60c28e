/*
 * Adapts a host face-authentication status listener to the shared lifecycle contract, so face
 * authentication can be driven through the same five events as other flows. Each event calls
 * exactly one matching listener method and does nothing else.
 */
package com.obridex.identityverification.notifications.callback

import com.obridex.identityverification.ITSFaceAuthenticationStatus
import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.logic.imagedetction.IDVType

internal class TSFaceAuthenticationCallback(override val callback: ITSFaceAuthenticationStatus) : IdvCallback(callback) {

    /**
     * The FaceAuthentication tag is what equals() uses to tell this adapter apart from
     * verification adapters wrapping the same listener.
     */
    override val type: IDVType = IDVType.FaceAuthentication

    override fun idvStartCapturing() {
        callback.faceAuthenticationStartCapturing()
    }

    override fun idvStartProcessing() {
        callback.faceAuthenticationStartProcessing()
    }

    override fun idvCompleted() {
        callback.faceAuthenticationCompleted()
    }

    override fun idvFail(error: TSIdentityVerificationError) {
        callback.faceAuthenticationFail(error)
    }

    override fun idvCanceled() {
        callback.faceAuthenticationCanceled()
    }
}
