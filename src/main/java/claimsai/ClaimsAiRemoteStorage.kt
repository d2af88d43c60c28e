package claimsai

import com.elrifen.d_entity.bean.SendFeedbackEntity
import io.reactivex.Single

/**
 * The Claims AI calls of the backend: a receipt upload that answers a task id, the task's reading
 * and the user's feedback on it (ClaimsAiRemoteStorageImpl).
 */
interface ClaimsAiRemoteStorage {
    fun processReceipt(benefitTypeId: Int, userName: String, submissionToken: String, filePath: String): Single<Any>

    fun fetchTaskStatus(userName: String, taskId: String, submissionToken: String): Single<Any>

    fun sendFeedback(sendFeedbackEntity: SendFeedbackEntity): Single<Any>
}
