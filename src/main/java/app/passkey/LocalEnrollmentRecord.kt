/*
 * Describes one stored enrollment per authenticator, with its salt, key-derivation settings, key
 * material and key identifiers, serialized by Gson under the annotated JSON names.
 */
package app.passkey

/**
 * scheme falls back to "v4" when the constructor is called without it, as
 * PendingEnrollment.toLocalEnrollmentRecord does.
 */
data class LocalEnrollmentRecord(
    @com.google.gson.annotations.SerializedName("salt") val salt: String,
    @com.google.gson.annotations.SerializedName("authenticatorID") val authenticatorID: String,
    @com.google.gson.annotations.SerializedName("cryptoSettings") val cryptoSettings: ClientCryptoSettings,
    @com.google.gson.annotations.SerializedName("keyMaterial") val keyMaterial: String,
    @com.google.gson.annotations.SerializedName("keyId") val keyId: String,
    @com.google.gson.annotations.SerializedName("keyType") val keyType: String,
    @com.google.gson.annotations.SerializedName("scheme") val scheme: String = "v4"
)
