/*
 * Keeps the FCM token and a dialog-shown flag in the PreferenceStore singleton and asks Google
 * Play services whether they are usable on this device. Token reads and writes share the
 * "gcmToken" key, so saveFcmToken overwrites the value that getFcmToken returns.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.logging.LogManager
import app.phone.PreferenceStore
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.elrifen.ezreceipts.EzReceiptsApp
import javax.inject.Inject
import fcm.FcmTokenPersistentStorage
import app.logging.Logger2

class FcmTokenPersistentStorageImpl @Inject constructor() : FcmTokenPersistentStorage {
    private val logger: Logger2 = LogManager.getInstance().getLogger(FcmTokenPersistentStorageImpl::class.java)

    override fun setUnavailableDialogShownBefore(isFcmUnavailableDialogShownBefore: Boolean) {
        val lPreferenceStore = PreferenceStore.getInstance()
        // Stored under its own key; nothing in this class reads it back.
        lPreferenceStore.putBoolean("prefIsGcmUnavailableDialogShowedBefore",isFcmUnavailableDialogShownBefore)
    }

    override fun getFcmToken(): String? {
        val lPreferenceStore = PreferenceStore.getInstance()
        return lPreferenceStore.getString("gcmToken")
    }

    override fun saveFcmToken(fcmToken: String) {
        val lPreferenceStore = PreferenceStore.getInstance()
        lPreferenceStore.putString("gcmToken", fcmToken)
    }

    override fun isFcmAvailableOnDevice(): Boolean {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(EzReceiptsApp.getInstance())
        // Any code other than SUCCESS counts as unavailable, including codes the user could
        // resolve.
        val noGoogleServices = resultCode != ConnectionResult.SUCCESS
        logger.e("FCM at device level is available: " + !noGoogleServices)
        return !noGoogleServices
    }
}
