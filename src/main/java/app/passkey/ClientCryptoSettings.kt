/*
 * Holds key-derivation parameters (iteration count, key size, algorithm name) that Gson maps from
 * JSON field names.
 */
package app.passkey

data class ClientCryptoSettings(
    @com.google.gson.annotations.SerializedName("pbkdf_iterations_count") val pbkdfIterationsCount: Int,
    @com.google.gson.annotations.SerializedName("pbkdf_key_size") val pbkdfKeySize: Int,
    @com.google.gson.annotations.SerializedName("pbkdfAlgorithm") val pbkdfAlgorithm: String
)
