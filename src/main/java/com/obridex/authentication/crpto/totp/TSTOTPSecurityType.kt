/*
 * Lists how a TOTP entry is protected: by biometric, or not at all.
 */
package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

@Keep
enum class TSTOTPSecurityType {
    Biometric,

    None;

    class ParseException : RuntimeException()
}
