/*
 * Keeps the FcmTokenFlags in the inherited value slot, starting from an instance with all five
 * flags false. get returns that default until set replaces it with the caller's object.
 */
package app.ralladex

import com.elrifen.d_entity.bean.FcmTokenFlags
import fcm.FcmTokenProvider

class FcmTokenStorage : ValueHolder(), FcmTokenProvider {
    init {
        value = FcmTokenFlags(false, false, false, false, false)
    }

    override fun get(): FcmTokenFlags? {
        try {
            return value as FcmTokenFlags
        } catch (ex2: com.elrifen.ezreceipts.a_framework.storage.volatil.`FcmTokenRallaDexImpl$Failure`) {
            return null
        }
    }

    override fun set(fcmTokenDataEntity: FcmTokenFlags) {
        try {
            value = fcmTokenDataEntity
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`FcmTokenRallaDexImpl$Failure`) {
        }
    }
}
