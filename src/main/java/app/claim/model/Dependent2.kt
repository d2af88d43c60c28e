package app.claim.model

import java.io.Serializable

/**
 * Dependent (e.g. spouse or child) associated with an employee.  Contains
 * information that is needed for displaying in claim UI.
 */
class Dependent2 (
        val id: Long,
        var firstName: String,
        var lastName: String,
        val middleName: String,
        val displayName: String,
        val profilePictureId: String,
        var relationshipCode: String,
        var relationshipDisplayText: String,
        val eligible: Boolean,
        var covered: Boolean,
        val relationshipDetail: PlanSelection?,
        val active: Boolean,
        val verified: Boolean
): Serializable {
    // The names the pick-and-process patient row (PickItemViewHolder) reads.
    val isEligible: Boolean get() = eligible
    val isCovered: Boolean get() = covered
    val isActive: Boolean get() = active
    val isVerified: Boolean get() = verified
}
