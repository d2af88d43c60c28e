/*
 * Describes the device for Gson serialization: key id and public key, optional push config and
 * hardware strings, app identifier, with OS defaulting to "Android" and type to "android".
 */
package com.obridex.idosdk.network.startjourney

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.obridex.idosdk.PushConfig

/**
 * Each SerializedName fixes the snake_case JSON key, so renaming a property such as appIdentifier
 * leaves the output unchanged.
 */
@Keep
data class DeviceHeader(
    @SerializedName("device_key_id")
    val device_key_id: String,
    @SerializedName("device_public_key")
    val device_public_key: String,
    @SerializedName("push_config")
    val push_config: PushConfig?,
    @SerializedName("device_manufacturer")
    val device_manufacturer: String?,
    @SerializedName("device_model")
    val device_model: String?,
    @SerializedName("device_os_version")
    val device_os_version: String?,
    @SerializedName("app_identifier")
    val appIdentifier: String,
    @SerializedName("device_os")
    val device_os: String? = "Android",
    @SerializedName("device_type")
    val device_type: String = "android",
)
