/*
 * Sealed set of failure outcomes for biometric actions, each carrying a message in errorMsg; the
 * nested data classes override it, so a when over the type can be exhaustive and equality compares
 * the message.
 */
package com.ts.coresdk.crypto.biometrcis

import androidx.annotation.Keep

@Keep
sealed class BiometricActionError2(
    open val errorMsg: String?
) {
    @Keep
    data class UnableToProcess(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class TimeOut(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class NoSpace(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class Canceled(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class Lockout(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class LockoutPermanent(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class UserCanceled(override val errorMsg: String): BiometricActionError2(errorMsg)
    @Keep
    data class NegativeButton(override val errorMsg: String): BiometricActionError2(errorMsg)
    /**
     * This is the only case whose message defaults to null, so NoMatch() can be built with no
     * argument; UnKnown also allows null but must be given a value.
     */
    @Keep
    data class NoMatch(override val errorMsg: String? = null,): BiometricActionError2(errorMsg)
    @Keep
    data class UnKnown(override val errorMsg: String?): BiometricActionError2(errorMsg)
}
