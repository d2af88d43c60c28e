/*
 * Builds account-protection errors by wrapping the core error objects that ErrorMessages returns,
 * so callers get this module's own error types.
 */
package com.obridex.accountprotection.errors

import app.errors.ErrorMessages

object ProtectionErrorFactory {
    /**
     * The disabled message is built with the fixed module name TSAccountProtection.
     */
    @JvmStatic
    fun createDisabledError(): TransmitSecurityAccountProtectionError.Disabled =
        TransmitSecurityAccountProtectionError.Disabled(ErrorMessages.Companion.disabledError("TSAccountProtection"))

    @JvmStatic
    fun createInternalError(): TransmitSecurityAccountProtectionError.InternalError =
        TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.Companion.internalError())

    /**
     * The action name is passed through to the message unchanged.
     */
    @JvmStatic
    fun createNotSupportedActionError(action: String): TransmitSecurityAccountProtectionError.NotSupportedActionError =
        TransmitSecurityAccountProtectionError.NotSupportedActionError(ErrorMessages.Companion.notSupportedActionError(action))
}
