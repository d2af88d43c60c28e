/*
 * Bundles a base URL with optional network settings; as a data class, keys with equal fields
 * compare and hash equal.
 */
package com.ts.coresdk.network.remote.controller

import androidx.annotation.Keep

@Keep
data class RetroFitDispatcherKey(
    val baseUrl: String,
    val forbiddenUrls: List<String>?,
    val gzipEnabled: Boolean?,
    val additionalHeaders: Map<String, String>?,
    val maxParallelRequest: Int?,
    val retryCount: Int?,
    val connectionTimeoutInSeconds: Long?,
    val name: String?
) {
    open class ParseException : RuntimeException()
}
