/*
 * Registers a TOTP for a user through the facade that matches the security type. It then hands the
 * response to a registration handler on the main thread, and that handler is given the caller's
 * callback.
 */
package app.passkey

import android.content.Context
import totp.CommuterRepository
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun registerTotp(
    securityType: TSTOTPSecurityType,
    activityContext: Context,
    userId: String,
    callback: ITSRegisterTOTPCallback
) {
    // Security types other than None and Biometric fall through to the empty branch, so no
    // registration happens and the callback is not passed anywhere.
    when (securityType) {
        TSTOTPSecurityType.None -> {
            val regSvc = CommuterRepository.totpFacade()
            val resp = regSvc.register(activityContext, userId)
            // register runs on the caller's dispatcher; the handler is built and run on the
            // main thread.
            withContext(Dispatchers.Main) {
                with(TotpRegistrationHandler(resp, callback, activityContext, securityType)) { runSuspend() }
            }
        }

        TSTOTPSecurityType.Biometric -> {
            val regSvc = CommuterRepository.biometricFacade()
            val resp = regSvc.register(activityContext, userId)
            withContext(Dispatchers.Main) {
                // Biometric uses AltTotpRegistrationHandler instead of TotpRegistrationHandler,
                // with the same arguments and the same runSuspend call.
                with(AltTotpRegistrationHandler(resp, callback, activityContext, securityType)) { runSuspend() }
            }
        }

        else -> {}
    }
}
