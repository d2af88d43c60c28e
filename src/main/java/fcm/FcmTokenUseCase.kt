package fcm

/**
 * The push (FCM) token of the logged-in user: requesting, forwarding and deleting it
 * (FcmTokenUseCaseImpl).
 */
interface FcmTokenUseCase {

    fun isPushAllowedForCurrentUser(): Boolean

    fun isRegisteredForUser(): Boolean

    fun setRefreshNeeded(isNeeded: Boolean)

    fun syncToken()

    fun onTokenRefresh()

    fun updateNotificationState()

    fun hasPushAllowedToken(): Boolean

    fun resetAllTokens()

    fun hasRegisteredToken(): Boolean

    fun setFcmEnabled(isFcmEnabled: Boolean)
}
