package fcm

import sc.q_2

/**
 * The push token from Firebase and its registration with the server (FcmTokenRemoteStorageImpl).
 */
interface FcmTokenRemoteStorage {

    /** Emits the Firebase token, or "" when it cannot be had. */
    fun fetchFcmToken(): q_2<*>

    /** Registers the token at the url. */
    fun forwardFcmToken(url: String, fcmToken: String): q_2<*>

    /** Unregisters this device's token at the url. */
    fun fetchPushNotification(url: String): q_2<*>
}
