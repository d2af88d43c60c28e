/*
 * Carries a device id, tagged by default with the type "device_id".
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class DeviceIdHeader(
    val device_id: String,
    val type: String = "device_id"
)
