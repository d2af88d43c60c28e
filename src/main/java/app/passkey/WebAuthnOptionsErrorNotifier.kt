/*
 * Reports an InternalError to a WebAuthn authentication callback when credential request options
 * could not be obtained.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError
import kotlinx.coroutines.CoroutineScope
import com.obridex.authentication.AuthenticationResult

class WebAuthnOptionsErrorNotifier(private val callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {

    fun invokeOnScope(scope: CoroutineScope) {
        // The scope plays no part, so the callback runs on whatever thread calls this.
        callback.error(
            TSWebAuthnAuthenticationError.InternalError("Could not get credential request options.")
        )
    }
}
