/*
 * Turns the result of a biometric-protected TOTP registration into a callback. A failure is
 * converted with toTSTOTPError and passed to onFailed. A success first stores the security type on
 * the Default dispatcher, then reports issuer, label and uuid through onSuccess.
 */
package com.obridex.authentication.gen

import android.content.Context
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSBiometricTOTPRegisterResult
import com.obridex.authentication.crpto.totp.TSTOTPRegistrationResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.crpto.totp.toTSTOTPError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleBiometricTOTPRegisterResult(
        result: TSBiometricTOTPRegisterResult,
        callback: ITSRegisterTOTPCallback,
        context: Context,
        securityType: TSTOTPSecurityType
    ) {
        when (result) {
            is TSBiometricTOTPRegisterResult.Failure -> callback.onFailed(result.error.toTSTOTPError())
            is TSBiometricTOTPRegisterResult.Success -> {
                // withContext suspends until storage finishes, so the stored type already exists
                // when onSuccess is called; the caller's dispatcher is restored afterwards.
                withContext(Dispatchers.Default) {
                    storeBiometricTOTPType(context, result, securityType)
                }

                // The registration result carries only issuer and label from totpParameters, plus
                // the uuid.
                callback.onSuccess(
                    TSTOTPRegistrationResult(
                        issuer = result.totpParameters.issuer,
                        label = result.totpParameters.label,
                        uuid = result.uuid
                    )
                )
            }
        }
    }
