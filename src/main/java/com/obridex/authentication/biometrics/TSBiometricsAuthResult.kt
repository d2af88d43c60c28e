/*
 * Carries a key id and a signature string as a read-only result, exposed through getter methods
 * rather than public properties.
 */
package com.obridex.authentication.biometrics

import androidx.annotation.Keep

@Keep
class TSBiometricsAuthResult (private val keyId: String, private val signature: String){
     fun keyId(): String {
        return keyId
    }
     fun signature(): String {
        return signature
    }
    internal class ArrayOutOfBoundsException constructor(
    ) : RuntimeException()
}
