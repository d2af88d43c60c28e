package com.ts.coresdk.crypto

import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult

/**
 * Receives the outcome of [TSCryptographyManagerImp.signWithKey].
 */
interface SignResultListener {
    fun onSignResult(result: CryptographyBiometricSignResult)
}
