/*
 * Adds an active flag to the enrollments and dependent types passed up to
 * EnrollmentDependentsEntity.
 */
package com.elrifen.d_entity.bean

class EnrollmentsEntity(active: Boolean, enrollments: List<HsaAccount>,
                        dependentTypes: List<PersonRelationship>) :
        EnrollmentDependentsEntity(enrollments, dependentTypes) {
    val active = active
}
