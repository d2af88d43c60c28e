package app.passkey

/**
 * Persisted in the per-user JSON list; scheme is "v4" unless given.
 */
data class LocalEnrollmentRecord(
    @S7.c_2("salt") val salt: String,
    @S7.c_2("authenticatorID") val authenticatorID: String,
    @S7.c_2("cryptoSettings") val cryptoSettings: ClientCryptoSettings,
    @S7.c_2("keyMaterial") val keyMaterial: String,
    @S7.c_2("keyId") val keyId: String,
    @S7.c_2("keyType") val keyType: String,
    @S7.c_2("scheme") val scheme: String = "v4"
)
