package fcm

import com.elrifen.d_entity.bean.FcmTokenFlags

/**
 * In-memory holder of the push token flags.
 */
interface FcmTokenProvider {
    fun get(): FcmTokenFlags?

    fun set(fcmTokenDataEntity: FcmTokenFlags)
}
