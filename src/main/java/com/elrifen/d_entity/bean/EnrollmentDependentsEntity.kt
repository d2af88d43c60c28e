/*
 * Open holder pairing HsaAccount enrollments with PersonRelationship dependent types.
 */
package com.elrifen.d_entity.bean

open class EnrollmentDependentsEntity(

    val enrollments: List<HsaAccount>,

    val dependentTypes: List<PersonRelationship>,
)
