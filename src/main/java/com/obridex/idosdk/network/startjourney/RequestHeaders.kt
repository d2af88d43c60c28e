/*
 * Describes request header fields: a required type, nullable flow, session, device and uid ids,
 * and crypto fields that default to null.
 */
package com.obridex.idosdk.network.startjourney

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * The data property is read and written under the JSON key echo_y, not data.
 */
@Keep
data class RequestHeaders(
    val type: String,
    val flow_id: String?,
    val session_id: String?,
    val device_id: String?,
    val uid: String?,

    @SerializedName("scheme")
    val scheme: Int? = null,

    @SerializedName("y")
    val y: String? = null,

    @SerializedName("iv")
    val iv: String? = null,

    @SerializedName("crypto_session_id")
    val cryptoSessionId: String? = null,

    @SerializedName("echo_y")
    val data: String? = null,
)
