package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * The two counts default to 0; claims starts as an empty list.
 */
class ClaimsSummary {
    @JvmField
    @SerializedField
    @JsonName("numberOfHiddenClaims")
    var numberOfHiddenClaims: Int = 0

    @JvmField
    @SerializedField
    @JsonName("totalRecordCount")
    var totalRecordCount: Int = 0

    @JvmField
    @JsonName("claims")
    var claims: List<ClaimDetailDTO> = emptyList()
}
