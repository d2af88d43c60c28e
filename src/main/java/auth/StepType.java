/*
 * Enumerates the kinds of journey step, each tied to a fixed string held in value. Several
 * constant names differ from their strings, such as DEBUG for debug_break and IDV for kyc.
 */
package auth;

public enum StepType {
    INFORMATION("information"),
    FORM("form"),
    DEBUG("debug_break"),
    WAIT_FOR_TICKET("wait_for_ticket"),
    REGISTER_DEVICE("transmit_platform_device_registration"),
    VALIDATE_DEVICE("transmit_platform_device_validation"),
    DRS_TRIGGER_ACTION("transmit_acp"),
    IDV("kyc"),
    WEBAUTHN_REGISTER("transmit_platform_web_authn_registration"),
    NATIVE_BIOMETRICS_REGISTRATION("transmit_platform_mobile_biometrics_registration"),
    NATIVE_BIOMETRICS_AUTHENTICATION("transmit_platform_mobile_biometrics_authentication"),
    NATIVE_BIOMETRICS_UNREGISTER("transmit_platform_delete_mobile_biometrics"),
    EMAIL_OTP_AUTHENTICATION("transmit_platform_email_otp_authentication"),
    SMS_OTP_AUTHENTICATION("transmit_platform_sms_otp_authentication"),
    LOGIN_FORM("login_form"),
    EMAIL_VALIDATION("transmit_platform_email_validation"),
    SMS_VALIDATION("transmit_platform_sms_validation"),
    TOTP_REGISTRATION("transmit_platform_totp_registration"),
    TOTP_TRANSACTION_SIGNING("transmit_platform_transaction_signing_totp"),
    WEBAUTHN_TRANSACTION_SIGNING("transmit_platform_transaction_signing_webauthn"),
    BIOMETRICS_TRANSACTION_SIGNING("transmit_platform_mobile_biometrics_transaction_signing"),
    REGISTER_PIN_CODE("transmit_platform_mobile_pin_registration"),
    AUTHENTICATE_PIN_CODE("transmit_platform_mobile_pin_authentication"),
    SELFIE_ACQUISITION("transmit_platform_selfie_acquisition"),
    REJECTION("rejection");
    
    /**
     * The string form of each constant. Matching an incoming string must compare against this
     * field, not name(), since for example REGISTER_DEVICE stands for
     * transmit_platform_device_registration and the two never coincide. Each string is unique
     * within the enum.
     */
    public final String value;

    private StepType(String str) {
        this.value = str;
    }
}
