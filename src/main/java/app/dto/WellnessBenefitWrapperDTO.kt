package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wellness Benefit Wrapper contains the Wellness Benefit objects
 *
 */
data class WellnessBenefitWrapperDTO @JvmOverloads constructor (
    @Expose
    @SerializedName("benefit")
    val benefits: List<WellnessBenefitDTO>

)
