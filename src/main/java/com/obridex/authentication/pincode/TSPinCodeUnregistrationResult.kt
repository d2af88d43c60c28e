/*
 * Describes an unregistration outcome through a key id and an unregistration context.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
interface TSPinCodeUnregistrationResult {
    class NullPointerException : RuntimeException()

    fun keyId(): String

    fun unregistrationContext(): TSPinCodeUnregistrationContext
}
