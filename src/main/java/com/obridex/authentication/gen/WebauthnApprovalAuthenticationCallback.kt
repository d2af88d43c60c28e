/*
 * Adapts an authentication callback to an approval callback. Errors are converted through the
 * controller's mapApprovalError, and successes are converted by wrapping result() in
 * TSWebAuthnApprovalResult. Each converted outcome is delivered from a new coroutine, so the
 * approval callback runs after the reporting call has returned.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnApprovalError
import com.obridex.authentication.TSWebAuthnApprovalResult
import com.obridex.authentication.TSWebAuthnAuthenticationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Relays WebAuthn authentication outcomes to an approval callback on the main thread.
internal class WebauthnApprovalAuthenticationCallback(
    private val callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnApprovalError>,
    private val controller: AuthenticationController
) : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
    override fun error(e: TSWebAuthnAuthenticationError) {
        // Each call creates its own scope, which nothing holds or cancels later.
        CoroutineScope(Dispatchers.Main).launch {
            callback.error(controller.mapApprovalError(e))
        }
    }

    override fun success(result: AuthenticationResult?) {
        CoroutineScope(Dispatchers.Main).launch {
            // A null result throws NullPointerException inside the coroutine, and the approval
            // callback is then never reached.
            callback.success(TSWebAuthnApprovalResult(result!!.result()))
        }
    }
}
