package app.oidc

/**
 * What the journey answered when a passkey registration failed: whether the selfie identity check
 * was completed and whether another passkey attempt is allowed (unknown when null).
 */
class PasskeyRetryResult(
    val completedSelfieIDV: Boolean? = null,
    val passkeyRetryAllowed: Boolean? = null
)
