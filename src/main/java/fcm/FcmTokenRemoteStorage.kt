package fcm

import io.reactivex.Single

/**
 * The push token from Firebase and its registration with the server (FcmTokenRemoteStorageImpl).
 */
interface FcmTokenRemoteStorage {

    /** Emits the Firebase token, or "" when it cannot be had. */
    fun fetchFcmToken(): Single<*>

    /** Registers the token at the url. */
    fun forwardFcmToken(url: String, fcmToken: String): Single<*>

    /** Unregisters this device's token at the url. */
    fun fetchPushNotification(url: String): Single<*>
}
