/*
 * Maps the androidx BiometricManager's status for strong biometrics onto a success, or a failure
 * that holds the matching TSBiometricError.
 */
package com.ts.coresdk.crypto.biometrcis

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * Whether the device can authenticate the user with strong (class 3) biometrics now.
 */
object TSBiometricSupportChecker {

    /**
     * Success carries nothing, so callers test it with is; each failure holds exactly one reason.
     */
    sealed interface TSBiometricSupportResult {
        object Success : TSBiometricSupportResult

        data class Failure(val error: TSBiometricError) : TSBiometricSupportResult
    }

    /**
     * Asks only about BIOMETRIC_STRONG, the class a crypto-object prompt needs, and the answer
     * holds only for this moment. Any status not listed, BIOMETRIC_STATUS_UNKNOWN among them,
     * becomes STATUS_UNKNOWN.
     */
    fun isSupport(context: Context): TSBiometricSupportResult =
        when (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> TSBiometricSupportResult.Success
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                TSBiometricSupportResult.Failure(TSBiometricError.BIOMETRIC_ERROR_NO_HARDWARE)
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                TSBiometricSupportResult.Failure(TSBiometricError.BIOMETRIC_ERROR_HW_UNAVAILABLE)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                TSBiometricSupportResult.Failure(TSBiometricError.BIOMETRIC_ERROR_NONE_ENROLLED)
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED ->
                TSBiometricSupportResult.Failure(TSBiometricError.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED)
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED ->
                TSBiometricSupportResult.Failure(TSBiometricError.BIOMETRIC_ERROR_UNSUPPORTED)
            else -> TSBiometricSupportResult.Failure(TSBiometricError.BIOMETRIC_STATUS_UNKNOWN)
        }
}
