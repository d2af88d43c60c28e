package com.obridex.authentication.crpto.totp

import android.content.Context

import com.obridex.authentication.gen.GenerateTOTPOperation
import com.obridex.authentication.gen.runTOTPRegistration

/**
 * TOTP registration and code generation for the authentication client: registration goes to the
 * manager of the security type (gen/RunTOTPRegistration.kt), generation to the manager of the type
 * stored at registration (gen/GenerateTOTPOperation.kt).
 */
internal object TOTPManager {

    suspend fun registerTOTP(context: Context, totpURI: String, securityType: TSTOTPSecurityType, callback: ITSRegisterTOTPCallback) {
        runTOTPRegistration(securityType, context, totpURI, callback)
    }

    suspend fun generateTOTP(context: Context, uuid: String, challenge: String?, callback: ITSTOTPGenerateTOTPCallback) {
        GenerateTOTPOperation(context, uuid, challenge, callback).run()
    }
}
