/*
 * Saves the security type's toString value in the SDK's shared preferences, scoped by the module's
 * subsystem name. The key is the registration uuid followed by "K"; for example, uuid "abc" gives
 * key "abcK".
 */
package com.obridex.authentication.gen

import android.content.Context
import com.obridex.authentication.crpto.totp.TSBiometricTOTPRegisterResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.ts.coresdk.TSSharedPreferencesSDK

internal fun storeBiometricTOTPType(
        context: Context,
        result: TSBiometricTOTPRegisterResult,
        securityType: TSTOTPSecurityType
    ) {
        // The cast throws ClassCastException for a Failure result. The shown caller invokes this
        // only from its Success branch.
        TSSharedPreferencesSDK.putString(
            context,
            AuthSDKModule.subSystemName(),
            (result as TSBiometricTOTPRegisterResult.Success).uuid + "K",
            securityType.toString()
        )
    }
