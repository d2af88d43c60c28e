/*
 * Models HTTP response headers that may carry several values: each header is a nullable list of
 * strings, so a missing header and a repeated header can both be held.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class MultiValueHeadersEntity(
    val etag: List<String>?,
    val transferEncoding: List<String>?,
    val cfCacheStatus: List<String>?,
    val server: List<String>?,
    val xCorrelationId: List<String>?,
    val xRateLimitRemaining: List<String>?,
    val connection: List<String>?,
    val xRateLimitLimit: List<String>?,
    val contentType: List<String>?,
    val date: List<String>?,
    val xPoweredBy: List<String>?,
    val cfRay: List<String>?,
    val xRateLimitReset: List<String>?,
    val vary: List<String>?
) {
    class ArrayOutOfBoundsException : RuntimeException()
}
