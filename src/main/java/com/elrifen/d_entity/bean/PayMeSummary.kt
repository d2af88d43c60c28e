package com.elrifen.d_entity.bean

/**
 * What the pay-me claim's summary shows: the claim's amount, the app messages for pay-me claims and
 * the user's profile (SubmitCurrentClaimUseCaseImpl.getPayMeSummary).
 */
class PayMeSummary(val amount: Double, val message: String, val profile: UserProfileEntity)
