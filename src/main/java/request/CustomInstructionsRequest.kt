package request

import com.google.gson.annotations.SerializedName

/**
 * The body of the custom instructions request: the plan and its benefit type.
 */
class CustomInstructionsRequest(
    @SerializedName("benefitTypeId") val benefitTypeId: Int,
    @SerializedName("planId") val planId: Long
)
