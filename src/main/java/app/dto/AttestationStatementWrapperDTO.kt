/*
 * Gson model holding the attestation statement list, read from the singular JSON key
 * "attestationStatement".
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AttestationStatementWrapperDTO(
        @Expose
        @SerializedName("attestationStatement")
        val attestationStatements: List<AttestationStatementDTO>
)
