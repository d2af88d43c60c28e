package app.dto

import serialization.JsonName
import serialization.SerializedField

/**
 * Nests SelfIdDTO under this key exactly as spelled; changing it changes the payload.
 */
data class SelfIdWrapperDTO (
        @SerializedField
        @JsonName("twoFactorAthenticationVerification")
        val twoFaGetPinDTO: SelfIdDTO)
