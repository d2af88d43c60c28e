/*
 * Outcome of authenticating a signature: Success holds the Signature ready for use, and Failure
 * holds a CryptographyActionError, so callers branch on the subtype.
 */
package com.ts.coresdk.crypto

import androidx.annotation.Keep
import com.ts.coresdk.crypto.logic.CryptographyActionError
import java.security.Signature

@Keep
sealed interface SignatureAuthenticatorResult {
    @Keep
    data class Success(
        val authenticatedSignature :Signature,
    ) : SignatureAuthenticatorResult

    @Keep
    data class Failure(
        val error :CryptographyActionError,
    ) : SignatureAuthenticatorResult
}
