/*
 * Turns the result of a plain TOTP registration into a callback. A failure goes to onFailed after
 * toTSTOTPError converts it. A success stores the security type and then reports issuer, label and
 * uuid through onSuccess.
 */
package com.obridex.authentication.gen

import android.content.Context
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPRegisterResult
import com.obridex.authentication.crpto.totp.TSTOTPRegistrationResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.crpto.totp.toTSTOTPError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleTOTPRegisterResult(
        result: TSTOTPRegisterResult,
        callback: ITSRegisterTOTPCallback,
        context: Context,
        securityType: TSTOTPSecurityType
    ) {
        when (result) {
            is TSTOTPRegisterResult.Failure -> callback.onFailed(result.error.toTSTOTPError())
            is TSTOTPRegisterResult.Success -> {
                // Storage runs on Default and completes before onSuccess. Callers that react to
                // success can therefore rely on the stored type being present.
                withContext(Dispatchers.Default) {
                    storeTOTPType(context, result, securityType)
                }

                callback.onSuccess(
                    TSTOTPRegistrationResult(
                        issuer = result.totpParameters.issuer,
                        label = result.totpParameters.label,
                        uuid = result.uuid
                    )
                )
            }
        }
    }
