package com.obridex.authentication.crpto.totp

import android.content.Context

/**
 * TOTP with secrets kept under a key store key that biometric authentication unlocks.
 */
interface TSBiometricTOTPManager {
    suspend fun generateTOTP(context: Context, keyName: String, payload: String?): TSBiometricTOTPGenerateResult

    suspend fun register(context: Context, uri: String): TSBiometricTOTPRegisterResult
}
