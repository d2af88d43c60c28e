/*
 * A signing outcome is either a signed string or a CryptographyActionError, so a when expression
 * over it needs no else branch.
 */
package com.ts.coresdk.crypto.logic

import androidx.annotation.Keep

@Keep
sealed interface SignWithKeyResult {

    @Keep
    data class Success(val signedString: String): SignWithKeyResult

    @Keep
    data class Failure(val error: CryptographyActionError): SignWithKeyResult
}
