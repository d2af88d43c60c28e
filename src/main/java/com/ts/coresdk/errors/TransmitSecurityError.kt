/*
 * Closed set of four error results, each carrying only a message, so a when over the sealed type
 * covers every case without an else branch.
 */
package com.ts.coresdk.errors

import androidx.annotation.Keep

@Keep
sealed class TransmitSecurityError {
    open class IOException : RuntimeException()

    @Keep
    data class InternalError(val errorMessage: String) : TransmitSecurityError()

    @Keep
    data class ConnectionError(val errorMessage: String) : TransmitSecurityError()

    @Keep
    data class NotSupportedActionError(val errorMessage: String) : TransmitSecurityError()

    @Keep
    data class Disabled(val errorMessage: String) : TransmitSecurityError()
}
