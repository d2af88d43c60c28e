/*
 * Converts the outcome of parsing TOTP input into calls on an ITSRegisterTOTPCallback. A parse
 * failure is mapped through mapParseError. A success stores the security type and then hands the
 * secret key, period and uuid to onSuccess. Apart from the result type and the error mapper, it
 * follows the same steps as AltTotpRegistrationHandler.
 */
package app.passkey

import android.content.Context
import app.totp.TotpParseResult
import app.totp.mapParseError
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPRegistrationResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSSharedPreferencesSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TotpRegistrationHandler(
    private val result: TotpParseResult,
    private val callback: ITSRegisterTOTPCallback,
    private val context: Context,
    private val securityType: TSTOTPSecurityType
) {
    /**
     * Handles TOTP parse result: on failure invokes [ITSRegisterTOTPCallback.onFailed] with mapped
     * error; on success persists security type and invokes [ITSRegisterTOTPCallback.onSuccess].
     */
    suspend fun CoroutineScope.runSuspend() {
        when (result) {
            is TotpParseResult.ParseFailure -> {
                callback.onFailed(mapParseError(result.error))
            }
            is TotpParseResult.ParseSuccess -> {
                // The preference write runs on the IO dispatcher and finishes before onSuccess is
                // called, so the stored type is in place by the time the callback runs.
                withContext(Dispatchers.IO) {
                    // The stored key is result.uuid with "K" appended.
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
