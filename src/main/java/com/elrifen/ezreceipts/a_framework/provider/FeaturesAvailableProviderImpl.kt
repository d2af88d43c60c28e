/*
 * Answers which app features this build offers. Most checks return fixed constants, and the rest
 * query the device: external storage, camera, notification permission, screen lock and fingerprint
 * hardware, all through the EzReceiptsApp instance or platform APIs. Two getters catch the
 * platform NullPointerException by its full name and report false.
 */
package com.elrifen.ezreceipts.a_framework.provider

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import com.elrifen.ezreceipts.EzReceiptsApp
import providers.FeaturesAvailableProvider
import app.phone.DateFormatter
import javax.inject.Inject

class FeaturesAvailableProviderImpl @Inject constructor() : FeaturesAvailableProvider {

    override fun isFeatureBDisabled() = false

    override fun isFeatureCEnabled() = true

    override fun isFeatureDEnabled() = true

    override fun isFeatureEEnabled() = true

    override val isExternalStorageMounted: Boolean
        get() = try {
            // Only a read-write mount matches MEDIA_MOUNTED; a read-only mount or removed media
            // reports false.
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        } catch (e: kotlin.NullPointerException) {
            false
        }

    override val hasCamera: Boolean
        get() = try {
            // FEATURE_CAMERA means a camera facing away from the screen, so a device with only a
            // front camera reports false.
            EzReceiptsApp.getInstance()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)
        } catch (e: kotlin.NullPointerException) {
            false
        }

    override fun isFeatureGEnabled() = true

    override fun isFeatureHEnabled() = true

    override fun isFeatureIEnabled() = true

    override fun isFeatureJDisabled() = false

    override fun isFeatureKDisabled() = false

    override fun isFeatureLDisabled() = false

    override val canPostNotifications: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS became a runtime permission in API 33 (TIRAMISU), so only those
            // versions ask DateFormatter.hasPermission.
            DateFormatter.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Pre api 33 default to true
            true
        }

    override fun isFeatureNEnabled() = true

    override fun isFeatureOEnabled() = true

    override val isDeviceSecure: Boolean
        get() {
            // isKeyguardSecure is true when a PIN, pattern or password protects the lock screen,
            // or when a locked SIM is present.
            val km =
                EzReceiptsApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return km.isKeyguardSecure
        }

    /**
     * The chat is part of this build; whether a user sees it is the employer's setting
     * (SessionUseCaseImpl.isChatEnabled).
     */
    override fun isChatAvailable() = true

    /**
     * These overrides return fixed values, so the features they report cannot be switched off at
     * runtime in this build.
     */
    override fun isActiveSessionEnabled() = true

    override fun isCommuterCurrentBenefitsEnabled() = true

    override fun isEmployeeSettingsEnabled() = true

    override fun isPinAvailable() = true

    override fun isHmrClaimEnabled() = true

    override fun isFeatureOptionEnabled() = true

    override fun isAvailable() = true

    override fun isFsaStoreLinkAvailable() = true

    /** A biometric login needs a fingerprint sensor. */
    override fun shouldShowBiometricsUI() =
        EzReceiptsApp.getInstance().packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)

    /**
     * Within this class this name means the nested type, so the catch clauses above name the
     * platform exception in full.
     */
    private class NullPointerException : RuntimeException()
}
