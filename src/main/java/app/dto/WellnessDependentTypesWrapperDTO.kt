package app.dto

/**
 * Wraps the "dependentType" list; the Kotlin property name differs from that key.
 */
data class WellnessDependentTypesWrapperDTO(
    @S7.a_2
    @S7.c_2("dependentType")
    val wellnessDependentTypes: List<WellnessDependentTypes>
)
