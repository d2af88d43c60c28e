package usecase

import app.claim.MarketplaceSuperBannerInfo
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import com.elrifen.d_entity.bean.UserProfileEntity
import result.Result
import sc.q_2
import java.util.Timer

/**
 * The home dashboard's use case: session, alerts, recent claims, app rating and marketplace.
 */
interface UserHomeUseCase {
    fun isLoginFlagged(): Boolean
    fun startSessionTimer()
    fun getHelpUrl(): String?
    fun isFeatureAvailable(): Boolean
    fun getSessionTimer(): Timer?
    fun getMarketplaceBanner(): MarketplaceSuperBannerInfo?
    fun getEmployeeAppSettingsDescription(): String?
    fun getUserProfile(): UserProfileEntity?
    fun clearProcessedSessionId()
    fun isFcmFlagBSet(): Boolean
    fun getNewRecentClaimsAndActivity(): q_2<Any?>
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
    fun saveRateTheAppInviteResponse(response: String): q_2<*>
    fun shouldShowAppRating(): Boolean
    fun isEmployeeSettingsFlagged(): Boolean
    fun isNotificationForOtherEmployee(): Boolean
    fun isFcmFlagASet(): Boolean
    fun getSessionKeyText(): String?
    fun getCardNeedReceiptCount(): q_2<Any?>
    fun getEnabledFeatureFlags(): List<Any?>?
    fun getRecentProcessedClaimsAndActivityTransactions(): q_2<Any?>?
    fun hasPendingTwoFaNotice(): Boolean
    fun setExpanded(isExpanded: Boolean)
    fun isMarketingOptInEnabled(): Boolean
    fun hasInProcessSessionTransaction(): Boolean
    fun getLastSubmittedClaimAiType(): SubmittedClaimAiType?
    fun clearLastTappedNotificationKey()
}
