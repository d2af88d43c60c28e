/*
 * Checks that the device can use strong biometrics and that the context is a FragmentActivity,
 * then hands generate and register calls to one shared TSBiometricTOTPManagerImp. A failed check
 * comes back as a Failure result rather than an exception.
 */
package com.obridex.authentication.crpto.totp

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity

internal class TSBiometricTOTPManagerApi : TSBiometricTOTPManager {

    public open class Exception : RuntimeException()

    private val biometricTOTPManager = TSBiometricTOTPManagerImp()

    override suspend fun generateTOTP(
        context: Context,
        keyName: String,
        payload: String?,
    ): TSBiometricTOTPGenerateResult {
        val isBiometricAvailable = BiometricManager.from(context.applicationContext)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

        /**
         * Any status other than BIOMETRIC_SUCCESS, such as no enrolled biometrics, fails here.
         * Because this check runs first, a non-activity context on such a device reports
         * NativeBiometricsNotAvailable.
         */
        if (isBiometricAvailable != BiometricManager.BIOMETRIC_SUCCESS) {
            return TSBiometricTOTPGenerateResult.Failure(BiometricTOTPError.NativeBiometricsNotAvailable)
        }

        /**
         * Past this check the context is always a FragmentActivity, so the cast below cannot fail.
         */
        if (context !is FragmentActivity && !FragmentActivity::class.java.isAssignableFrom(context::class.java)) {
            return TSBiometricTOTPGenerateResult.Failure(BiometricTOTPError.BiometricsSecurityContextShouldBeFragmentActivityOrAppCompactActivity)
        }

        return biometricTOTPManager.generateTOTP(context as FragmentActivity, keyName, payload)
    }

    override suspend fun register(
        context: Context,
        uri: String,
    ): TSBiometricTOTPRegisterResult {
        val isBiometricAvailable = BiometricManager.from(context.applicationContext)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

        // Register applies the same two checks in the same order as generateTOTP.
        if (isBiometricAvailable != BiometricManager.BIOMETRIC_SUCCESS) {
            return TSBiometricTOTPRegisterResult.Failure(BiometricTOTPError.NativeBiometricsNotAvailable)
        }

        if (context !is FragmentActivity && !FragmentActivity::class.java.isAssignableFrom(context::class.java)) {
            return TSBiometricTOTPRegisterResult.Failure(BiometricTOTPError.BiometricsSecurityContextShouldBeFragmentActivityOrAppCompactActivity)
        }

        return biometricTOTPManager.register(context as FragmentActivity, uri)
    }
}
