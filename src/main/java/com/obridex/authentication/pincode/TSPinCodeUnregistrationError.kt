/*
 * Models unregistration failures as a sealed hierarchy, so a when over it can be exhaustive, and
 * each case forwards its own fields to errorMessage and throwable.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
sealed class TSPinCodeUnregistrationError(
    val errorMessage: String,
    val throwable: Throwable?,
) {
    class Exception : RuntimeException()

    @Keep
    data class InternalError(
        val errorMsg: String,
        val exception: Throwable?,
    ) : TSPinCodeUnregistrationError(errorMsg, exception)

    /**
     * Passes null to the base, so throwable is null for this case.
     */
    @Keep
    data class NotRegistered(val errorMsg: String) :
        TSPinCodeUnregistrationError(errorMsg, null)
}
