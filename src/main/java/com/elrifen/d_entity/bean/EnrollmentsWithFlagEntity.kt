/*
 * Passes both lists unchanged to the EnrollmentDependentsEntity constructor and adds only a
 * read-only covered flag.
 */
package com.elrifen.d_entity.bean

class EnrollmentsWithFlagEntity(val covered: Boolean,
                                enrollments: List<HsaAccount>,
                                dependentTypes: List<PersonRelationship>)
  : EnrollmentDependentsEntity(enrollments, dependentTypes)
