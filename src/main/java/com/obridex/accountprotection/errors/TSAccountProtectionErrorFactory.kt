/*
 * Builds the TransmitSecurityAccountProtectionError variants returned by the account protection
 * module, each wrapping a message from ErrorMessages. The disabled and initialize messages get
 * USER_SUBMODULE_NAME as the module name, and the not-supported message gets the action name
 * passed in.
 */
package com.obridex.accountprotection.errors

import app.errors.ErrorMessages

object TSAccountProtectionErrorFactory {

    /**
     * Name of the submodule, used in errors messages
     */
    private const val USER_SUBMODULE_NAME = "TSAccountProtection"
    class Exception(): RuntimeException()

    fun createConnectionError() : TransmitSecurityAccountProtectionError.ConnectionError {
        return TransmitSecurityAccountProtectionError.ConnectionError(
            ErrorMessages.connectionError()
        )
    }

    fun createDisabledError() : TransmitSecurityAccountProtectionError.Disabled {
        return TransmitSecurityAccountProtectionError.Disabled(
            ErrorMessages.disabled(
                USER_SUBMODULE_NAME
            )
        )
    }

    fun createInternalError() : TransmitSecurityAccountProtectionError.InternalError {
        return TransmitSecurityAccountProtectionError.InternalError(
            ErrorMessages.internalError()
        )
    }

    /**
     * Returns the InternalError variant carrying the initialize message, typed as the base error,
     * so callers must check the message to tell it apart from createInternalError's result.
     */
    fun createInitializeError() : TransmitSecurityAccountProtectionError {
        return TransmitSecurityAccountProtectionError.InternalError(
            ErrorMessages.initialize(
                USER_SUBMODULE_NAME
            )
        )
    }

    fun createNotSupportedActionError(action: String) : TransmitSecurityAccountProtectionError.NotSupportedActionError {
        return TransmitSecurityAccountProtectionError.NotSupportedActionError(
            ErrorMessages.notSupportedAction(
                action
            )
        )
    }

}
