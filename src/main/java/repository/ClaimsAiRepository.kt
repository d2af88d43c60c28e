package repository

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import com.elrifen.d_entity.bean.SendFeedbackEntity
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import sc.q_2

/**
 * Claims-AI state as the home screen reads it: the type of the last claim sent (expedited or not),
 * held in memory with the claims-AI status (ClaimsAiWrapperEntity.submittedClaimAiType).
 */
interface ClaimsAiRepository {
    fun getSubmittedClaimAiType(): SubmittedClaimAiType?
    fun setSubmittedClaimAiType(type: SubmittedClaimAiType?)

    /** Uploads the receipt for reading; the task id it answers is kept with the status. */
    fun processReceipt(benefitTypeId: Int, userName: String, submissionToken: String, filePath: String): q_2<Any>

    /** Asks for the reading of the task; a reading is kept with the status. */
    fun getAiClaimStatus(userName: String, taskId: String, submissionToken: String): q_2<Any>

    fun sendFeedback(sendFeedbackEntity: SendFeedbackEntity): q_2<Any>?

    fun clearPersistentClaims()

    fun reloadPersistentClaims()

    fun persistentClaimCount(): Int

    fun clearVolatileStatus()

    fun getVolatileStatus(): ClaimsAiWrapperEntity?
}
