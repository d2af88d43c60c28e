package app.oidc;

/**
 * The steps of the sign-in journey as the app tells them apart (OidcProviderImpl maps each journey
 * response to one). The SDK's own steps carry the SDK's step id; the journey's forms carry their
 * form id, which is the constant's name.
 */
public enum ActionType {
    Information("action:information"),
    Success("action:success"),
    Rejection("action:rejection"),
    DebugBreak("action:debug_break"),
    DrsTriggerAction("action:drs_trigger_action"),
    IdentityVerification("action:id_verification"),
    WebAuthnRegistration("action:webauthn_registration"),
    RegisterNativeBiometrics("transmit_platform_mobile_biometrics_registration"),
    AuthenticateNativeBiometrics("transmit_platform_mobile_biometrics_authentication"),
    UnregisterNativeBiometrics("transmit_platform_delete_mobile_biometrics"),
    EmailOTPAuthentication("transmit_platform_email_otp_authentication"),
    SmsOTPAuthentication("transmit_platform_sms_otp_authentication"),
    EmailValidation("transmit_platform_email_validation"),
    SmsValidation("transmit_platform_sms_validation"),
    CredentialPasswordForm("CredentialPasswordForm"),
    CredentialPasskeyForm("CredentialPasskeyForm"),
    MediumRisk("MediumRisk"),
    SuccessValidation("SuccessValidation"),
    MobilePasskeyEducation("MobilePasskeyEducation"),
    WebPasskeyEducation("WebPasskeyEducation"),
    TriggerAction("TriggerAction"),
    CollectPasscode("CollectPasscode"),
    MissingEmail("MissingEmail"),
    MissingPhone("MissingPhone"),
    MissingBoth("MissingBoth"),
    UpdatePhoneOtp("UpdatePhoneOtp"),
    LowRiskPhoneOtp("LowRiskPhoneOtp"),
    HighRiskMobileEducation("HighRiskMobileEducation"),
    ConfirmContactInformation("ConfirmContactInformation"),
    FailedPasskeyRegistration("FailedPasskeyRegistration"),
    FailedPassword("FailedPassword");

    /** The step id or form id the journey sends for this step. */
    public final String value;

    ActionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public String code() {
        return value;
    }
}
