/*
 * The options come in as the models of the server start calls. The result goes out through
 * TSAuthCallback, typed with the credential models of the completion packages, and each flow has
 * its own error type.
 */
package com.obridex.authentication.webauthn

import android.content.Context
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.network.completeauth.TSPublicKeyCredential
import com.obridex.authentication.network.completereg.TSRegPublicKeyCredential
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.obridex.authentication.TSWebAuthnRegistrationError
import com.obridex.authentication.network.startauth.TSCredentialRequestOptions
import com.obridex.authentication.network.startregister.TSCredentialCreationOptions

/**
 * The device side of WebAuthn: creates a passkey for registration options and signs an
 * authentication challenge with one.
 */
interface PasskeyProvider {
    val isWebAuthnSupported: Boolean

    /**
     * This method needs an activity context, while registration takes a plain Context. The
     * credential or a TSWebAuthnAuthenticationError arrives through the callback.
     */
    fun executeWebauthnAuthentication(
        activityContext: Context,
        credentialRequestOptions: TSCredentialRequestOptions,
        callback: TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError>
    )

    /**
     * The created credential or a TSWebAuthnRegistrationError arrives through the callback.
     */
    fun executeWebauthnRegistration(
        context: Context,
        credentialCreationOptions: TSCredentialCreationOptions,
        callback: TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError>
    )
}
