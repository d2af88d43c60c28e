package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError
import kotlinx.coroutines.CoroutineScope
import com.obridex.authentication.RegistrationResult

/**
 * Always reports failure: this class never calls success, whatever scope runSuspend is given.
 */
class WebAuthnRegistrationUnsupported(
    private val callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>
) {
    /**
     * Reports to the callback that WebAuthn registration is not supported on this OS version.
     */
    suspend fun CoroutineScope.runSuspend() {
        callback.error(
            TSWebAuthnRegistrationError.Unsupported(
                "WebAuthn registration is not supported on this os version."
            )
        )
    }
}
