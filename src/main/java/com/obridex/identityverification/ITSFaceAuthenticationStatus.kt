package com.obridex.identityverification

import androidx.annotation.Keep

/**
 * Interface for monitoring the status of a face authentication process.
 */
@Keep
interface ITSFaceAuthenticationStatus {

    /**
     * Callbacks reach this listener after it is registered through
     * TSIdentityVerification.registerForFaceAuthStatus.
     */
    fun faceAuthenticationStartCapturing()

    fun faceAuthenticationStartProcessing()

    fun faceAuthenticationCanceled()

    fun faceAuthenticationCompleted()

    fun faceAuthenticationFail(error: TSIdentityVerificationError)
}
