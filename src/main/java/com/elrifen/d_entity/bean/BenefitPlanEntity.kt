/*
 * Describes one benefit plan: status flags, dependent relationships, eligible expenses, named
 * dependents, a nullable ClaimDeadlineEntity and an optional description. Being a plain class,
 * instances compare by reference.
 */
package com.elrifen.d_entity.bean

class BenefitPlanEntity(
    val id: Long,
    val name: String,
    val active: Boolean,
    val required: Boolean,
    val enrolled: Boolean,
    val eligible: Boolean,
    val pretaxEnabled: Boolean,
    val taxable: Boolean,
    val covered: Boolean,
    val dependentTypes : List<PersonRelationship>,
    val expenseTypes: List<EligibleExpense>,
    val plan: ClaimDeadlineEntity?,
    val explicitlyNamedDependents: List<ExplicitlyNamedDependent2>,
    val description: String?
)
