package app.passkey

import android.content.Context

/** WebAuthn session state of the enrollment and approval calls of [PasskeyAuthClient]. */
object WebAuthnState {
    /** The registration session the server opened; empty while none is open. */
    var registrationSessionID: String = ""

    /** Authentication can start once the client has a server to talk to. */
    fun isWebAuthnAuthReady(): Boolean = WebAuthnConfig.serverUrl.isNotEmpty()
}

/** The approval options fetched last and the session they belong to. */
object WebAuthnAuthCache {
    private var options: TSWebAuthnApprovalOptions? = null
    private var requestID: String? = null

    @Synchronized
    fun updateCache(options: TSWebAuthnApprovalOptions, requestID: String?) {
        this.options = options
        this.requestID = requestID
    }

    @Synchronized
    fun getWebAuthnApprovalOptions(): TSWebAuthnApprovalOptions? = options

    @Synchronized
    fun getRequestID(): String? = requestID
}

/** The server's answer to an authentication start, as JSON text. */
class TSWebAuthnApprovalOptions(val optionsJSON: String)

/** Server urls of the WebAuthn calls: those [PasskeyAuthClient] was set up with. */
class TransmitConfigManager private constructor() {
    fun getEnrollmentApiUrl(): String = WebAuthnConfig.serverUrl

    fun getServerUrl(): String = WebAuthnConfig.serverUrl

    companion object {
        private val instance = TransmitConfigManager()

        fun getInstance(context: Context): TransmitConfigManager = instance
    }
}

/** WebAuthn endpoint paths, relative to the server url. */
object Constants {
    const val WEBAUTHN_REGISTER_START = "v1/auth/webauthn/register/start"
    const val WEBAUTHN_REGISTER_FINISH = "v1/auth/webauthn/register/complete"
    const val WEBAUTHN_FIDO_AUTHN_START = "v1/auth/webauthn/authenticate/start"
}

/** Field names in the WebAuthn server's answers. */
object WebAuthnConstants {
    const val FIELD_OPTIONS = "credential_creation_options"
    const val FIELD_CREDENTIAL_ID = "credential_id"
}
