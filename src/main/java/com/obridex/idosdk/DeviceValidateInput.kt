package com.obridex.idosdk

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep

@Keep
data class DeviceValidateInput (
    @c_2("ts:idosdk:device")
    val ts_idosdk_device: DeviceValidationData,
) {
    class Exception : RuntimeException()
}
