/*
 * Runs the signed-in session's lifecycle. startSession sets the login flag and login moment,
 * scheduleTimer records the schedule time and arms SessionTimeoutManager, and then the timer
 * callback or checkTimeout either ends the session or arms the timer again. Two limits apply:
 * inactivity counted from the login moment, and a maximum duration counted from the last
 * scheduleTimer call, with a warning window just before that maximum is reached. Ending the
 * session sends a logout request and wipes credentials, files and cached session state.
 * Subscribers to createSessionObservable get a pair of flags (signed in, in warning window) after
 * starts, extensions and timeout checks.
 */
package com.elrifen.c_business.session_timeout

import app.repository.AppRatingRepository
import repository.CfmsSettingsRepository
import repository.ClaimsAndActivityRepository
import repository.CurrentSessionRepository
import repository.ExpenseTypesRepository
import repository.FileRepository
import app.repository.FlagHolder
import repository.LoginRepository
import repository.LogoutRepository
import app.repository.Resettable
import app.repository.UserLocalDataRepository
import app.repository.UserProfileRepository

import session.SessionUseCase

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.CurrentSessionEntity
import com.elrifen.d_entity.bean.LoginSettingsEntity
import com.elrifen.d_entity.bean.MirroredBooleanPair

import providers.FeatureFlagProvider
import providers.FeaturesAvailableProvider
import oidc.OidcProvider

import instructions.CustomInstructionsRepository

import holder.EmployeeSettingsEntityWrap

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observable

import io.reactivex.functions.Action

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks the login session and ends it when it times out.
 */
@Singleton
class SessionUseCaseImpl()
    : NextSessionTimeoutUseCaseImpl()
    , SessionUseCase {

    /**
     * The body runs after the property initializers, so the injected timer is not reset by the
     * null default. From then on, timer expiry is routed into checkSession.
     */
    @Inject
    constructor(timer: SessionTimeoutManager) : this() {
        this.timer = timer
        timer.setTimeoutCallback(object : SessionTimeoutManager.TimeoutCallback {
            override fun onTimeout() {
                checkSession()
            }
        })
    }

    @Inject
    lateinit var appRatingRepository: AppRatingRepository

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    @Inject
    lateinit var claimsAndActivityRepository: ClaimsAndActivityRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    lateinit var customInstructionsRepository: CustomInstructionsRepository

    @Inject
    lateinit var expenseTypesRepository: ExpenseTypesRepository

    @Inject
    lateinit var fileRepository: FileRepository

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var logoutRepository: LogoutRepository

    /**
     * isFlagged is the signed-in state, and many methods below do nothing while it is false.
     */
    @Inject
    lateinit var loginStatusRepo: FlagHolder

    /**
     * Reset as one step of endSession.
     */
    @Inject
    lateinit var multipleSessionRepositories: Resettable

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    @Inject
    lateinit var oidcProvider: OidcProvider

    @Inject
    lateinit var userLocalDataRepository: UserLocalDataRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository


    /**
     * Holds one entry per live subscription: registerEmitter adds it on subscribe, and doFinally
     * removes it.
     */
    private val emitters = ArrayList<ObservableEmitter<MirroredBooleanPair>>()

    /**
     * While set, checkTimeout does nothing and refreshSession does not re-arm the timer;
     * unpauseSession and endSession clear it.
     */
    private var paused = false
    private var timer: SessionTimeoutManager? = null


    override fun refreshSession() {

        // Inside the warning window, activity does not move the schedule time; only extendSession
        // or startSession do that there.
        if (!paused && loginStatusRepo.isFlagged) {

            if (!isInWarningWindow()) {
                scheduleTimer()
            }
        }
    }

    override fun pauseSession() {

        if (loginStatusRepo.isFlagged) {

            paused = true
            timer?.pauseTimer()
        }
    }

    override fun isChatEnabled(): Boolean {

        // A null settings result for the last username makes the method return false.
        val settings: CfmsSettingsEntity? = cfmsSettingsRepository.getCfmsSettings(loginRepository.getLastUsername())

        return featuresAvailableProvider.isChatAvailable()
                && loginStatusRepo.isFlagged
                && settings != null
                && settings.getValue("ppt_common_ezr_app_chat") == "YES"
    }

    override fun logout() {

        // The OIDC provider is told first, and then the local teardown runs; no emitter
        // notification follows here.
        oidcProvider.onExplicitLogoutRequested()
        endSession()
    }

    override fun unpauseSession() {

        if (loginStatusRepo.isFlagged) {

            paused = false
            // Re-arming resets the schedule time, so elapsed time restarts from the moment of
            // unpausing.
            scheduleTimer()
        }
    }


    override fun checkTimeout() {

        if (!paused) {
            if (loginStatusRepo.isFlagged) {

                if (shouldEndSession()) {
                    endSession()
                } else {
                    // Inside the warning window the timer waits for the earlier of the inactivity
                    // limit or the maximum duration; outside it, it waits for the warning
                    // threshold.
                    timer?.scheduleSessionTimeout(
                        if (isInWarningWindow())
                            getRemainingSessionTime2()
                        else
                            getRemainingWarningTime()
                    )
                }
            }

            // Emitters are notified here even when signed out, as long as the session is not
            // paused.
            notifyEmitters(emitters)
        }
    }


    override fun hasSessionToken(): Boolean {

        // Throws if no current session is held.
        return currentSessionRepository.get()!!.isRemembered
    }


    override fun startSession() {

        // The flag must be set before scheduleTimer, which only arms the timer while signed in.
        loginStatusRepo.setFlagged(true)
        loginMomentRepo.setTimestamp(timeRepo.start)

        scheduleTimer()
        notifyEmitters(emitters)
    }

    override fun extendSession() {

        scheduleTimer()
        notifyEmitters(emitters)
    }


    /**
     * The mirror carries the emitter from create to doFinally, so the same emitter can be found
     * and removed on dispose or termination.
     */
    override fun createSessionObservable(): Observable<MirroredBooleanPair> {

        val mirror = EmployeeSettingsEntityWrap()

        return Observable
            .create(ObservableOnSubscribe<MirroredBooleanPair> { e ->
                registerEmitter(mirror, this@SessionUseCaseImpl, e)
            })
            .doFinally(Action {
                unregisterEmitter(this@SessionUseCaseImpl, mirror)
            })
    }




    private fun endSession() {

        paused = false
        featureFlagProvider.close()

        timer?.disableTimer()

        // Only sends the logout request while still signed in, reading sessionIv before
        // clearSessionData wipes it. The request is fire-and-forget.
        if (loginStatusRepo.isFlagged) {

            logoutRepository.logout(
                String(currentSessionRepository.get()!!.sessionIv),
                clientConfigurationRepository.get().getLinkUrl("logoutURL")
            ).subscribe()
        }

        // Read with currentUsername before the login settings are replaced below (none before a first sign-in).
        loginRepository.getLastUsername()?.let { userLocalDataRepository.getUserLocalData(it) }?.let { userLocalData ->
            userLocalData.marketingOptIn = false
            userLocalDataRepository.saveUserLocalData(userLocalData)
        }
        // The signed-in flag is cleared before the token is stored and the repositories are reset,
        // and all of this happens before the final wipe.
        loginStatusRepo.setFlagged(false)
        storeSessionToken()

        multipleSessionRepositories.reset()

        currentSessionRepository.get()!!.isRemembered = false
        fileRepository.clearFiles()
        fileRepository.clearDirectory()

        clearSessionData()
    }

    /**
     * Records now as the base for getElapsedTime. The first wait is capped at versionMin minutes,
     * so the next check lands at or before the warning threshold.
     */
    private fun scheduleTimer() {

        sessionTimeoutRepo.setId( timeRepo.start )

        if (loginStatusRepo.isFlagged) {
            timer?.scheduleSessionTimeout(getRemainingSessionTime())
        }
    }

    /**
     * Timer callback. Unlike checkTimeout, it does not check the paused flag, it always re-arms
     * toward the maximum-duration end, and it notifies emitters only while signed in.
     */
    private fun checkSession() {

        if (loginStatusRepo.isFlagged) {

            if (shouldEndSession()) {
                endSession()
            } else {
                timer?.scheduleSessionTimeout(getRemainingSessionTime2())
            }

            notifyEmitters(emitters)
        }
    }

    private fun storeSessionToken() {

        currentSessionRepository.saveCurrentSession(
            currentSessionRepository.get()!!.apply {
                // A missing last username is stored as an empty passcode.
                passcode = loginRepository.getLastUsername().orEmpty().toCharArray()
            }
        )
    }


    /**
     * Always false when signed out.
     */
    private fun shouldEndSession(): Boolean {

        val endSession =
            if (loginStatusRepo.isFlagged) (isExpired() || isInactivityExceeded())
            else false

        return endSession
    }

    private fun isExpired(): Boolean {

        // Example: with versionMin 10 and versionMax 5, the maximum is 900000 ms, so the session
        // is expired after 15 minutes without a scheduleTimer call.
        if (getElapsedTime() >= getMaxSessionDuration()) {
            return true
        }

        return false
    }

    // Elapsed time has passed the warning threshold but not yet the end of the session.
    private fun isInWarningWindow(): Boolean {

        // With versionMin 10 and versionMax 5, an elapsed 720000 ms lies within [600000, 900000),
        // so this returns true.
        return getElapsedTime() >= clientConfigurationRepository.get().versionMin.toLong() * 60 * 1000
            && getElapsedTime() < getMaxSessionDuration()
    }

    private fun isInactivityExceeded(): Boolean {

        // In this class only startSession sets the login moment, so refreshing or extending does
        // not move this baseline.
        val elapsed = timeRepo.start - loginMomentRepo.timestamp
        return elapsed >=
            clientConfigurationRepository.get().versionCurrent.toLong() * 60 * 1000
    }


    private fun getElapsedTime(): Long {

        // Measured from the last scheduleTimer call, which writes the current time into
        // sessionTimeoutRepo.
        return timeRepo.start - sessionTimeoutRepo.id
    }

    private fun getMaxSessionDuration(): Long {

        return (clientConfigurationRepository.get().versionMin +
                clientConfigurationRepository.get().versionMax).toLong() * 60 * 1000
    }

    /**
     * Example: after 4 minutes elapsed with versionMin 10, this gives 360000 ms unless the
     * inactivity offset is smaller.
     */
    private fun getRemainingWarningTime(): Long {

        return Math.min(
            computeTimeoutOffset(),
            clientConfigurationRepository.get().versionMin.toLong() * 60 * 1000 - getElapsedTime()
        )
    }

    private fun getRemainingSessionTime2(): Long {

        return Math.min(computeTimeoutOffset(), getMaxSessionDuration() - getElapsedTime())
    }

    /**
     * Each char array is overwritten with NUL before its holder is replaced, so the secrets do not
     * stay readable in those arrays. Exceptions are swallowed so the rest of the teardown still
     * runs.
     */
    private fun clearSessionData() {

        userProfileRepository.get()?.clientConfigurationUrl = ""
        userProfileRepository.clear()

        loginRepository.getPersistentLoginSettings()?.run {
            try {
                pin.fill('\u0000')
                username.fill('\u0000')
                password.fill('\u0000')
            }
            catch (e: Throwable) { }
        }
        loginRepository.setLoginSettings(null)


        try {
            // If no volatile settings exist, the resulting exception is caught and the remaining
            // fills are skipped.
            loginRepository.getVolatileLoginSettings()!!.pin.fill('\u0000')
            loginRepository.getVolatileLoginSettings()!!.username.fill('\u0000')
            loginRepository.getVolatileLoginSettings()!!.password.fill('\u0000')
        }
        catch (e: Throwable) { }
        loginRepository.saveLoginSettings(LoginSettingsEntity())


        currentSessionRepository.get()!!.run {
            try {
                sessionKey.fill('\u0000')
                sessionIv.fill('\u0000')
                password.fill('\u0000')
                passcode.fill('\u0000')
            }
            catch (e: Throwable) { }
        }
        // A fresh empty entity replaces the wiped one.
        currentSessionRepository.saveCurrentSession(CurrentSessionEntity())
    }


    private fun notifyEmitters(list: List<ObservableEmitter<MirroredBooleanPair>>) {

        for (emitter in list) {

            // Each emitter gets its own pair: the first value is signed in, the second is signed
            // in and inside the warning window.
            val state = MirroredBooleanPair()
            state.setFirst(loginStatusRepo.isFlagged)
            state.setSecond(loginStatusRepo.isFlagged && isInWarningWindow())

            emitter.onNext(state)
        }
    }


    private fun registerEmitter(
        mirror: EmployeeSettingsEntityWrap,
        impl: SessionUseCaseImpl,
        e: ObservableEmitter<MirroredBooleanPair>
    ) {

        mirror.set(e)
        impl.emitters.add(e)
        // Only the new subscriber gets the current state at once; the other subscribers are not
        // notified again.
        impl.notifyEmitters(listOf(mirror.get()))
    }

    private fun unregisterEmitter(impl: SessionUseCaseImpl, mirror: EmployeeSettingsEntityWrap) {

        // Removes the emitter held in the mirror, the same object that registerEmitter added.
        impl.emitters.remove(mirror.get())
    }

    // settings: login preferences' reset
    override fun clearSession() = loginRepository.clearPersistentLogin()
}
