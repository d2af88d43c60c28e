/*
 * Lists the error codes that TSIdoSdkError carries, each paired with a snake_case string.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
enum class TSIdoErrorCode(val error: String) {
    InvalidInitializationOptions("invalid_initialization_options"),
    /**
     * TSIdo reports this when a call comes before either initializeSDK has created the controller.
     */
    NotInitialized("not_initialized"),
    NoActiveJourney("no_active_journey"),
    /**
     * TSIdoCallback.idoNetworkError uses this, taking the exception's toString when it has no
     * message.
     */
    NetworkError("network_error"),
    ClientResponseNotValid("client_response_not_valid"),
    ServerError("server_error"),
    InvalidStateString("invalid_state_string"),
    InternalError("internal_error"),
    DeviceRegistrationError("device_registration_error"),
    DeviceValidationError("device_validation_error"),
    InvalidCredentials("invalid_credentials"),
    ExpiredOtpPasscode("expired_otp_passcode"),
    ExpiredValidationPasscode("expired_validation_passcode"),
    MaxResendReached("max_resend_reached")
}
