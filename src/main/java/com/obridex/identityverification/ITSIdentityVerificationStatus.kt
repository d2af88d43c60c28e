package com.obridex.identityverification

import androidx.annotation.Keep

/**
 *  Interface for monitoring the status of an identity verification process.
 */
@Keep
interface ITSIdentityVerificationStatus {

    // Called when capturing starts
    fun verificationStartCapturing()

    // Called after the identity verification document has been captured
    fun verificationStartProcessing()

    // Called when the document has to be captured again
    fun verificationRequiresRecapture(reason: TSRecaptureReason?)

    // Called when the verification process is canceled
    fun verificationCanceled()

    // Called when the verification process is completed
    fun verificationCompleted()

    // Called when the verification process fails
    fun verificationFail(error: TSIdentityVerificationError)
}
