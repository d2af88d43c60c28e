/*
 * Bundles an amount and instruction text with the user profile.
 */
package com.elrifen.d_entity.bean

data class PayMeSummary(
    val amount: Double,
    val instructions: String,
    val userProfile: UserProfileEntity
)
