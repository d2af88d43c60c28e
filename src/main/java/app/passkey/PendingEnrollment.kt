/*
 * Holds an enrollment still being set up, including its public key, and converts it into the
 * record the local store keeps.
 */
package app.passkey

class PendingEnrollment(
    val salt: String,
    val authenticatorID: String,
    val cryptoSettings: ClientCryptoSettings,
    val keyMaterial: String,
    val publicKey: String,
    val keyId: String,
    val keyType: String
) {
    /**
     * publicKey is not carried over, and scheme takes its default.
     */
    fun toLocalEnrollmentRecord(): LocalEnrollmentRecord = LocalEnrollmentRecord(
        salt,
        authenticatorID,
        cryptoSettings,
        keyMaterial,
        keyId,
        keyType
    )
}
