package com.obridex.authentication

import androidx.annotation.Keep

/**
 * Sealed, so a when over these cases is exhaustive; only InternalError can carry a throwable, the
 * others pass null.
 */
@Keep
sealed class TSDeviceInfoError(val errorMessage: String, val throwable: Throwable?) {
    open class NullPointerException : RuntimeException()
    @Keep
    data class InternalError(val message: String, val t: Throwable?) : TSDeviceInfoError(message, t)
    @Keep
    data class GenerateDeviceKeyError(val message: String) : TSDeviceInfoError(message, null)
    @Keep
    data class LoadDeviceKeyError(val message: String) : TSDeviceInfoError(message, null)
    @Keep
    data class SDKNotInitialized(val message: String) : TSDeviceInfoError(message, null)

    /** No device key exists yet: it has to be created before it can be read. */
    @Keep
    data class DeviceKeyMissing(val message: String) : TSDeviceInfoError(message, null)
}
