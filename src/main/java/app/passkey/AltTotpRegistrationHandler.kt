/*
 * Turns a biometric TOTP registration outcome into calls on an ITSRegisterTOTPCallback, and stores
 * the security type before any success is reported. runSuspend is a member extension on
 * CoroutineScope, so it can only be called where both a handler instance and a scope are
 * receivers.
 */
package app.passkey

import android.content.Context
import app.totp.BiometricTotpResult
import app.totp.mapBiometricError
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPRegistrationResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSSharedPreferencesSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AltTotpRegistrationHandler(
    private val result: BiometricTotpResult,
    private val callback: ITSRegisterTOTPCallback,
    private val context: Context,
    private val securityType: TSTOTPSecurityType
) {
    /**
     * Handles biometric TOTP registration result: on failure invokes [ITSRegisterTOTPCallback.onFailed]
     * with mapped error; on success persists security type and invokes [ITSRegisterTOTPCallback.onSuccess].
     */
    suspend fun CoroutineScope.runSuspend() {
        when (result) {
            is BiometricTotpResult.Failure -> {
                callback.onFailed(mapBiometricError(result.error))
            }
            is BiometricTotpResult.Success -> {
                // withContext suspends until the write returns, so onSuccess runs only after the
                // value is stored, back on the caller's dispatcher.
                withContext(Dispatchers.IO) {
                    // The key is the uuid plus "K": uuid "abc" gives "abcK", stored under the
                    // subsystem name.
                    TSSharedPreferencesSDK.putString(
                        context,
                        AuthSDKModule.subSystemName(),
                        result.uuid + "K",
                        securityType.toString()
                    )
                }
                callback.onSuccess(
                    TSTOTPRegistrationResult(
                        result.totpParameters.secretKey,
                        result.totpParameters.period,
                        result.uuid
                    )
                )
            }
        }
    }
}
