/*
 * Wraps DeviceValidationData so Gson serializes it under the JSON key ts:idosdk:device.
 */
package com.obridex.idosdk

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DeviceValidateInput (
    @SerializedName("ts:idosdk:device")
    val ts_idosdk_device: DeviceValidationData,
) {
    class Exception : RuntimeException()
}
