package com.obridex.authentication.crpto.totp

import android.content.Context

/**
 * TOTP registration and code generation for the authentication client. The TOTP managers
 * (gen/RunTOTPRegistration.kt, gen/GenerateTOTPOperation.kt and the crpto/totp managers they use)
 * are not in the build yet (issue 10, TOTP part), so both calls report ApiNotSupported; once they
 * are, these two calls hand over to runTOTPRegistration and GenerateTOTPOperation.
 */
internal object TOTPManager {

    fun registerTOTP(context: Context, totpURI: String, securityType: TSTOTPSecurityType, callback: ITSRegisterTOTPCallback) {
        callback.onFailed(TSTOTPError.ApiNotSupported("TOTP registration is not available in this build.", null))
    }

    fun generateTOTP(context: Context, uuid: String, challenge: String?, callback: ITSTOTPGenerateTOTPCallback) {
        callback.onFailed(TSTOTPError.ApiNotSupported("TOTP generation is not available in this build.", null))
    }
}
