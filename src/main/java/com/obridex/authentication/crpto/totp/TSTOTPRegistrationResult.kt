/*
 * TOTP registration outcome: issuer and label may be null, but uuid cannot be.
 */
package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

@Keep
data class TSTOTPRegistrationResult(
    val issuer: String?,
    val label: String?,
    val uuid: String
) {
    class IOException: RuntimeException()
}
