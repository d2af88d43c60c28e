/*
 * Reports a signing failure that has no underlying exception to a signing callback.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignError
import com.obridex.authentication.TSSignResult

internal fun signWithDeviceKeyFailed(
    callback: TSAuthCallback<TSSignResult, TSSignError>
) {
    // A new Exception with the same text is built so that SignFailed still receives a cause.
    val error : Exception = Exception("Failed to sign data")
    callback.error(TSSignError.SignFailed(
        "Failed to sign data",
        error
    ))
}
