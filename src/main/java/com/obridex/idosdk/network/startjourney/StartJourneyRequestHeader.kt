/*
 * Models the header block of a start-journey request as a Gson data class, where only type is
 * required and every other field defaults to null.
 */
package com.obridex.idosdk.network.startjourney

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Properties without an annotation are sent under their own names, while the property data is sent
 * under the key echo_y.
 */
@Keep
data class StartJourneyRequestHeader(
    val type: String,
    val flow_id: String? = null,
    val session_id: String? = null,
    val device_id: String? = null,
    val uid: String? = null,
    val device: DeviceHeader? = null,
    val mobile_approve: MobileApproveHeader? = null,
    val drs_session_token: DRSSessionTokenHeader? = null,

    @field:SerializedName ("scheme")
    val scheme: Int? = null,

    @field:SerializedName ("y")
    val y: String? = null,

    @field:SerializedName ("iv")
    val iv: String? = null,

    @field:SerializedName ("crypto_session_id")
    val cryptoSessionId: String? = null,

    @field:SerializedName ("echo_y")
    val data: String? = null,
)
