package com.obridex.identityverification

import androidx.annotation.Keep

/**
 *  Interface for monitoring the status of a Mosaic UI identity verification process.
 */
@Keep
interface ITSIdentityVerificationMosaicUIStatus {

	 // Called when the Mosaic UI verification process is completed
    fun mosaicUIVerificationCompleted()

	 // Called when the Mosaic UI verification process is canceled
    fun mosaicUIVerificationCanceled()

	  // Called when the Mosaic UI verification process fails
    fun mosaicUIVerificationFailed(error: TSIdentityVerificationError)
}
