package claimsai

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import io.reactivex.Single
import result.Result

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
    fun processReceipt(): Single<Result>
    fun isCountUnset(): Boolean
    fun setPending(isExpedited: Boolean)
    fun getTaskStatus(taskId: String): Single<Result>
    fun submitFeedback(rate: Int, feedback: String): Single<Result>
    fun setNavigateToSummary(navigateToSummary: Boolean)
}
