/*
 * Wraps a DeviceKey so Gson serializes it under the key ts:idosdk:device.
 */
package com.obridex.idosdk

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DeviceRegisterInput (
    @SerializedName("ts:idosdk:device")
    val ts_idosdk_device: DeviceKey,
) {
    class Exception : RuntimeException()
}
