/*
 * Converts authentication outcomes into approval outcomes, with the same body as
 * WebauthnApprovalAuthenticationCallback. Errors go through the controller's mapApprovalError, and
 * successes wrap result() in TSWebAuthnApprovalResult. Each is delivered from a coroutine launched
 * on Dispatchers.Main, so delivery happens on the main thread after the reporting call returns.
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
internal class WebauthnApprovalRegistrationCallback(
    private val callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnApprovalError>,
    private val controller: AuthenticationController
) : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
    override fun error(e: TSWebAuthnAuthenticationError) {
        // A new, unowned scope is created for every error, so no cancellation applies to it.
        CoroutineScope(Dispatchers.Main).launch {
            callback.error(controller.mapApprovalError(e))
        }
    }

    override fun success(result: AuthenticationResult?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The non-null assertion throws inside the coroutine if success receives null, and the
            // approval callback then gets no outcome.
            callback.success(TSWebAuthnApprovalResult(result!!.result()))
        }
    }
}
