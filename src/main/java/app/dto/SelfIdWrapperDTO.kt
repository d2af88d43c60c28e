/*
 * Wraps SelfIdDTO under one JSON key, whose exact spelling the payload must match.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class SelfIdWrapperDTO (
        @Expose
        @SerializedName("twoFactorAthenticationVerification")
        val twoFaGetPinDTO: SelfIdDTO)
