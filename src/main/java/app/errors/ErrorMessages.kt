package app.errors

import com.ts.coresdk.errors.TransmitSecurityError

/**
 * The error values the vendored SDK modules report, each with its message. The callers name this
 * one type under several names (N5.ErrorMessages, messages.ErrorMessages, coreerrors/dao BaseDao)
 * and call some messages in two forms, so both forms are here.
 */
class ErrorMessages {

    companion object {

        @JvmField
        val MSG_RESPONSE_EMPTY = TransmitSecurityError.InternalError("The server response is empty")

        @JvmStatic
        fun internalError() = TransmitSecurityError.InternalError("Internal error")

        @JvmStatic
        fun internalErrorMessage() = internalError()

        @JvmStatic
        fun connectionError() = TransmitSecurityError.ConnectionError("Connection error")

        @JvmStatic
        fun connectionErrorMessage() = connectionError()

        @JvmStatic
        fun disabled(moduleName: String) = TransmitSecurityError.Disabled("$moduleName is disabled")

        @JvmStatic
        fun disabledError(moduleName: String) = disabled(moduleName)

        @JvmStatic
        fun initialize(moduleName: String) =
            TransmitSecurityError.InternalError("$moduleName failed to initialize")

        @JvmStatic
        fun notInitializedMessage(moduleName: String) =
            TransmitSecurityError.InternalError("$moduleName is not initialized")

        @JvmStatic
        fun notSupportedAction(action: String) =
            TransmitSecurityError.NotSupportedActionError("The action $action is not supported")

        @JvmStatic
        fun notSupportedActionError(action: String) = notSupportedAction(action)
    }
}
