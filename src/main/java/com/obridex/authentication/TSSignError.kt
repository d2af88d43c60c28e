package com.obridex.authentication

import androidx.annotation.Keep

/**
 * The different ways that the sign operation can fail.
 */
@Keep
sealed class TSSignError(val errorMessage: String,
                    val throwable: Throwable?) {
    open class Exception : RuntimeException()
    /**
     * Only SignFailed can carry a cause; SDKNotInitialized always passes a null throwable.
     */
    @Keep
    data class SignFailed(val message: String, val t: Throwable?) : TSSignError(message, t)
    @Keep
    data class SDKNotInitialized(val message: String) : TSSignError(message, null)
}
