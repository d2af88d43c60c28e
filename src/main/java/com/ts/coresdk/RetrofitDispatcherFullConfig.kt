/*
 * Every setting is nullable and defaults to null, so callers may name only the ones they set; the
 * list and map are held as mutable.
 */
package com.ts.coresdk

import androidx.annotation.Keep

@Keep
data class RetrofitDispatcherFullConfig(
    val maxParallelRequest: Int? = null,
    val name: String? = null,
    val retryCount: Int? = null,
    val connectionTimeoutInSeconds: Long? = null,
    val forbiddenUrls: MutableList<String>? = null,
    val gzipEnabled: Boolean? = null,
    val additionalHeaders: MutableMap<String, String>? = null
)
