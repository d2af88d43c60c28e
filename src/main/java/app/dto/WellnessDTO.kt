package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wellness data holding the benefits and dependents wrappers.
 * It also contains showRelationshipTypeEntryField to hide / show relationshipType of Dependent.
 */
data class WellnessDTO @JvmOverloads constructor (
    @Expose
    @SerializedName("showRelationshipTypeEntryField")
    val showRelationshipTypeEntryField: String,

    @Expose
    @SerializedName("benefits")
    val benefitsWrapper: WellnessBenefitWrapperDTO,

    @Expose
    @SerializedName("dependents")
    val dependentsWrapper: WellDependentsWrapperDTO

    )
