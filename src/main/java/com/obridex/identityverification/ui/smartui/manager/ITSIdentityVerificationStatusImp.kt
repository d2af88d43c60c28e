/*
 * Gives every ITSIdentityVerificationStatus callback an empty default body, so implementers
 * override only the events they need. @Keep stops code shrinking from stripping or renaming the
 * type.
 */
package com.obridex.identityverification.ui.smartui.manager

import androidx.annotation.Keep
import com.obridex.identityverification.ITSIdentityVerificationStatus
import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.TSRecaptureReason

@Keep
internal interface ITSIdentityVerificationStatusImp : ITSIdentityVerificationStatus {
    override fun verificationStartCapturing() {}
    override fun verificationRequiresRecapture(reason: TSRecaptureReason?) {}
    override fun verificationStartProcessing() {}
    override fun verificationCompleted() {}
    override fun verificationFail(error: TSIdentityVerificationError) {}
    override fun verificationCanceled() {}
}
