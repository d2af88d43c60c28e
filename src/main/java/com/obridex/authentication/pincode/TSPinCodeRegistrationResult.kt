/*
 * Read-only view of a PIN registration outcome: key id, key type, public key, device alias and its
 * registration context.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
interface TSPinCodeRegistrationResult {

    fun aliasDeviceName(): String

    fun keyId(): String

    fun keyType(): String

    fun publicKey(): String

    fun registrationContext(): TSPinCodeRegistrationContext

    class IOException : RuntimeException()
}
