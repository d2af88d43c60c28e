package com.elrifen.d_entity.bean

/**
 * How the last claim went through claims AI: sent through the expedited flow or not.
 */
enum class SubmittedClaimAiType {
    EXPEDITED_CLAIM_SUBMITTED,
    NON_EXPEDITED_CLAIM_SUBMITTED
}
