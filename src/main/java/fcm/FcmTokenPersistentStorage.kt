package fcm

/**
 * The stored push token and the unavailable-dialog flag (FcmTokenPersistentStorageImpl).
 */
interface FcmTokenPersistentStorage {

    fun setUnavailableDialogShownBefore(isFcmUnavailableDialogShownBefore: Boolean)

    fun getFcmToken(): String?

    fun saveFcmToken(fcmToken: String)

    /** Whether Google Play services (and so FCM) are available on this device. */
    fun isFcmAvailableOnDevice(): Boolean
}
