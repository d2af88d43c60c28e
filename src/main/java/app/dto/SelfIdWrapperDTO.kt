package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Nests SelfIdDTO under this key exactly as spelled; changing it changes the payload.
 */
data class SelfIdWrapperDTO (
        @SerializedField
        @SerializedName("twoFactorAthenticationVerification")
        val twoFaGetPinDTO: SelfIdDTO)
