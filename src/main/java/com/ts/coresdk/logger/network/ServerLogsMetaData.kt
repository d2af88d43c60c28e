/*
 * Describes the sending app and device; TSLogServerProvider serializes it with Gson into a request
 * header.
 */
package com.ts.coresdk.logger.network

import androidx.annotation.Keep

@Keep
data class ServerLogsMetaData(
    val appId: String,
    private val userID: String,
    val osVersion: Int,
    val sdkVersion: String,
    val coreVersion: String,
    val clientPlatform: String
)
