package app.passkey

import com.obridex.authentication.network.completereg.TSRegPublicKeyCredential
import app.signing.RegularSignKeyPair as TSRegularKeyPair

/** What a registration session start sends: the user's access token, the credential's alias and the device. */
class TSWebAuthnRegistrationRequest(val accessToken: String, val credentialAlias: String, val deviceId: String)

/** The credential the Credential Manager created for a registration request. */
class TSWebAuthnRegistrationResponse(val credential: TSRegPublicKeyCredential)

/** A registered credential as the server confirmed it. */
class TSWebAuthnDeviceCredential(val credentialID: String, val metaData: Map<String, String>)

/** The created credential's JSON, sent to finish a registration session. */
class TSWebAuthnCompleteRegistrationParams(val credentialJson: String) {

    /** The finish request's parameters: the session, the credential and the device key that vouches for it. */
    fun toURLArguments(sessionId: String, key: TSRegularKeyPair): Map<String, Any?> = mapOf(
        "webauthn_session_id" to sessionId,
        "credential" to credentialJson,
        "key_id" to key.keyId,
        "public_key" to key.publicKeyData,
        "key_type" to key.keyType
    )
}
