/*
 * Converts the internal TOTP error and biometric TOTP error types into the public TSTOTPError
 * type, one case at a time. Each conversion is a `when` expression with no else branch, so it must
 * cover every subtype. Adding a subtype to either source type therefore stops compilation until it
 * is mapped here. ApiNotSupported and Internal are rebuilt with both arguments null, which drops
 * any detail the source error held.
 */
package com.obridex.authentication.crpto.totp

/**
 * Maps a non-biometric TOTP error. GenerateKeyFailed and LoadKeyFailed keep both their message and
 * throwable, ApiNotSupported and Internal become cases built with nulls, and the remaining cases
 * map to counterparts that carry no data.
 */
internal fun TOTPError.toTSTOTPError(): TSTOTPError {
    // Binding `this` to `error` lets each branch read the smart-cast subtype's fields, for example
    // error.errorMsg and error.t in the key failure branches.
    return when (val error = this) {
        is TOTPError.ApiNotSupported ->
            TSTOTPError.ApiNotSupported(null, null)
        is TOTPError.GenerateKeyFailed ->
            TSTOTPError.GenerateKeyFailed(
                errorMsg = error.errorMsg,
                t = error.t
            )
        is TOTPError.IncorrectURIFormat ->
            TSTOTPError.IncorrectURIFormat
        is TOTPError.Internal ->
            TSTOTPError.InternalError(null, null)
        is TOTPError.InvalidAlgorithm ->
            TSTOTPError.InvalidAlgorithm
        is TOTPError.InvalidDigits ->
            TSTOTPError.InvalidDigits
        is TOTPError.InvalidPeriod ->
            TSTOTPError.InvalidPeriod
        is TOTPError.InvalidSecret ->
            TSTOTPError.InvalidSecret
        is TOTPError.LoadKeyFailed ->
            TSTOTPError.LoadKeyFailed(
                errorMsg = error.errorMsg,
                t = error.t
            )
        is TOTPError.NotRegistered ->
            TSTOTPError.NotRegistered
    }
}

/**
 * Same mapping for biometric flows, plus prompt outcomes such as Lockout, TimeOut and
 * UserCanceled, which carry only the message. NoMatch likewise keeps its message.
 */
internal fun BiometricTOTPError.toTSTOTPError(): TSTOTPError {
    // Besides the cases named above, Canceled, LockoutPermanent, NegativeButton, NoSpace and
    // UnableToProcess also keep only their message. Key failures still keep both message and
    // throwable, while NativeBiometricsNotAvailable and the security context case carry no data.
    return when (val error = this) {
        is BiometricTOTPError.ApiNotSupported ->
            TSTOTPError.ApiNotSupported(null, null)
        is BiometricTOTPError.Canceled ->
            TSTOTPError.Canceled(errorMsg = error.errorMsg)
        is BiometricTOTPError.GenerateKeyFailed ->
            TSTOTPError.GenerateKeyFailed(
                errorMsg = error.errorMsg,
                t = error.t
            )
        is BiometricTOTPError.IncorrectURIFormat ->
            TSTOTPError.IncorrectURIFormat
        is BiometricTOTPError.Internal ->
            TSTOTPError.InternalError(null, null)
        is BiometricTOTPError.InvalidAlgorithm ->
            TSTOTPError.InvalidAlgorithm
        is BiometricTOTPError.InvalidDigits ->
            TSTOTPError.InvalidDigits
        is BiometricTOTPError.InvalidPeriod -> TSTOTPError.InvalidPeriod
        is BiometricTOTPError.InvalidSecret ->
            TSTOTPError.InvalidSecret
        is BiometricTOTPError.LoadKeyFailed ->
            TSTOTPError.LoadKeyFailed(
                errorMsg = error.errorMsg,
                t = error.t)
        is BiometricTOTPError.Lockout ->
            TSTOTPError.Lockout(errorMsg = error.errorMsg)
        is BiometricTOTPError.LockoutPermanent ->
            TSTOTPError.LockoutPermanent(errorMsg = error.errorMsg)
        is BiometricTOTPError.NativeBiometricsNotAvailable ->
            TSTOTPError.NativeBiometricsNotAvailable
        is BiometricTOTPError.NegativeButton ->
            TSTOTPError.NegativeButton(errorMsg = error.errorMsg)
        is BiometricTOTPError.NoMatch ->
            TSTOTPError.NoMatch(errorMsg = error.errorMsg)
        is BiometricTOTPError.NoSpace ->
            TSTOTPError.NoSpace(errorMsg = error.errorMsg)
        is BiometricTOTPError.NotRegistered ->
            TSTOTPError.NotRegistered
        is BiometricTOTPError.TimeOut ->
            TSTOTPError.TimeOut(errorMsg = error.errorMsg)
        is BiometricTOTPError.UnableToProcess ->
            TSTOTPError.UnableToProcess(errorMsg = error.errorMsg)
        is BiometricTOTPError.UserCanceled ->
            TSTOTPError.UserCanceled(errorMsg = error.errorMsg)
        is BiometricTOTPError.BiometricsSecurityContextShouldBeFragmentActivityOrAppCompactActivity ->
            TSTOTPError.BiometricsSecurityContextShouldBeFragmentActivityOrAppCompatActivity
    }
}
