package com.obridex.identityverification

import androidx.annotation.Keep

/**
 * Enum representing possible error types for Identity Verification.
 */
@Keep
enum class TSIdentityVerificationError {
    /**
     * These values reach clients through verificationFail, faceAuthenticationFail and
     * mosaicUIVerificationFailed, so renaming or removing one changes the public callbacks.
     */
    GenericServerError, // Error from the server
    CameraPermissionRequired,
    /**
     * Indicates that the client is not authorized to use this version of the Identity Verification SDK.
     */
    SdkDisabled,     // Client is not authorized to use the specified Identity Verification SDK version
    SessionNotValid, // Session is not valid
    VerificationStatusError, // Unexpected verification results
    NetworkError, // Network issue, probably internet connection
    SdkNotInitialized // Client has not initialized the SDK
}
