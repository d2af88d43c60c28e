package com.elrifen.d_entity.bean

/**
 * Which products the signed-in user has ever enrolled in, part of UserProfileEntity.
 */
class ProductEnrollmentProfile(
    val enrolledInHealthCare: Boolean,
    val enrolledInDependentCare: Boolean,
    val enrolledInCommuter: Boolean,
    val enrolledInWellness: Boolean,
    val hsaMigrated: Boolean
)
