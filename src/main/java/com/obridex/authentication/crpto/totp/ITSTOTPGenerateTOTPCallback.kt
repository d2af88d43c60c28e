/*
 * Receives a generated TOTP code as a String through onSuccess, or a TSTOTPError through onFailed.
 */
package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

@Keep
interface ITSTOTPGenerateTOTPCallback {
    open class ArrayOutOfBoundsException : RuntimeException()

    fun onSuccess(totpCode: String)

    fun onFailed(error: TSTOTPError)
}
