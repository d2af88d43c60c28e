/*
 * Serialises a request and its collected events into one JSON object, adding a fixed sdkPlatform
 * and sessionToken to the data class properties.
 */
package com.obridex.accountprotection.collection.datamanagement.models

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject

/**
 * Request data model with its collected events.
 */
@Keep
internal data class TSDataModel(
    val requestTimeStamp: Long,
    val clientId: String,
    val deviceId: String,
    val userId: String,
    val events: List<JSONObject>,
    val applicationId: String,
    val appVersion: String,
    val sdkVersion: String,
    val keyIdentifier: String?
) {
    /**
     * Any failure while building gives an empty JSONObject rather than a partial object or an
     * exception.
     */
    fun toJson(): JSONObject = runCatching {
        JSONObject().apply {
            put("requestTimeStamp", requestTimeStamp)
            put("sdkPlatform", "Android")
            put("clientId", clientId)
            put("deviceId", deviceId)
            put("userId", userId)
            put("sessionToken", true)
            put("applicationId", applicationId)
            put("appVersion", appVersion)
            put("sdkVersion", sdkVersion)
            // With org.json, putting a null value removes the key, so a null keyIdentifier is left
            // out of the output.
            put("keyIdentifier", keyIdentifier)
            val eventsJsonArray = JSONArray()
            events.forEach { eventsJsonArray.put(it) }
            put("events", eventsJsonArray)
        }
    }.getOrDefault(JSONObject())
}
