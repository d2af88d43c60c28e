/*
 * Maps each journey action kind to the exact string that names it, stored in type, so code that
 * matches an incoming action string compares against these values. Two naming styles appear:
 * strings starting with action: and platform strings without that prefix.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
internal enum class TSIdoJourneyActionType(val type: String) {
    Rejection("action:rejection"),
    Success("action:success"),
    Information("action:information"),
    DebugBreak("action:debug_break"),
    WaitForAnotherDevice("action:wait_for_another_device"),
    /**
     * From here on, most values drop the action: prefix, so a match must use the full string as
     * written.
     */
    RegisterDevice("transmit_platform_device_registration"),
    ValidateDeviceAction("transmit_platform_device_validation"),

    DrsTriggerAction("action:drs_trigger_action"),
    IdentityVerification("action:id_verification"),
    WebAuthnRegistration("action:webauthn_registration"),

    RegisterNativeBiometrics("transmit_platform_mobile_biometrics_registration"),
    UnregisterNativeBiometrics("transmit_platform_delete_mobile_biometrics"),
    AuthenticateNativeBiometrics("transmit_platform_mobile_biometrics_authentication"),

    EmailOTPAuthentication("transmit_platform_email_otp_authentication"),
    SmsOTPAuthentication("transmit_platform_sms_otp_authentication"),

    EmailValidation("transmit_platform_email_validation"),
    SmsValidation("transmit_platform_sms_validation"),

    TotpRegistration("transmit_platform_totp_registration"),
    TransactionSigningTOTP("transmit_platform_transaction_signing_totp"),
    TransactionSigningWebAuthn("transmit_platform_transaction_signing_webauthn"),
    /**
     * Word order differs from the other transaction signing values: the biometric kind comes
     * before transaction_signing.
     */
    TransactionSigningNativeBiometrics("transmit_platform_mobile_biometrics_transaction_signing"),

    PinCodeRegistration("transmit_platform_mobile_pin_registration"),
    PinCodeAuthentication("transmit_platform_mobile_pin_authentication"),
    PinCodeDeletion("transmit_platform_delete_pin_code"),

    SelfieAcquisition("transmit_platform_selfie_acquisition"),
    ValidateOtp("transmit_platform_validate_otp");

    internal class ParseException : RuntimeException()
}
