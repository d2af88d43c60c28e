package claimsai

import com.elrifen.d_entity.bean.SendFeedbackEntity
import sc.q_2

/**
 * The Claims AI calls of the backend: a receipt upload that answers a task id, the task's reading
 * and the user's feedback on it (ClaimsAiRemoteStorageImpl).
 */
interface ClaimsAiRemoteStorage {
    fun processReceipt(benefitTypeId: Int, userName: String, submissionToken: String, filePath: String): q_2<Any>

    fun fetchTaskStatus(userName: String, taskId: String, submissionToken: String): q_2<Any>

    fun sendFeedback(sendFeedbackEntity: SendFeedbackEntity): q_2<Any>
}
