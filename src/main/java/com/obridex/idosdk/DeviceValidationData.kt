/*
 * Holds a signature string together with a platform device identifier.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
data class DeviceValidationData (
    val signature: String,
    val platform_device_id: String
) {
    class NullPointerException : RuntimeException()
}
