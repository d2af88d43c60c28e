/*
 * Holds HTTP response header values as nullable strings, one per header, with no parsing of dates
 * or rate-limit numbers.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class HeadersEntity(
    val date: String?,
    val etag: String?,
    val vary: String?,
    val cfRay: String?,
    val server: String?,
    val connection: String?,
    val contentType: String?,
    val xPoweredBy: String?,
    val cfCacheStatus: String?,
    val xCorrelationId: String?,
    val transferEncoding: String?,
    val xRateLimitLimit: String?,
    val xRateLimitReset: String?,
    val xRateLimitRemaining: String?
)
