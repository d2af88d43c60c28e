/*
 * Declares what the home dashboard asks of its use case: session state and its timer, two-factor
 * prompts and notices, alerts and which employee a notification belongs to, recent claims and card
 * receipts loaded as RxJava Singles, the app-rating prompt, feature flags and the marketplace
 * banner. Synchronous Boolean checks sit beside asynchronous loads, so callers read flags directly
 * and subscribe to the Single results.
 */
package usecase

import app.claim.MarketplaceSuperBannerInfo
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import com.elrifen.d_entity.bean.UserProfileEntity
import io.reactivex.Single
import result.Result
import java.util.Timer

/**
 * The home dashboard's use case: session, alerts, recent claims, app rating and marketplace.
 */
interface UserHomeUseCase {
    fun isLoginFlagged(): Boolean
    fun startSessionTimer()
    fun getHelpUrl(): String?
    fun isFeatureAvailable(): Boolean
    /**
     * The result is a nullable java.util.Timer, so callers must handle the case where no timer is
     * held.
     */
    fun getSessionTimer(): Timer?
    fun getMarketplaceBanner(): MarketplaceSuperBannerInfo?
    fun getEmployeeAppSettingsDescription(): String?
    fun getUserProfile(): UserProfileEntity?
    fun clearProcessedSessionId()
    fun isFcmFlagBSet(): Boolean
    /**
     * The returned Single is not nullable, so callers can subscribe to it without a null check.
     */
    fun getNewRecentClaimsAndActivity(): Single<Any?>
    fun disableAppRatingPrompt()
    fun hasPendingTwoFaPrompt(): Boolean
    fun hasPendingAlerts(): Boolean
    fun saveSubmittedClaimAiType(type: SubmittedClaimAiType)
    fun hasAnyFeatureEnabled(): Boolean
    fun clearTwoFaPrompt()
    fun isNotificationForCurrentEmployee(): Boolean
    fun clearTwoFaNotice()
    fun onNotificationPermissionResult(isAllowed: Boolean)
    fun isTwoFaAuthenticated(): Boolean
    fun isSessionActive(): Boolean
    /**
     * The star-projected Single<*> lets callers subscribe for success or failure, but they cannot
     * rely on the type of the emitted value.
     */
    fun saveRateTheAppInviteResponse(response: String): Single<*>
    fun shouldShowAppRating(): Boolean
    fun isEmployeeSettingsFlagged(): Boolean
    fun isNotificationForOtherEmployee(): Boolean
    fun isFcmFlagASet(): Boolean
    fun getSessionKeyText(): String?
    fun getCardNeedReceiptCount(): Single<Any?>
    fun getEnabledFeatureFlags(): List<Any?>?
    fun getRecentProcessedClaimsAndActivityTransactions(): Single<Any?>?
    fun hasPendingTwoFaNotice(): Boolean
    fun setExpanded(isExpanded: Boolean)
    fun isMarketingOptInEnabled(): Boolean
    fun hasInProcessSessionTransaction(): Boolean
    fun getLastSubmittedClaimAiType(): SubmittedClaimAiType?
    fun clearLastTappedNotificationKey()
}
