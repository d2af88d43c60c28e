/*
 * Tells a TOTP generation callback that generation failed with TSTOTPError.NotRegistered.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPError

fun generateTotpNotRegistered(
    callback: ITSTOTPGenerateTOTPCallback
) {
    callback.onFailed(TSTOTPError.NotRegistered)
}
