/*
 * Records which TOTP security type a registration used by writing its string form to the SDK's
 * shared preferences under the registration's uuid.
 */
package com.obridex.authentication.gen

import android.content.Context

import com.obridex.authentication.crpto.totp.TSTOTPRegisterResult
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.ts.coresdk.TSSharedPreferencesSDK

internal class TotpRegisteredTask(
    private val context: Context,
    private val result: TSTOTPRegisterResult,
    private val securityType: TSTOTPSecurityType,
) {
    /**
     * Precondition: result must be a Success, or the cast throws ClassCastException. Example: uuid
     * "abc" is stored under the key "abcK".
     */
    fun execute() {
        // Security type is stored under the registration's uuid with a "K" suffix
        TSSharedPreferencesSDK.putString(
            context,
            AuthSDKModule.subSystemName(),
            "${(result as TSTOTPRegisterResult.Success).uuid}K",
            securityType.toString()
        )
    }

}
