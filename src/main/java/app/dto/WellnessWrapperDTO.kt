package app.dto

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single non-null Wellness2 under the "wellness" key.
 */
data class WellnessWrapperDTO(
    @a_2
    @c_2("wellness")
    val wellness: Wellness2
)
