/*
 * Routes a TOTP generation result to its callback. Failures are converted with toTSTOTPError, and
 * successes deliver the code.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPGenerateResult
import com.obridex.authentication.crpto.totp.toTSTOTPError

fun generateTotpResult(
    result: TSTOTPGenerateResult,
    callback: ITSTOTPGenerateTOTPCallback
) {
    // Any other TSTOTPGenerateResult subtype matches neither branch, so the callback is never
    // called.
    if (result is TSTOTPGenerateResult.Failure) {
        callback.onFailed(result.error.toTSTOTPError())
    } else if (result is TSTOTPGenerateResult.Success) {
        callback.onSuccess(result.code)
    }
}
