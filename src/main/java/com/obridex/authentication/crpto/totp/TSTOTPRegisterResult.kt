/*
 * Registration outcome: the new entry's uuid with its TOTP parameters, or a TOTPError.
 */
package com.obridex.authentication.crpto.totp

sealed interface TSTOTPRegisterResult {
    data class Success(
        val uuid: String,
        val totpParameters: TOTPParameters
    ): TSTOTPRegisterResult
    data class Failure(
        val error: TOTPError
    ): TSTOTPRegisterResult
}
