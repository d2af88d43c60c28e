/*
 * Immutable data class of user, distributor, employer and member identifiers plus per-account
 * strings; equality and copy come from the data class.
 */
package com.elrifen.d_entity.bean

data class IntercomSettingsEntity(
    val userId: String,
    val userHash: String,
    val distributorId: Int,
    val employerId: Int,
    val memberId: Int,
    val hcfsa: String,
    val lpHcfsa: String,
    val dcfsa: String,
    val hra: String,
    val esp: String,
    val hsa: String,
    val platform: String
)
