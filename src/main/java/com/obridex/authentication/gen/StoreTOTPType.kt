package com.obridex.authentication.gen

import android.content.Context
import com.obridex.authentication.crpto.totp.TSTOTPRegisterResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.ts.coresdk.TSSharedPreferencesSDK

/**
 * Stores the security type of a registered TOTP under its uuid with a "K" suffix, where
 * GenerateTOTPOperation reads it.
 */
internal fun storeTOTPType(
    context: Context,
    result: TSTOTPRegisterResult,
    securityType: TSTOTPSecurityType
) {
    TSSharedPreferencesSDK.putString(
        context,
        AuthSDKModule.subSystemName(),
        (result as TSTOTPRegisterResult.Success).uuid + "K",
        securityType.toString()
    )
}
