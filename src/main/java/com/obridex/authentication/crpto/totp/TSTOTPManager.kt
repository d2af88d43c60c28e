package com.obridex.authentication.crpto.totp

import android.content.Context

/**
 * TOTP with secrets kept under a regular key store key.
 */
interface TSTOTPManager {
    /** Stores the secret of an otpauth:// [uri] and gives the id it is stored under. */
    suspend fun register(context: Context, uri: String): TSTOTPRegisterResult

    /** The current code of the secret stored under [uuid]; a non-null [secret] is mixed into the key. */
    suspend fun generateTOTP(context: Context, uuid: String, secret: String?): TSTOTPGenerateResult
}
