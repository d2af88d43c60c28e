/*
 * Turns a failed network response into a WebAuthn authentication error through the client's
 * mapping and reports it to the callback.
 */
package app.passkey

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.ts.coresdk.TSNetworkResponse
import kotlinx.coroutines.CoroutineScope

class WebAuthnErrorNotifier(
    private val callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>?,
    private val client: PasskeyAuthClient,
    private val response: TSNetworkResponse<*>,
) {

    fun invokeOnScope(scope: CoroutineScope) {
        // When the callback is null, the safe call skips the whole expression, including the
        // mapping.
        callback?.error(client.mapAuthenticationError(response))
    }

}
