/*
 * Holds a platform device identifier paired with its device key.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
data class DeviceKey (
    val platform_device_id: String,
    val platform_device_key: String,
) {
    class Exception : RuntimeException()
}
