package app.passkey

/**
 * Nested in LocalEnrollmentRecord, so these fields are part of the persisted enrollment JSON.
 */
data class ClientCryptoSettings(
    @S7.c_2("pbkdf_iterations_count") val pbkdfIterationsCount: Int,
    @S7.c_2("pbkdf_key_size") val pbkdfKeySize: Int,
    @S7.c_2("pbkdfAlgorithm") val pbkdfAlgorithm: String
)
