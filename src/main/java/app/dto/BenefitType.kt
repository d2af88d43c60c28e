/*
 * Benefit type ID holder for Gson; the ID defaults to 0, giving Java a no-arg constructor.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BenefitType @JvmOverloads constructor (
    @Expose
    @SerializedName("benefitTypeID")
    var benefitTypeID: Long = 0L

)
