/*
 * Unwraps the single object under the JSON key "wellness" as a Wellness2.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WellnessWrapperDTO(
    @Expose
    @SerializedName("wellness")
    val wellness: Wellness2
)
