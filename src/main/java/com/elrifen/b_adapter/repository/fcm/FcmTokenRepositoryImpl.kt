package com.elrifen.b_adapter.repository.fcm

import app.repository.SettingsStore

import com.elrifen.d_entity.bean.FcmTokenFlags

import javax.inject.Inject

import fcmtokenstorage.FcmTokenPersistentStorage
import fcmtokenstorage.FcmTokenRemoteStorage
import fcmtokenstorage.FcmTokenRallaDex

import result.Result

import reactive.Response2

class FcmTokenRepositoryImpl : SettingsStore {
    @Inject
    lateinit var fcmTokenPersistentStorage: FcmTokenPersistentStorage

    @Inject
    lateinit var fcmTokenRallaDex: FcmTokenRallaDex

    @Inject
    lateinit var fcmTokenRemoteStorage: FcmTokenRemoteStorage

    override val name: String?
        get() = fcmTokenPersistentStorage.getFcmToken()

    /**
     * This reports whether the unavailable dialog has been shown before, not whether push is on.
     */
    override val isEnabled: Boolean
        get() = fcmTokenPersistentStorage.isFcmUnavailableDialogShownBefore()

    override fun setName(fcmToken: String) {
        fcmTokenPersistentStorage.saveFcmToken(fcmToken)
    }

    override fun setEnabled(isFcmUnavailableDialogShownBefore: Boolean) {
        fcmTokenPersistentStorage.setFcmUnavailableDialogShownBefore(isFcmUnavailableDialogShownBefore)
    }

    /**
     * This is held only in volatile storage. The persisted token and dialog flag are separate.
     */
    override fun cacheFcmTokenData(fcmTokenData: FcmTokenFlags) {
        fcmTokenRallaDex.put(fcmTokenData)
    }

    override fun getCachedFcmTokenData(): FcmTokenFlags? = fcmTokenRallaDex.get()

    /**
     * Both fetches may return null instead of a stream, so callers must check. sendFcmToken always
     * returns one.
     */
    override fun fetchFcmTokenData(url: String): Response2<Result<FcmTokenFlags>>? = fcmTokenRemoteStorage.fetchFcmTokenData(url)
    override fun fetchFcmToken(): Response2<Result<FcmTokenFlags>>? = fcmTokenRemoteStorage.fetchFcmToken()
    override fun sendFcmToken(url: String, fcmToken: String): Response2<Result<FcmTokenFlags>> {
        return fcmTokenRemoteStorage.sendFcmToken(url, fcmToken)
    }
}
