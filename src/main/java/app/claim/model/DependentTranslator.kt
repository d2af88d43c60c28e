/*
 * Builds Dependent2 display objects from DependentModel beans, singly or for a whole list,
 * wrapping any coverage in a PlanSelection.
 */
package app.claim.model

import com.elrifen.d_entity.bean.DependentModel

class DependentTranslator {
    companion object {
        fun toDependent(d: DependentModel?): Dependent2? {
            if (d == null) {
                return null
            }
            // Arguments are positional: ssn fills displayName, active and eligible fill the
            // eligible and covered slots, and primary and deleted fill active and verified.
            return Dependent2(
                    d.dependentId,
                    d.firstName,
                    d.lastName,
                    d.middleName,
                    d.ssn,
                    d.profilePictureId,
                    d.relationshipCode,
                    d.relationshipCodeDisplayText,
                    d.active,
                    d.eligible,
                    if (d.coverage == null) null else
                        PlanSelection(d.coverage!!.name, d.coverage!!.isFlagB(), d.coverage!!.isFlagC(), d.coverage!!.imageType),
                    d.primary,
                    d.deleted
            )
        }

        fun toDependents(dependents: ArrayList<DependentModel>): List<Dependent2> {
            // Keeps the input order, producing one Dependent2 per element.
            val dependents2 = dependents.map { toDependent(it)!! }
            return dependents2
        }
    }
}
