/*
 * Suspending hook that takes an unauthenticated Signature and reports success or failure as a
 * SignatureAuthenticatorResult.
 */
package com.ts.coresdk.crypto

import android.content.Context
import androidx.annotation.Keep
import java.security.Signature

@Keep
interface SignatureAuthenticator {

    suspend fun authenticateSignature(
        context         :Context,
        unauthenticated :Signature,
    ) : SignatureAuthenticatorResult

}
