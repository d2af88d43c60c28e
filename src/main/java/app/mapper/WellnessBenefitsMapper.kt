/*
 * Builds a WellnessEntity from a WellnessWrapperDTO. map casts its input and calls mapBenefits,
 * which reads the wrapper's wellness section. For each benefit it creates a WellnessBenefitDetails
 * and turns YES strings into flags. It appends dependent types, attestation statements, expense
 * types and receipt requirement names to the detail's own collections, then adds the detail to the
 * entity's benefit list. Dependents are copied last, with null middle names and picture ids
 * replaced by empty strings.
 */
package app.mapper

import app.dto.WellnessWrapperDTO as WellnessWrapper
import com.elrifen.d_entity.bean.AttestationStatementEntity
import com.elrifen.d_entity.bean.DependentEntity
import com.elrifen.d_entity.bean.WellnessBenefitDetails
import com.elrifen.d_entity.bean.WellnessDependentTypeEntity
import com.elrifen.d_entity.bean.WellnessEntity
import com.elrifen.d_entity.bean.WellnessExpenseTypeEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.WellnessBenefitsToEntityResultMapper.Exception

class WellnessBenefitsMapper : ResultMapper() {
    override fun map(obj: Any?): Any? {
        // Never reassigned, so it is what map returns when the imported Exception type is thrown.
        var entity = null
        try {
            return mapBenefits(obj as WellnessWrapper)
        } catch (e: Exception) {

        }

        return entity
    }

    protected fun mapBenefits(inData: WellnessWrapper): WellnessEntity {
        val wellnessEntity = WellnessEntity()
        // The comparison ignores case, so yes or Yes also set the flag, and any other value,
        // including null, leaves it false.
        wellnessEntity.isShowRelationshipTypeEntryField = "YES".equals(inData.wellness.showRelationshipTypeEntryField, ignoreCase = true)
        val wellnessBenefits = inData.wellness.wellnessBenefits.benefitList
        for (wellnessBenefit in wellnessBenefits) {
            val benefit = WellnessBenefitDetails()
            benefit.id = wellnessBenefit.id
            benefit.isFlagD = "YES".equals(wellnessBenefit.receiptRequired, ignoreCase = true)
            benefit.isFlagE = "YES".equals(wellnessBenefit.isAttestationPlan, ignoreCase = true)
            benefit.isFlagF = "YES".equals(wellnessBenefit.hasCustomPaymentCalendar, ignoreCase = true)
            val dependentTypes = wellnessBenefit.dependentTypes.dependentTypeList
            // groups is filled in place, so the detail's own list receives the dependent types;
            // heldItems, items and itemList below are filled the same way.
            val wellnessDependentTypeEntities = benefit.groups
            val iterator = dependentTypes.iterator()
            while (iterator.hasNext()) {
                val wellnessDependentType = iterator.next()
                wellnessDependentTypeEntities.add(WellnessDependentTypeEntity(wellnessDependentType.code, wellnessDependentType.name, wellnessDependentType.eligibleDependentCode))
            }
            val attestationStatements = wellnessBenefit.attestationStatements.statementList
            val attestationStatementEntities = benefit.heldItems
            for (attestationStatement in attestationStatements) {
                attestationStatementEntities.add(AttestationStatementEntity(attestationStatement.id, attestationStatement.planExpenseTypeId, attestationStatement.expenseDescription, attestationStatement.attestationText))
            }
            val wellnessExpenseTypes = wellnessBenefit.expenseTypes.expenseTypeList
            val wellnessExpenseTypeEntities = benefit.items

            for (wellnessExpenseType in wellnessExpenseTypes) {
                // The expense type id arrives as a string and is parsed to a long, e.g. "42"
                // becomes 42; a non-numeric id makes parseLong throw NumberFormatException.
                wellnessExpenseTypeEntities.add(WellnessExpenseTypeEntity(wellnessExpenseType.name, java.lang.Long.parseLong(wellnessExpenseType.id), wellnessExpenseType.eligibleExpenseCode))
            }
            val receiptRequirements = wellnessBenefit.receiptRequirements.requirementList
            val receiptRequirementNames = benefit.itemList
            for (receiptRequirement in receiptRequirements) {
                receiptRequirementNames.add(receiptRequirement.name)
            }
            (wellnessEntity.wellBenefits as MutableList).add(benefit)
        }
        val wellDependents = inData.wellness.wellDependents.dependentList
        for (wellDependent in wellDependents) {
            // Cast to MutableList so each dependent can be appended straight onto the entity's
            // list.
            val dependentEntities = wellnessEntity.wellDependents as MutableList
            var middleName = wellDependent.middleName
            // An empty string replaces a missing middle name so DependentEntity always receives a
            // non-null value.
            if (middleName == null) {
                middleName = ""
            }
            var profilePicture = wellDependent.encodedProfilePictureImageId
            if (profilePicture == null) {
                profilePicture = ""
            }
            dependentEntities.add(DependentEntity(wellDependent.id, wellDependent.name, wellDependent.firstName, middleName, wellDependent.lastName, wellDependent.relationshipCode, profilePicture))
        }
        return wellnessEntity
    }
}
