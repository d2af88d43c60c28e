/*
 * Pairs each action kind with a fixed lowercase string: each constant passes its string to the
 * constructor, which stores it, and getType returns it unchanged. The strings often differ from
 * the constant names: IDV holds "kyc", not "IDV", so matching a string against name() would miss.
 */
package com.obridex.idosdk.network.assertt;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this enum and its
 * constants.
 */
@Keep
public enum IdoActionType {
    FORM("form"),
    REJECTION("rejection"),
    INFORMATION("information"),
    DEBUG_BREAK("debug_break"),
    WAIT_FOR_TICKET("wait_for_ticket"),
    DEVICE_REGISTRATION("transmit_platform_device_registration"),
    DEVICE_VALIDATION("transmit_platform_device_validation"),
    DRS_TRIGGER_ACTION("transmit_acp"),
    IDV("kyc"),
    WEBAUTHN_REGISTRATION("transmit_platform_web_authn_registration"),
    NATIVE_BIOMETRICS_REGISTRATION("transmit_platform_mobile_biometrics_registration"),
    NATIVE_BIOMETRICS_UNREGISTER("transmit_platform_delete_mobile_biometrics"),
    NATIVE_BIOMETRICS_AUTHENTICATION("transmit_platform_mobile_biometrics_authentication"),
    EMAIL_OTP_AUTHENTICATION("transmit_platform_email_otp_authentication"),
    SMS_OTP_AUTHENTICATION("transmit_platform_sms_otp_authentication"),
    LOGIN_FORM("login_form"),
    EMAIL_VALIDATION("transmit_platform_email_validation"),
    SMS_VALIDATION("transmit_platform_sms_validation"),
    TOTP_REGISTRATION("transmit_platform_totp_registration"),
    TOTP_TRANSACTION_SIGNING("transmit_platform_transaction_signing_totp"),
    WEBAUTHN_TRANSACTION_SIGNING("transmit_platform_transaction_signing_webauthn"),
    BIOMETRICS_TRANSACTION_SIGNING("transmit_platform_mobile_biometrics_transaction_signing");


    /**
     * Final and set once per constant, so each constant's string never changes.
     */
    private final String type;

    IdoActionType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
