/*
 * One validation error read from JSON: the rollover claim detail it concerns and an error id, both
 * 0 when missing.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidationError {
    @Expose
    @SerializedName("rolloverClaimDetailID")
    val rolloverClaimDetailId: Int = 0

    @Expose
    @SerializedName("errorID")
    val errorId: Int = 0
}
