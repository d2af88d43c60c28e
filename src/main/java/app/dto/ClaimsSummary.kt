/*
 * Gson model of a claims page holding the claim list plus two counts, all exposed to Java as plain
 * fields through @JvmField.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class ClaimsSummary {
    @JvmField
    @Expose
    @SerializedName("numberOfHiddenClaims")
    var numberOfHiddenClaims: Int = 0

    @JvmField
    @Expose
    @SerializedName("totalRecordCount")
    var totalRecordCount: Int = 0

    @JvmField
    @SerializedName("claims")
    var claims: List<ClaimDetailDTO> = emptyList()
}
