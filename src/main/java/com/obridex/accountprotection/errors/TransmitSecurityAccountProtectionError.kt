/*
 * Defines a closed set of account-protection errors; each subclass wraps one matching core error
 * and hands its errorMessage up to the shared base field.
 */
package com.obridex.accountprotection.errors

import androidx.annotation.Keep

import com.ts.coresdk.errors.TransmitSecurityError

@Keep
sealed class TransmitSecurityAccountProtectionError(
    val errorMessage: String
) {

    /**
     * The wrapped core error is private, so only its message is visible through the base class.
     */
    @Keep
    data class Disabled(
        private val transmitSecurityError: TransmitSecurityError.Disabled
    ) : TransmitSecurityAccountProtectionError(transmitSecurityError.errorMessage)

    @Keep
    data class InternalError(
        private val transmitSecurityError: TransmitSecurityError.InternalError
    ) : TransmitSecurityAccountProtectionError(transmitSecurityError.errorMessage)

    @Keep
    data class ConnectionError(
        private val transmitSecurityError: TransmitSecurityError.ConnectionError
    ) : TransmitSecurityAccountProtectionError(transmitSecurityError.errorMessage)

    @Keep
    data class NotSupportedActionError(
        private val transmitSecurityError: TransmitSecurityError.NotSupportedActionError
    ) : TransmitSecurityAccountProtectionError(transmitSecurityError.errorMessage)

    /**
     * Because this is final, the data subclasses do not generate their own toString, so every
     * error prints as its message alone.
     */
    final override fun toString(): String = errorMessage
}
