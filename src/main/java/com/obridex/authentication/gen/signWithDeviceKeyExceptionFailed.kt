/*
 * Turns a caught Throwable into a SignFailed error on a signing callback.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignError
import com.obridex.authentication.TSSignResult

internal fun signWithDeviceKeyExceptionFailed(
    callback: TSAuthCallback<TSSignResult, TSSignError>,
    throwable: Throwable
) {
    // When the throwable has a null message, toString() is used instead, and the throwable itself
    // is kept as the cause.
    callback.error(
        TSSignError.SignFailed(
            throwable.message ?: throwable.toString(),
            throwable,
        )
    )
}
