/*
 * Serializable attestation record; only the signed flag changes after construction.
 */
package app.submit.model

import java.io.Serializable

class AttestationData(
    val attestationId: Long = 0,
    val attestationText: String = "",
    val expiresAt: Long = 0
) : Serializable {
    var isSigned: Boolean = false
}
