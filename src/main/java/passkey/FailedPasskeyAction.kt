package passkey

/**
 * The choices after a failed passkey registration, sent to the journey as its response
 * (OidcProvider.failedPasskeyRegistrationContinue). The journey's names for them are not in the
 * tree; these values are the choices' own names.
 */
enum class FailedPasskeyAction(val value: String) {
    TRY_PASSKEY_REGISTRATION_AGAIN("try_passkey_registration_again"),
    LOG_IN_NOW("log_in_now"),
    LOG_IN_WITH_THIRD_PARTY("log_in_with_third_party"),
}
