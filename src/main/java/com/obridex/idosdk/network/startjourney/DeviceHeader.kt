package com.obridex.idosdk.network.startjourney

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.obridex.idosdk.PushConfig

/**
 * device_os is nullable with default "Android", so an explicit null overrides it; device_type is
 * non-null and always falls back to "android".
 */
@Keep
data class DeviceHeader(
    @c_2("device_key_id")
    val device_key_id: String,
    @c_2("device_public_key")
    val device_public_key: String,
    @c_2("push_config")
    val push_config: PushConfig?,
    @c_2("device_manufacturer")
    val device_manufacturer: String?,
    @c_2("device_model")
    val device_model: String?,
    @c_2("device_os_version")
    val device_os_version: String?,
    @c_2("app_identifier")
    val appIdentifier: String,
    @c_2("device_os")
    val device_os: String? = "Android",
    @c_2("device_type")
    val device_type: String = "android",
)
