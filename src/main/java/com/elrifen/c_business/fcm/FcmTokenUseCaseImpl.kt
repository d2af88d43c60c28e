/*
 * Keeps the device's push token in step with the server for the last logged-in user. syncToken
 * chooses between fetching a new token (onTokenRefresh), registering it (forwardFcmTokenIfNeeded)
 * and unregistering it (deleteFcmTokenIfNeeded). Each of these sets a flag in the cached
 * FcmTokenFlags before starting a background request, and the matching callback class clears the
 * flag and writes back the result. Per-user state lives in the user local data: updatedTime holds
 * the server id of the registered token (-1 for none), verified is written by setFcmEnabled and
 * read by isRegisteredForUser, and enabled is written by setRefreshNeeded. Many reads catch the
 * nested IOException and fall back to false, 0 or no change.
 */
package com.elrifen.c_business.fcm

import result.Result
import com.elrifen.d_entity.bean.ClaimIdHolder
import com.elrifen.d_entity.bean.FcmTokenFlags
import oidc.OidcProvider
import provider.ThreadingProvider
import fcm.FcmTokenUseCase
import app.repository.ActionHandler
import repository.CfmsSettingsRepository
import app.repository.ClientConfigurationRepository
import app.repository.FlagHolder
import repository.LoginRepository
import repository.NotificationSettingsRepository
import app.repository.SettingsStore
import app.repository.UserLocalDataRepository
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject

class FcmTokenUseCaseImpl : FcmTokenUseCase {
    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var fcmTokenRepository: SettingsStore

    @Inject
    lateinit var connectivityRepository: ActionHandler

    @Inject
    lateinit var threadingProvider: ThreadingProvider

    @Inject
    lateinit var loginStatusRepository: FlagHolder

    @Inject
    lateinit var oidcProvider: OidcProvider

    @Inject
    lateinit var userLocalDataRepository: UserLocalDataRepository

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var notificationSettingsRepository: NotificationSettingsRepository

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    /**
     * Names the user that every per-user read and write in this class targets. It is null when
     * getLastUsername throws the nested IOException.
     */
    private fun userName(): String? = try {
        loginRepository.getLastUsername()
    } catch (e: IOException) {
        null
    }

    private fun isTokenRegistered(userName: String?) = try {
        userLocalDataRepository.getUserLocalData(userName).verified
    } catch (e: IOException) {
        false
    }

    private fun isPushAllowed(userName: String?): Boolean {
        // A missing settings record counts as push not allowed.
        val settings = cfmsSettingsRepository.getCfmsSettings(userName)
        return settings != null && settings.isPushNotificationAllowed
    }

    /**
     * updatedTime stores the server-issued token id, and -1 marks no registration.
     */
    private fun updateTokenId(userName: String?, fcmTokenId: Long) {
        val userData = userLocalDataRepository.getUserLocalData(userName)
        userData.updatedTime = fcmTokenId
        userLocalDataRepository.saveUserLocalData(userData)
    }

    /**
     * True when any stored user has push allowed but enabled cleared. For example, one other user
     * with push allowed and enabled false makes this true, even if the current user's data
     * differs.
     */
    private fun hasPendingPushToken() = userLocalDataRepository.allUserLocalData.any { isPushAllowed(it.username) && !it.enabled }

    private fun tokenId() = try {
        // Falls back to 0, which is not -1. A failed read therefore lets deleteFcmTokenIfNeeded go
        // ahead and stops forwardFcmTokenIfNeeded.
        userLocalDataRepository.getUserLocalData(userName()).updatedTime
    } catch (e: IOException) {
        0L
    }

    private fun deleteFcmTokenIfNeeded() {
        // Runs only when logged in, the connection is ready, no unregister is already marked
        // (flagD) and a token name is held.
        if (loginStatusRepository.isFlagged && connectivityRepository.isReady && !fcmTokenRepository.cachedFcmTokenData.flagD && fcmTokenRepository.name != null) {
            // -1 marks a token that is not registered with the server
            if (tokenId().toInt() != -1) {
                val fcmTokenFlags = fcmTokenRepository.cachedFcmTokenData
                // flagD is set and cached before the request, so repeated syncToken calls do not
                // start a second unregister. DeleteTokenCallback clears it.
                fcmTokenFlags.flagD = true
                fcmTokenRepository.cacheFcmTokenData(fcmTokenFlags)
                fcmTokenRepository.fetchFcmTokenData(clientConfigurationRepository.get().getLinkUrl("unregisterPushNotificationTokenURL"))
                    .compose(threadingProvider.backgroundScheduler())
                    .map(DeleteTokenCallback(fcmTokenFlags, this))
                    .subscribe()
            }
        }
    }

    private fun forwardFcmTokenIfNeeded() {
        // Registering also needs FCM enabled, push allowed and verified set for the current user,
        // with no send already marked (isFlagE).
        if (loginStatusRepository.isFlagged && connectivityRepository.isReady && !fcmTokenRepository.cachedFcmTokenData.isFlagE && isFcmEnabled && isPushAllowedForCurrentUser() && isRegisteredForUser()) {
            val token = fcmTokenRepository.name
            // Only a token with id -1 is sent. Once ForwardTokenCallback stores the server id,
            // later calls skip the send.
            if (token != null && tokenId().toInt() == -1) {
                val fcmTokenFlags = fcmTokenRepository.cachedFcmTokenData
                fcmTokenFlags.isFlagE = true
                fcmTokenRepository.cacheFcmTokenData(fcmTokenFlags)
                fcmTokenRepository.sendFcmToken(clientConfigurationRepository.get().getLinkUrl("registerPushNotificationTokenURL"),
                    token)
                    .compose(threadingProvider.backgroundScheduler())
                    .map(ForwardTokenCallback(fcmTokenFlags, this))
                    .subscribe()
            }
        }
    }

    val isFcmEnabled: Boolean
        get() = try {
            fcmTokenRepository.isEnabled
        } catch (e: IOException) {
            false
        }

    val isUserEnabled: Boolean
        get() = try {
            userLocalDataRepository.getUserLocalData(userName()).enabled
        } catch (e: IOException) {
            false
        }

    /**
     * This and shouldDisableToken differ only in hasPendingPushToken. When push is allowed and the
     * user is enabled, exactly one of them is true; otherwise both are false.
     */
    fun shouldEnableToken() = try {
        isPushAllowedForCurrentUser() && isUserEnabled && hasPendingPushToken()
    } catch (e: IOException) {
        false
    }

    fun shouldDisableToken() = try {
        isPushAllowedForCurrentUser() && isUserEnabled && !hasPendingPushToken()
    } catch (e: IOException) {
        false
    }

    override fun isPushAllowedForCurrentUser(): Boolean = try {
        isPushAllowed(userName())
    } catch (e: IOException) {
        false
    }

    override fun isRegisteredForUser(): Boolean = try {
        isTokenRegistered(userName())
    } catch (e: IOException) {
        false
    }

    override fun setRefreshNeeded(isNeeded: Boolean) {
        try {
            val userData = userLocalDataRepository.getUserLocalData(userName())
            userData.enabled = isNeeded
            userLocalDataRepository.saveUserLocalData(userData)
        } catch (e: IOException) {
        }
    }

    /**
     * Not logged in does nothing. With FCM enabled and push allowed, a missing token is fetched,
     * and a held token is registered if verified is set and unregistered if not. Every other case
     * unregisters.
     */
    override fun syncToken() {
        if (loginStatusRepository.isFlagged) {
            val currentName = fcmTokenRepository.name
            if (isFcmEnabled && isPushAllowedForCurrentUser()) {
                if (currentName == null)
                    onTokenRefresh()
                else
                    if (isRegisteredForUser())
                        forwardFcmTokenIfNeeded()
                    else
                        deleteFcmTokenIfNeeded()
            } else
                deleteFcmTokenIfNeeded()
        }
    }

    override fun onTokenRefresh() {
        val fcmTokenFlags = fcmTokenRepository.cachedFcmTokenData
        // flagC stops overlapping fetches. Both TokenRefreshSuccess and TokenRefreshError clear
        // it.
        if (!fcmTokenFlags.flagC) {
            fcmTokenFlags.flagC = true
            fcmTokenRepository.cacheFcmTokenData(fcmTokenFlags)
            fcmTokenRepository.fetchFcmToken()
                .compose(threadingProvider.backgroundScheduler())
                .subscribe(TokenRefreshSuccess(fcmTokenFlags, this),
                    TokenRefreshError(fcmTokenFlags, this))
        }
    }

    override fun updateNotificationState() {
        val fcmTokenFlags: FcmTokenFlags
        if (isFcmEnabled)
            fcmTokenRepository.setEnabled(false)
        // A user already marked enabled, with a non-null notification setting, just has the mark
        // cleared. Otherwise the cached flags record which change is due.
        if (isUserEnabled && notificationSettingsRepository.areNotificationsEnabled() != null) {
            setRefreshNeeded(false)
        } else {
            fcmTokenFlags = fcmTokenRepository.cachedFcmTokenData
            fcmTokenFlags.let {
                // Example: the current user is enabled with push allowed, areNotificationsEnabled
                // returns null, and another user has push allowed with enabled false.
                // hasPendingPushToken is then true, shouldDisableToken is false, and flagB is set.
                if (shouldDisableToken())
                    it.flagA = true
                else if (shouldEnableToken())
                    it.flagB = true
            }
            fcmTokenRepository.cacheFcmTokenData(fcmTokenFlags)
        }
        // A null setting counts as disabled. setFcmEnabled then writes verified and reruns
        // syncToken.
        setFcmEnabled(true == notificationSettingsRepository.areNotificationsEnabled())
    }

    override fun hasPushAllowedToken() = userLocalDataRepository.allUserLocalData.any { isPushAllowed(it.username) }

    override fun resetAllTokens() {
        // Setting every user's id to -1 lets the next forwardFcmTokenIfNeeded register a freshly
        // fetched token.
        userLocalDataRepository.allUserLocalData.forEach { updateTokenId(it.username, -1) }
    }

    override fun hasRegisteredToken() = userLocalDataRepository.allUserLocalData.any { isTokenRegistered(it.username) }

    override fun setFcmEnabled(isFcmEnabled: Boolean) {
        try {
            val userData = userLocalDataRepository.getUserLocalData(userName())
            userData.verified = isFcmEnabled
            userLocalDataRepository.saveUserLocalData(userData)
            // syncToken runs after the save, so it reads the new verified value through
            // isRegisteredForUser.
            syncToken()
        } catch (e: IOException) {
        }
    }

    /**
     * Only resets flagC and recaches it. The throwable is not inspected, so a later onTokenRefresh
     * can fetch again.
     */
    private class TokenRefreshError(private val flags: FcmTokenFlags, private val impl: FcmTokenUseCaseImpl) : Consumer<Throwable> {

        fun handle(throwable: Throwable) {
            try {
                flags.flagC = false
                impl.fcmTokenRepository.cacheFcmTokenData(flags)
            } catch (e: TokenRefreshErrorNullPointerException) {
            }
        }

        override fun accept(throwable: Throwable) {
            try {
                handle(throwable)
            } catch (e: TokenRefreshErrorNullPointerException) {
            }
        }
    }

    private class TokenRefreshSuccess(private val flags: FcmTokenFlags, private val impl: FcmTokenUseCaseImpl) : Consumer<String> {

        fun handle(string: String) {
            flags.flagC = false
            impl.fcmTokenRepository.cacheFcmTokenData(flags)
            // Every user's id is reset before the new name is stored, so the forward started by
            // registerIfNeeded sees -1 and sends the new token. An empty string still clears flagC
            // and resets the ids, but stores nothing and registers nothing.
            impl.resetAllTokens()
            if (string.isNotEmpty()) {
                impl.fcmTokenRepository.name = string
                registerIfNeeded(impl)
                impl.oidcProvider.setPushToken(string)
            }
        }

        override fun accept(string: String) {
            try {
                handle(string)
            } catch (e: TokenRefreshNullPointerException) {
            }
        }
    }

    private class ForwardTokenCallback(private val flags: FcmTokenFlags, private val impl: FcmTokenUseCaseImpl) : Function<Result, Unit> {

        fun handle(result: Result) {
            flags.isFlagE = false
            impl.fcmTokenRepository.cacheFcmTokenData(flags)
            if (result.isSuccess)
                // The user is looked up when the result arrives, not when the request was sent. A
                // failed result leaves the id at -1, so a later sync sends again.
                setTokenId(impl, currentUsername(impl), (result.value as ClaimIdHolder).id)
        }

        override fun apply(result: Result): Unit? =
            try {
                handle(result)
                Unit
            } catch (e: ForwardTokenException) {
                null
            }
    }

    private class DeleteTokenCallback(private val flags: FcmTokenFlags, private val impl: FcmTokenUseCaseImpl) : Function<Result, Unit> {

        fun handle(result: Result) {
            flags.flagD = false
            impl.fcmTokenRepository.cacheFcmTokenData(flags)
            if (result.isSuccess)
                // Only a successful unregister resets the id. On failure the old id stays, so the
                // next deleteFcmTokenIfNeeded tries again.
                setTokenId(impl, currentUsername(impl), -1L)
        }

        override fun apply(result: Result): Unit? =
            try {
                handle(result)
                Unit
            } catch (e: DeleteTokenIOException) {
                null
            }
    }

    /**
     * The catch clauses in this class refer to this nested type, not java.io.IOException.
     */
    class IOException : RuntimeException()

    class TokenRefreshNullPointerException : RuntimeException()

    class ForwardTokenException : RuntimeException()

    class DeleteTokenIOException : RuntimeException()

    class TokenRefreshErrorNullPointerException : RuntimeException()

    companion object {
        private fun currentUsername(impl: FcmTokenUseCaseImpl): String? {
            return impl.userName()
        }

        private fun registerIfNeeded(impl: FcmTokenUseCaseImpl) {
            impl.forwardFcmTokenIfNeeded()
        }

        private fun setTokenId(impl: FcmTokenUseCaseImpl, userName: String?, fcmTokenId: Long) {
            try {
                impl.updateTokenId(userName, fcmTokenId)
            } catch (e: IOException) {
            }
        }
    }
}
