/*
 * Reports an InternalError to the authentication callback when no WebAuthn session id was
 * obtained.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError
import kotlinx.coroutines.CoroutineScope
import com.obridex.authentication.AuthenticationResult

class WebAuthnSessionErrorNotifier(private val callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {

    fun invokeOnScope(scope: CoroutineScope) {
        // The scope is not used, so the callback runs on whatever thread calls invokeOnScope.
        callback.error(
            TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn session id.")
        )
    }
}
