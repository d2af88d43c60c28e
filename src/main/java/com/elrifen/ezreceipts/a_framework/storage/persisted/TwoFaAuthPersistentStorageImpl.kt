/*
 * Keeps two switches in the PreferenceStore singleton: "isPasskeyRegistered", which getFlag reads
 * and setFlag writes, and "isRememberThisDevice". For the second key, isVisibleFlag reports
 * whether it exists and isEnabledFlag reports its stored value, and only setVisibleFlag writes it.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import javax.inject.Inject
import app.phone.PreferenceStore
import repository.ToggleState

class TwoFaAuthPersistentStorageImpl @Inject constructor() : ToggleState {

    override fun getFlag(): Boolean {
        var isFlagSuccess = false
        try {
            // A key that was never written, or was removed, reads as false through the supplied
            // default.
            isFlagSuccess = PreferenceStore.getInstance().getBooleanDefault("isPasskeyRegistered", false)
        } catch (e: NullPointerException) {
        }

        return isFlagSuccess
    }

    override fun setFlag(isPasskeyRegistered: Boolean?) {
        // A null value clears the stored flag
        if (isPasskeyRegistered == null) {
            PreferenceStore.getInstance().remove("isPasskeyRegistered")
            return
        }
        PreferenceStore.getInstance().putBoolean("isPasskeyRegistered", isPasskeyRegistered)
    }

    override fun isVisibleFlag(): Boolean {
        try {
            // Reports only whether the key exists. After setVisibleFlag(false) this is true while
            // isEnabledFlag is false, and only setVisibleFlag(null) makes it false.
            return PreferenceStore.getInstance().contains("isRememberThisDevice")
        } catch (e: NullPointerException) {
        }

        return false
    }

    override fun isEnabledFlag(): Boolean {
        try {
            return PreferenceStore.getInstance().getBoolean("isRememberThisDevice")
        } catch (e: NullPointerException) {
        }

        return false
    }

    override fun setVisibleFlag(isDeviceRemembered: Boolean?) {
        try {
            // A null value clears the stored flag
            if (isDeviceRemembered == null) {
                PreferenceStore.getInstance().remove("isRememberThisDevice")
                return
            }
            PreferenceStore.getInstance().putBoolean("isRememberThisDevice", isDeviceRemembered)
        } catch (e: NullPointerException) {
        }

    }

    class NullPointerException : RuntimeException()

}
