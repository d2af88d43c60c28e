/*
 * Pairs a device id with a type that defaults to "device_id".
 */
package com.obridex.idosdk.network.mobileapprove

data class DeviceIdHeader(
    val device_id: String,
    val type: String = "device_id"
) {
    class ArrayOutOfBoundsException : RuntimeException()
}
