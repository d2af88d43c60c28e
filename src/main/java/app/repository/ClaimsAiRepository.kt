package app.repository

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import com.elrifen.d_entity.bean.SendFeedbackEntity
import io.reactivex.Single

/**
 * The Claims AI receipt reading (ClaimsAiRepositoryImpl): upload and task status through the
 * remote storage, the reading kept in memory, the count of AI claims in the preferences.
 */
interface ClaimsAiRepository {
    /** Uploads the receipt for reading; the task id it answers is kept with the status. */
    fun processReceipt(benefitTypeId: Int, userName: String, submissionToken: String, filePath: String): Single<Any>

    /** Asks for the reading of the task; a reading is kept with the status. */
    fun getAiClaimStatus(userName: String, taskId: String, submissionToken: String): Single<Any>

    fun sendFeedback(sendFeedbackEntity: SendFeedbackEntity): Single<Any>?

    fun clearPersistentClaims()

    fun reloadPersistentClaims()

    fun persistentClaimCount(): Int

    fun clearVolatileStatus()

    fun getVolatileStatus(): ClaimsAiWrapperEntity?
}
