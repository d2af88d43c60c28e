package repository

import com.elrifen.d_entity.bean.SubmittedClaimAiType

/**
 * Claims-AI state as the home screen reads it: the type of the last claim sent (expedited or not),
 * held in memory with the claims-AI status (ClaimsAiWrapperEntity.submittedClaimAiType).
 */
interface ClaimsAiRepository {
    fun getSubmittedClaimAiType(): SubmittedClaimAiType?
    fun setSubmittedClaimAiType(type: SubmittedClaimAiType?)
}
