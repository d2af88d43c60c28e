package com.ts.coresdk

import androidx.annotation.Keep
import java.io.IOException
import okhttp3.ResponseBody

/**
 * Result of a network call.
 */
@Keep
sealed interface TSNetworkResponse<out T> {
    /**
     * Success response with body
     */
    @Keep
    data class Success<T>(
        val body: T,
        val responseHeaders: Map<String, List<String>>? = null,
        val callTotalTime: Long
    ) : TSNetworkResponse<T>

    /**
     * Failure response with body
     */
    @Keep
    data class ApiError(
        val body: ResponseBody,
        val code: Int
    ) : TSNetworkResponse<Nothing>

    /**
     * Network error
     */
    @Keep
    data class TSNetworkError(val error: IOException) : TSNetworkResponse<Nothing>

    /**
     * Network error caused by an external dependency
     */
    @Keep
    data class TSExternalNetworkError(val error: String) : TSNetworkResponse<Nothing>

    /**
     * Any other error, with an optional code
     */
    @Keep
    data class UnknownError(
        val code: Int? = null,
        val error: Throwable?
    ) : TSNetworkResponse<Nothing>
}
