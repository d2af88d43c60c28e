package com.obridex.authentication.webauthn

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.network.startregister.TSCredentialCreationOptions
import com.ts.coresdk.TSLog
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TSWebAuthnRegistrationData(
    @SerializedName("webauthn_session_id") val webAuthnSessionId: String,
    @SerializedName("credential_creation_options") val credentialCreationOptions: TSCredentialCreationOptions
) {
    /**
     * A static factory method to create a `TSWebAuthnRegistrationData` instance from a JSON string.
     *
     * @param jsonString The JSON string to parse.
     * @return A `TSWebAuthnRegistrationData` instance, or `null` if parsing fails.
     */
    companion object {
        @Keep
        @JvmStatic
        fun createFromJsonString(jsonString: String): TSWebAuthnRegistrationData? {
            // Any failure, including malformed JSON, is logged and returned as null instead of
            // propagating to the caller.
            return try {
                // Gson maps the JSON keys named in @SerializedName. It does not enforce Kotlin
                // nullability, so a missing key can leave a non-null property holding null.
                Gson().fromJson(jsonString, TSWebAuthnRegistrationData::class.java)
            } catch (error: Throwable) {
                TSLog.e(
                    AuthSDKModule.context,
                    AuthSDKModule,
                    "Error parsing TSWebAuthnRegistrationData from JSON: ${error.message}",
                    error
                )
                null
            }
        }
    }
}
