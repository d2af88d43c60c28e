/*
 * Record counts read from JSON: the total number of records and the number of hidden claims, each
 * 0 when missing.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecordCounts {
    @Expose
    @SerializedName("totalRecordCount")
    val totalRecordCount: Int = 0

    @Expose
    @SerializedName("numberOfHiddenClaims")
    val numberOfHiddenClaims: Int = 0

}
