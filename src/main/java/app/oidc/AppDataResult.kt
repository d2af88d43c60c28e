package app.oidc

/**
 * A passcode step that validates a new contact (context type "email" or "phone_update"): the
 * context type and the address the passcode was sent to.
 */
class AppDataResult(
    val type: String?,
    val data: String?
)
