package com.elrifen.d_entity.bean

/**
 * A dependent care pay-me-back claim (the claim wizard chooser starts it as the current claim).
 */
class DcPmbClaimEntity : DateRangeClaimEntity(ClaimType2.DC_PMB, 6)
