package claimsai

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import result.Result
import sc.q_2

/**
 * The Claims AI receipt reading of the current claim (ClaimsAiUseCaseImpl): the receipt upload, the
 * reading task's status, the user's feedback, the count of AI claims and the notification prompt.
 */
interface ClaimsAiUseCase {
    fun shouldNavigateToNotificationSettings(): Boolean
    fun clear()
    fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean)
    fun resetNotificationSettings()
    fun getCount(): Int
    fun isNotificationEnabled(): Boolean
    fun getAccount(): ClaimsAiWrapperEntity
    fun setActive(isExpedited: Boolean)
    fun processReceipt(): q_2<Result>
    fun isCountUnset(): Boolean
    fun setPending(isExpedited: Boolean)
    fun getTaskStatus(taskId: String): q_2<Result>
    fun submitFeedback(rate: Int, feedback: String): q_2<Result>
    fun setNavigateToSummary(navigateToSummary: Boolean)
}
