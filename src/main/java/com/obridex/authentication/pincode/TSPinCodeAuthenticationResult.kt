/*
 * Holds a key id, challenge and signature privately and exposes each through a read-only accessor
 * function, so the values cannot change after construction.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
class TSPinCodeAuthenticationResult(
    private val keyId: String,
    private val challenge: String,
    private val signature: String,
) {
    class NullPointerException : RuntimeException()

    fun challenge(): String = challenge

    fun keyId(): String = keyId

    fun signature(): String = signature
}
