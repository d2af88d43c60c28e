/*
 * Generates a TOTP code for a stored uuid. run reads the saved security type from shared
 * preferences and picks the biometric or the plain TOTP manager. It generates with the optional
 * challenge on the caller's dispatcher and switches to Dispatchers.Main only to invoke the
 * callback.
 */
package com.obridex.authentication.gen

import android.content.Context

import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPError
import com.obridex.authentication.crpto.totp.TSTOTPGenerateResult
import com.obridex.authentication.crpto.totp.TSTOTPManagersProvider
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.crpto.totp.toTSTOTPError
import com.ts.coresdk.TSSharedPreferencesSDK

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GenerateTOTPOperation(
    private val context: Context,
    private val uuid: String,
    private val challenge: String?,
    private val callback: ITSTOTPGenerateTOTPCallback
) {
    suspend fun run() {
        // The security type is stored under the uuid with a "K" suffix
        val securityTypeString = TSSharedPreferencesSDK.getString(
            context,
            AuthSDKModule.subSystemName(),
            "${uuid}K",
            null
        ) ?: return withContext(Dispatchers.Main) {
            // A missing entry ends run after reporting failure, and no manager is consulted.
            callback.onFailed(TSTOTPError.DefaultError("Security type not found in storage"))
        }

        // Enum valueOf throws IllegalArgumentException if the stored text names no
        // TSTOTPSecurityType constant; that exception leaves run to its caller and no callback is
        // made.
        val securityType = TSTOTPSecurityType.valueOf(securityTypeString)

        // Only Biometric and None reach the callback; any other type hits the no-op branch and run
        // returns silently.
        when (securityType) {
            TSTOTPSecurityType.Biometric -> {
                val biometricTOTPManager = TSTOTPManagersProvider.biometricTOTPManager()
                val result = biometricTOTPManager.generateTOTP(context, uuid, challenge)
                // Delivery is delegated to BiometricTOTPResultDelivery, which maps Failure and
                // Success the same way the None branch does inline.
                withContext(Dispatchers.Main) {
                    BiometricTOTPResultDelivery(result, callback).deliver()
                }
            }

            TSTOTPSecurityType.None -> {
                val totpManager = TSTOTPManagersProvider.totpManager()
                val result = totpManager.generateTOTP(context, uuid, challenge)
                withContext(Dispatchers.Main) {
                    when (result) {
                        is TSTOTPGenerateResult.Failure -> callback.onFailed(result.error.toTSTOTPError())
                        is TSTOTPGenerateResult.Success -> callback.onSuccess(result.code)
                    }
                }
            }

            else -> {
                // no - op
            }
        }
    }
}
