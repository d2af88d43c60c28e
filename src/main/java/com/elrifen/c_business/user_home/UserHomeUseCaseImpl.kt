/*
 * Answers the home screen's questions and commands by reading and writing many injected
 * repositories and providers. Most getters wrap a single read in a try whose catch names the
 * nested Exception class, and return false or null when that type is thrown. The
 * claims-and-activity requests build their URL from client configuration and the profile id, run
 * on the threading provider's schedulers, and on success trim the transactions through
 * filterRecentItems. The same filter drives the session checks, which compare the current session
 * id with recent claims' reference ids and their "In Process" memo. Every dependency is a field
 * injected after construction, so no method may run before injection has finished.
 */
package com.elrifen.c_business.user_home

import app.claim.MarketplaceSuperBannerInfo
import app.repository.ActionHandler
import app.repository.AppRatingRepository
import repository.CfmsSettingsRepository
import repository.ClaimsAiRepository
import repository.ClaimsAndActivityRepository
import app.repository.ClientConfigurationRepository
import app.repository.CurrentSessionRepository
import app.repository.EmployeeAppSettingsRepository
import repository.EmployeeSettingsRepository
import app.repository.FlagHolder
import app.repository.LastTappedKeyRepository
import repository.LoginRepository
import app.repository.RangeHolder
import app.repository.SettingsStore
import repository.TwoFaAuthRepository
import app.repository.UserLocalDataRepository
import app.repository.UserProfileRepository

import com.elrifen.d_entity.bean.UserProfileEntity as LoginUser
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import com.elrifen.d_entity.bean.TransactionEntity as Transaction2
import com.elrifen.d_entity.bean.TransactionsEntity
import com.elrifen.d_entity.bean.WWDate
import io.reactivex.Single

import usecase.UserHomeUseCase

import providers.FeatureFlagProvider
import providers.FeaturesAvailableProvider
import provider.ThreadingProvider
import providers.TimerProvider

import java.text.ParseException
import java.util.Timer

import javax.inject.Inject

import result.Result

class UserHomeUseCaseImpl @Inject constructor() : UserHomeUseCase {

    /**
     * Inside this class the simple name Exception resolves to this nested type, so each catch
     * (exception: Exception) below handles only this type, and any other exception reaches the
     * caller.
     */
    class Exception : RuntimeException()
    /**
     * These three types are each named in one map lambda's catch: this one in
     * getCardNeedReceiptCount, the next in getNewRecentClaimsAndActivity, the last in
     * getRecentProcessedClaimsAndActivityTransactions.
     */
    class CardNeedReceiptCountNullPointerException: RuntimeException()
    class NewRecentArrayOutOfBoundsException: RuntimeException()
    class RecentProcessedException: RuntimeException()

    /**
     * Fields are lateinit and filled by the injector; reading one before injection throws
     * UninitializedPropertyAccessException. This one is read only for isReady() in
     * shouldShowAppRating.
     */
    @Inject
    lateinit var connectivityRepository: ActionHandler

    @Inject
    lateinit var twoFaAuthRepository: TwoFaAuthRepository

    /**
     * Holds the cached token data whose flags A and B are read by isFcmFlagASet and isFcmFlagBSet
     * and cleared together by onNotificationPermissionResult.
     */
    @Inject
    lateinit var fcmTokenRepository: SettingsStore

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var userLocalDataRepository:UserLocalDataRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    lateinit var employeeSettingsRepository: EmployeeSettingsRepository

    @Inject
    lateinit var loginStatusRepository: FlagHolder

    @Inject
    lateinit var claimsAndActivityRepository: ClaimsAndActivityRepository

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    /**
     * Its getEnd() is the reference point of the recency window in filterRecentItems.
     */
    @Inject
    lateinit var timeRepository:RangeHolder

    @Inject
    lateinit var timerProvider:TimerProvider

    @Inject
    lateinit var claimsAiRepository: ClaimsAiRepository

    @Inject
    lateinit var employeeAppSettingsRepository: EmployeeAppSettingsRepository

    @Inject
    lateinit var appRatingRepository: AppRatingRepository

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var lastTappedNotificationKeyRepository: LastTappedKeyRepository

    @Inject
    lateinit var threadingProvider: ThreadingProvider

    @Inject
    lateinit var userProfileRepository: UserProfileRepository


    override fun isLoginFlagged(): Boolean {
        return try {
            loginStatusRepository.isFlagged()
        }catch (exception: Exception) {
            false
        }
    }

    /**
     * Asks the provider for a timer and discards it, whereas getSessionTimer returns the
     * provider's result to the caller.
     */
    override fun startSessionTimer() {
        return try {
            timerProvider.createTimer()
            Unit
        }catch (exception: Exception) { }
    }

    override fun getHelpUrl(): String? {
        return try {

            clientConfigurationRepository.get().helpUrl
        }catch (exception: Exception) {
            null
        }

    }

    override fun isFeatureAvailable(): Boolean {
        return try {
            featuresAvailableProvider.isChatAvailable()
        }catch (exception: Exception) {
            false
        }
    }

    override fun getSessionTimer(): Timer? {
        return try {
            timerProvider.createTimer()
        }catch (exception: Exception) {
            null
        }
    }

    override fun getMarketplaceBanner(): MarketplaceSuperBannerInfo? {
        return try {
            featureFlagProvider.getSuperBanner()
    }catch (exception: Exception) {
        null
        }
    }

    override fun getEmployeeAppSettingsDescription(): String? {
        return try {
            employeeAppSettingsRepository.get().description
        }catch (exception: Exception) {
            null
        }
    }

    override fun getUserProfile(): LoginUser? {
        return try {
            userProfileRepository.get()
        }catch (exception: Exception) {
            null
        }
    }

    /**
     * Drops the stored session id once its claim has left processing. Example: session id "42" and
     * a recent transaction with referenceId 42 and memo "Approved" clears the id, while memo "IN
     * PROCESS" keeps it.
     */
    override fun clearProcessedSessionId() {
        val id = currentSessionRepository.get().sessionId
        // Only the first five transactions that pass the 60-day window are checked, in the
        // repository's list order, so an older matching claim is never seen.
        val unFilteredTransactions = claimsAndActivityRepository.getTransactions() as List<Transaction2>
        val filteredTransactions = filterRecentItems(unFilteredTransactions)
        if (id == null) return

        // The session id is matched against claim ids as strings. It is cleared once a recent
        // matching claim's status is anything but "In Process". This comparison ignores
        // case.
        if (filteredTransactions.any { it.referenceId.toString() == id && !it.memo.equals("In Process", ignoreCase = true) }) {
            currentSessionRepository.get().sessionId = null
        }
    }

    override fun isFcmFlagBSet(): Boolean {
        return try {
            fcmTokenRepository.getCachedFcmTokenData().getFlagB()
        }catch (exception: Exception) {
            false
        }
    }

    /**
     * Requests "ALL_CLAIMS" activity through getNewClaimsAndActivity and narrows each successful
     * payload to recent claims; a non-success Result is emitted unchanged.
     */
    override fun getNewRecentClaimsAndActivity(): Single<Any?> {

        return claimsAndActivityRepository.getNewClaimsAndActivity(
            clientConfigurationRepository.get().getLinkUrl("claimsAndActivityTransactionsURL"),
            userProfileRepository.get().profileId,
            "ALL_CLAIMS",
            0,
            1
        ).compose(threadingProvider.applySchedulers()).map{
            try {
                if ((it as Result).isSuccess()) {
                    val transactions = it.getData() as TransactionsEntity
                    val newList = transactions.transactions
                    // The list is replaced on the Result's own TransactionsEntity, so subscribers
                    // receive the trimmed list inside the emitted item itself.
                    transactions.transactions = filterRecentClaims(newList)!!
                }
                it
            }catch (exception: NewRecentArrayOutOfBoundsException) {
                null
            }
        }
    }

    /**
     * Clears the enabled flag that shouldShowAppRating reads as isEnabledD and persists it, so the
     * rating prompt stays hidden afterwards.
     */
    override fun disableAppRatingPrompt() {
        try {
            val empAppSDB = employeeAppSettingsRepository.get();
            empAppSDB.setEnabledD(false)
            employeeAppSettingsRepository.saveEmployeeAppSettings(empAppSDB)
        }catch (exception: Exception) {

        }
    }

    override fun hasPendingTwoFaPrompt(): Boolean {
        return try {
            twoFaAuthRepository.hasTwoFaAuth()
        }catch (exception: Exception) {
            false
        }
    }

    override fun hasPendingAlerts(): Boolean {
        // Short-circuits left to right, so later checks run only while earlier ones are false.
        // isNotificationForOtherEmployee has no try of its own, so a failing profile read there
        // reaches the caller.
        return hasPendingTwoFaPrompt() || isFcmFlagASet() || isFcmFlagBSet() || isNotificationForOtherEmployee() || hasPendingTwoFaNotice()
    }

    override fun saveSubmittedClaimAiType(type: SubmittedClaimAiType) {
        try {
            claimsAiRepository.setSubmittedClaimAiType(type)
        }catch (exception: Exception) {}
    }

    override fun hasAnyFeatureEnabled(): Boolean {
        // True when at least one of the eleven spending-account permissions is set; with no try
        // here, a failing profile read propagates.
        val flags = userProfileRepository.get().spendingAccount
        return (flags.ohcPmbAllowed ||
                flags.odcPmbAllowed ||
                flags.ohcPmpAllowed ||
                flags.odcPmpAllowed ||
                flags.ezrAllowed ||
                flags.dcPFAAllowed ||
                flags.hcPFAAllowed ||
                flags.hmrAllowed ||
                flags.comPmbAllowed ||
                flags.wellPmbAllowed ||
                flags.payMeAllowed)
    }

    override fun clearTwoFaPrompt() {
        try {
            twoFaAuthRepository.setRememberDevice(null)
        }catch (exception: Exception) {}
    }

    /**
     * A missing key gives false here and in isNotificationForOtherEmployee. With a key, employeeId
     * "E1" against profile id "E1" is true here and false there.
     */
    override fun isNotificationForCurrentEmployee(): Boolean {
        val key = lastTappedNotificationKeyRepository.getKey() ?: return false
        return key.employeeId == userProfileRepository.get().profileId
    }

    override fun clearTwoFaNotice() {
        try {
            twoFaAuthRepository.setPasskeyRegistered(null)
        }catch (exception: Exception) {}
    }

    /**
     * A denial also disables the user's local data record; flags A and B are cleared whichever
     * answer arrives, so both FCM flag checks read false afterwards.
     */
    override fun onNotificationPermissionResult(isAllowed: Boolean) {
        if (!isAllowed) {
            val data = userLocalDataRepository.getUserLocalData(loginRepository.getUserId())
            data.enabled = false
            userLocalDataRepository.saveUserLocalData(data)
        }

        val settings = fcmTokenRepository.getCachedFcmTokenData()
        settings.setFlagA(false)
        settings.setFlagB(false)
        fcmTokenRepository.cacheFcmTokenData(settings)
    }

    override fun isTwoFaAuthenticated(): Boolean {
        return try {
            twoFaAuthRepository.isTwoFaVerified()
        }catch (exception: Exception) {
            false
        }
    }

    override fun isSessionActive(): Boolean {
        return try {
            currentSessionRepository.get().isActive
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Records the response on the stored invitation and posts it to the configured URL. If get()
     * returns null, the !! throws NullPointerException before any request is built.
     */
    override fun saveRateTheAppInviteResponse(response: String): Single<*> {
        val invitation = appRatingRepository.get()
        invitation?.response = response
        return invitation?.let {
            appRatingRepository.saveUserResponse(
                clientConfigurationRepository.get().getLinkUrl("saveRateTheAppInviteResponseUrl"),
                it
            )
        }!!.compose(threadingProvider.applySchedulers())
    }

    /**
     * Needs, in order, a ready handler, the enabled setting, and an invitation with a non-null
     * path; get() is called twice, once for the null check and once for path.
     */
    override fun shouldShowAppRating(): Boolean {
        try {
            return connectivityRepository.isReady()
                    && employeeAppSettingsRepository.get().isEnabledD
                    && appRatingRepository.get() != null
                    && appRatingRepository.get()?.path != null
        } catch (exception: Exception) {
            return false
        }
    }

    override fun isEmployeeSettingsFlagged(): Boolean {
        try {
            val flags = employeeSettingsRepository.get()
            // A null settings object counts as not flagged rather than raising an error.
            return if(flags == null) false else flags.isFlagB
        }catch (exception: Exception) {
            return false
        }
    }

    /**
     * Mirrors isNotificationForCurrentEmployee: no key gives false, otherwise true only when the
     * key's employeeId differs from the profile id.
     */
    override fun isNotificationForOtherEmployee(): Boolean {
        val key = lastTappedNotificationKeyRepository.getKey() ?: return false
        return key.employeeId != userProfileRepository.get().profileId
    }

    override fun isFcmFlagASet(): Boolean {
        return try {
            fcmTokenRepository.getCachedFcmTokenData().getFlagA()
        }catch (exception: Exception) {
            false
        }
    }

    override fun getSessionKeyText(): String? {
        return try{
            String(currentSessionRepository.get().passcode)
        }catch (exception: Exception) {
            null
        }

    }

    /**
     * Uses the "ALL_NEED_CARD_RECEIPTS" query and passes the Result through without the recency
     * filter that the "ALL_CLAIMS" methods apply.
     */
    override fun getCardNeedReceiptCount(): Single<Any?> {
        return claimsAndActivityRepository.getClaimsAndActivity(
            clientConfigurationRepository.get().getLinkUrl("claimsAndActivityTransactionsURL"),
            userProfileRepository.get().profileId,
            "ALL_NEED_CARD_RECEIPTS",
            0,
            1
        ).compose(threadingProvider.applySchedulers()).map{
            try {
                it as Result
            }catch (exception: CardNeedReceiptCountNullPointerException) {
                null
            }
        }
    }

    override fun getEnabledFeatureFlags(): List<Any?>? {
        return try {
            featureFlagProvider.getMarketplaceCarouselItems()
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Unlike getNewRecentClaimsAndActivity, this calls getClaimsAndActivity, and the outer try
     * also covers building the request, so a nested Exception from the configuration or profile
     * lookup yields null instead of a Single.
     */
    override fun getRecentProcessedClaimsAndActivityTransactions(): Single<Any?>? {
        return try {
            claimsAndActivityRepository.getClaimsAndActivity(
                clientConfigurationRepository.get().getLinkUrl("claimsAndActivityTransactionsURL"),
                userProfileRepository.get().profileId,
                "ALL_CLAIMS",
                0,
                1
            ).compose(threadingProvider.applySchedulers()).map{
                try {
                    if ((it as Result).isSuccess()) {
                        val transactions = it.getData() as TransactionsEntity
                        val newList = transactions.transactions
                        transactions.transactions = filterRecentClaims(newList)!!
                    }
                    it
                }catch (exception: RecentProcessedException) {
                    null
                }
            }
        }catch (exception: Exception) {
            null
        }
    }

    /**
     * Reads the same isTwoFaVerified value as isTwoFaAuthenticated, so both always agree.
     */
    override fun hasPendingTwoFaNotice(): Boolean {
       return try {
           twoFaAuthRepository.isTwoFaVerified()
        }catch (exception: Exception) {
           false
        }
    }

    /**
     * Writes the expanded state into the session's isActive flag and saves the session, so
     * isSessionActive reads back the last value set here.
     */
    override fun setExpanded(isExpanded: Boolean) {
        try {
            currentSessionRepository.get().also {
                it.isActive = isExpanded
                currentSessionRepository.setSession(it)
            }
        } catch (exception: Exception) { }
    }

    override fun isMarketingOptInEnabled(): Boolean {
        return try {
            userLocalDataRepository.getUserLocalData(loginRepository.getUserId()).marketingOptIn
        }catch (exception: Exception) {
            false
        }
    }

    /**
     * The opposite test to clearProcessedSessionId: true while a recent claim whose referenceId
     * equals the session id still has the memo "In Process", ignoring case.
     */
    override fun hasInProcessSessionTransaction(): Boolean {
        val sessionId = currentSessionRepository.get().sessionId
        val transactions = filterRecentItems(claimsAndActivityRepository.getTransactions() as List<Transaction2>)
        // A null or empty session id gives false without looking at the transactions.
        if (sessionId.isNullOrEmpty()) return false
        return if (transactions.isNullOrEmpty()) false
        else transactions.any { it.referenceId.toString() == sessionId && it.memo.equals("In Process", ignoreCase = true) }
    }

    override fun getLastSubmittedClaimAiType(): SubmittedClaimAiType? {
        return try {
            claimsAiRepository.getSubmittedClaimAiType()
        }catch (exception: Exception) {
            null
        }
    }

    override fun clearLastTappedNotificationKey() {
        try {
            lastTappedNotificationKeyRepository.setKey(null)
        }catch (exception: Exception) {}
    }

    /**
     * Turns a nested Exception thrown by filterRecentItems into null; callers apply !! to the
     * result.
     */
    private fun filterRecentClaims(transactions: List<Transaction2>) = try {
        filterRecentItems(transactions)
    }catch (exception: Exception) {
        null
    }

    // Keeps at most five transactions dated less than 60 days before the end of the time range
    private fun filterRecentItems(transactions: List<Transaction2>): ArrayList<Transaction2> {
        val recent = ArrayList<Transaction2>()
        for (t in transactions) {
            val size = recent.size
            // Stops after five kept items, so later transactions are never parsed.
            if (size >= 5) break
            try {
                // The date is parsed from the category field as MM/dd/yyyy; a value that fails to
                // parse is skipped, while any other exception reaches the caller.
                val date = WWDate.fromDateFormat(t.category, "MM/dd/yyyy").toMillisAssumingPTZ()
                // 60 days × 86,400,000 ms per day = 5,184,000,000 ms.
                val future = date + 5184000000L

                // Example in a non-leap year with getEnd() at 31 March: a claim dated 02/15/yyyy
                // gives 16 April, after the end, and is kept; one dated 01/15/yyyy gives 16 March
                // and is dropped.
                if (timeRepository.getEnd() < future)
                    recent.add(t)
            } catch (pe: ParseException) { }
        }

        return recent
    }
}
