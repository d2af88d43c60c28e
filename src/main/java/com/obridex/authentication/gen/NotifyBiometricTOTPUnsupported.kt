/*
 * Reports to onFailed an ApiNotSupported error with a fixed message and no cause, for devices
 * where biometric TOTP cannot be used.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPError

internal fun notifyBiometricTOTPUnsupported(callback: ITSRegisterTOTPCallback) {
        callback.onFailed(
            TSTOTPError.ApiNotSupported(
                "TOTP with biometric protection is not supported on this device",
                null
            )
        )
    }
