/*
 * Maps a finished biometric TOTP result onto one callback call: onFailed with the converted error,
 * or onSuccess with the code.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TSBiometricTOTPGenerateResult
import com.obridex.authentication.crpto.totp.toTSTOTPError

internal class BiometricTOTPResultDelivery(
    private val result: TSBiometricTOTPGenerateResult,
    private val callback: ITSTOTPGenerateTOTPCallback
) {
    /**
     * Runs on the caller's thread; GenerateTOTPOperation invokes it inside Dispatchers.Main.
     */
    fun deliver() {
        when (result) {
            is TSBiometricTOTPGenerateResult.Failure -> callback.onFailed(result.error.toTSTOTPError())
            is TSBiometricTOTPGenerateResult.Success -> callback.onSuccess(result.code)
        }
    }
}
