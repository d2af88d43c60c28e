/*
 * Holds a start-journey reply: error code and message, typed data, headers, and the raw JSON.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
data class StartJourneyResponse(
    val error_code: Int,
    val error_message: String,
    val data: ResponseData,
    val headers: List<Any>,
    val rawResponse: JSONObject
)
