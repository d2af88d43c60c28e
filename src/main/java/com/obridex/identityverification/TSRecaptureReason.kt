package com.obridex.identityverification

import androidx.annotation.Keep

/**
 * Represents the reason for requiring a recapture in the verification process.
 */
@Keep
sealed class TSRecaptureReason {

    // Document is damaged or unreadable
    object DocDamaged : TSRecaptureReason()

    // Document has expired
    object DocExpired : TSRecaptureReason()

    // Capture image quality is not sufficient for verification
    object PoorImageQuality : TSRecaptureReason()

    // Document type is not supported
    object DocNotSupported : TSRecaptureReason()

    // Capture image is missing
    object ImageMissing : TSRecaptureReason()

    // Custom reason for recapture (the `reason` parameter can be nullable)
    data class Custom(val reason: String?) : TSRecaptureReason()
}
