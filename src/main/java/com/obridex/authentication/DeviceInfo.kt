/*
 * Immutable data holder for a device's public key, its identifier and key type.
 */
package com.obridex.authentication

import androidx.annotation.Keep

@Keep
data class DeviceInfo(val publicKeyId: String, val publicKey: String, val keyType: String) {

    class IOException : RuntimeException() {

    }

}
