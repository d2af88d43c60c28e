/*
 * Holds shared WebAuthn settings; webAuthnApiPaths throws on read until it is assigned.
 */
package app.passkey

import com.obridex.authentication.TSWebAuthnApiPaths

object WebAuthnConfig {
    lateinit var webAuthnApiPaths: TSWebAuthnApiPaths
    var authDomain: String = ""
    var serverUrl: String = ""
    var relyingPartyId: String? = ""
}
