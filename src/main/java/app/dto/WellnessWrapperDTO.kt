package app.dto

/**
 * Holds a single non-null Wellness2 under the "wellness" key.
 */
data class WellnessWrapperDTO(
    @S7.a_2
    @S7.c_2("wellness")
    val wellness: Wellness2
)
