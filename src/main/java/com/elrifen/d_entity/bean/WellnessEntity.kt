/*
 * Holds the wellness benefit and dependent lists, plus a flag that shows the relationship field.
 */
package com.elrifen.d_entity.bean

data class WellnessEntity(
    var isShowRelationshipTypeEntryField: Boolean = true,
    var wellBenefits: List<WellnessBenefitDetails> = mutableListOf(),
    var wellDependents: List<DependentEntity> = mutableListOf()
)
