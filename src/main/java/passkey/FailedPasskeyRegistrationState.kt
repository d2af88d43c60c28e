package passkey

import mvp.base.BaseState

/** The failed-passkey screen's state: the journey's retry flags, loading and the signed-in user. */
class FailedPasskeyRegistrationState : BaseState() {
    var completedSelfieIDV: Boolean? = null
    var passkeyRetryAllowed: Boolean? = null
    var username: String? = null
    var loading: Boolean = false
}
