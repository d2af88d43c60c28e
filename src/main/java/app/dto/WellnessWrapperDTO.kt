package app.dto

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName

/**
 * Holds a single non-null Wellness2 under the "wellness" key.
 */
data class WellnessWrapperDTO(
    @a_2
    @SerializedName("wellness")
    val wellness: Wellness2
)
