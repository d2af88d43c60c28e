package com.obridex.authentication.crpto.totp

/**
 * Gives the TOTP managers of the authentication SDK.
 */
internal object TSTOTPManagersProvider {
    private val regular: TSTOTPManager by lazy { TSTOTPManagerApi() }
    private val biometric: TSBiometricTOTPManager by lazy { TSBiometricTOTPManagerApi() }

    fun totpManager(): TSTOTPManager = regular

    fun biometricTOTPManager(): TSBiometricTOTPManager = biometric
}
