/*
 * Registers a TOTP from a URI using the manager that matches the security type, then passes the
 * result to the matching handler on the Main dispatcher. None uses the plain TOTP manager and
 * Biometric uses the biometric one. Each register call runs on the caller's dispatcher before the
 * switch to Main.
 */
package com.obridex.authentication.gen

import android.content.Context
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPManagersProvider
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runTOTPRegistration(
        securityType: TSTOTPSecurityType,
        context: Context,
        uri: String,
        callback: ITSRegisterTOTPCallback
    ) {
        // Security types other than None and Biometric reach the empty else branch, so the
        // callback is never invoked for them and the caller gets no result.
        when (securityType) {
            TSTOTPSecurityType.None -> {
                val totpManager = TSTOTPManagersProvider.totpManager()
                val result = totpManager.register(context, uri)

                // Switching to Main puts onFailed and onSuccess on the main thread. The handler
                // itself moves only the storage step to Default.
                withContext(Dispatchers.Main) {
                    handleTOTPRegisterResult(result, callback, context, securityType)
                }
            }

            TSTOTPSecurityType.Biometric -> {
                val biometricTotpManager = TSTOTPManagersProvider.biometricTOTPManager()
                val result = biometricTotpManager.register(context, uri)
                withContext(Dispatchers.Main) {
                    handleBiometricTOTPRegisterResult(result, callback, context, securityType)
                }
            }

            else -> {
                // Do nothing
            }
        }
    }
