/*
 * Implements SettingsStore on top of FCM token storage. The name accessors read and write the
 * saved token, and the enabled accessors touch device and dialog flags. Flag data is cached in a
 * provider, and network calls pass straight to remote storage. No method here calls another, so
 * callers choose the order of fetch, cache and send.
 */
package com.elrifen.b_adapter.repository.fcm

import app.repository.SettingsStore

import com.elrifen.d_entity.bean.FcmTokenFlags

import javax.inject.Inject

import fcm.FcmTokenPersistentStorage
import fcm.FcmTokenRemoteStorage
import fcm.FcmTokenProvider
import io.reactivex.Single

class FcmTokenRepositoryImpl : SettingsStore {
    @Inject
    lateinit var fcmTokenPersistentStorage: FcmTokenPersistentStorage

    @Inject
    lateinit var fcmTokenRallaDex: FcmTokenProvider

    @Inject
    lateinit var fcmTokenRemoteStorage: FcmTokenRemoteStorage

    /**
     * Returns whatever token persistent storage holds, which may be null; setName writes to the
     * same store.
     */
    override fun getName(): String? = fcmTokenPersistentStorage.getFcmToken()

    /**
     * This reports whether FCM (Google Play services) is available on the device; the setter below
     * writes the unavailable-dialog flag instead.
     */
    override fun isEnabled(): Boolean = fcmTokenPersistentStorage.isFcmAvailableOnDevice()

    override fun setName(fcmToken: String) {
        fcmTokenPersistentStorage.saveFcmToken(fcmToken)
    }

    override fun setEnabled(isFcmUnavailableDialogShownBefore: Boolean) {
        fcmTokenPersistentStorage.setUnavailableDialogShownBefore(isFcmUnavailableDialogShownBefore)
    }

    /**
     * Flag data is kept only in the provider, apart from the persisted token.
     */
    override fun cacheFcmTokenData(fcmTokenData: FcmTokenFlags) {
        fcmTokenRallaDex.set(fcmTokenData)
    }

    override fun getCachedFcmTokenData(): FcmTokenFlags? = fcmTokenRallaDex.get()

    /**
     * Both fetch methods may return null as typed, while sendFcmToken always returns a non-null
     * Single.
     */
    override fun fetchFcmTokenData(url: String): Single<*>? = fcmTokenRemoteStorage.fetchPushNotification(url)
    override fun fetchFcmToken(): Single<*>? = fcmTokenRemoteStorage.fetchFcmToken()
    override fun sendFcmToken(url: String, fcmToken: String): Single<*> {
        return fcmTokenRemoteStorage.forwardFcmToken(url, fcmToken)
    }
}
