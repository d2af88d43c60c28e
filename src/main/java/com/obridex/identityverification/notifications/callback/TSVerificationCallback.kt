/*
 * Passes every verification lifecycle event, plus recapture requests, straight to the host's
 * status listener and shows no UI of its own. It carries the same Verification type as the
 * built-in UI adapter, so equals() separates the two only by the listener instance they wrap.
 */
package com.obridex.identityverification.notifications.callback

import com.obridex.identityverification.ITSIdentityVerificationStatus
import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.TSRecaptureReason
import com.obridex.identityverification.logic.imagedetction.IDVType

internal class TSVerificationCallback(override val callback: ITSIdentityVerificationStatus) : IdvCallback(callback), IRecaptureCallback {

    override val type: IDVType = IDVType.Verification

    override fun idvStartCapturing() {
        callback.verificationStartCapturing()
    }

    override fun idvStartProcessing() {
        callback.verificationStartProcessing()
    }

    override fun idvCompleted() {
        callback.verificationCompleted()
    }

    override fun idvFail(error: TSIdentityVerificationError) {
        callback.verificationFail(error)
    }

    override fun idvRequiresRecapture(reason: TSRecaptureReason?) {
        // The reason is forwarded unchanged, including when it is null.
        callback.verificationRequiresRecapture(reason)
    }

    override fun idvCanceled() {
        callback.verificationCanceled()
    }
}
