package com.obridex.identityverification.logic.imagedetction.imp.networking.manager

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import com.obridex.identityverification.api.TSIDVInitializerManager
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSNetworkManager

internal object TSIDVNetworkManager {

    /**
     * Shared by every service this object creates. Platform, model and client ID are read once,
     * when the object is first used, so a client ID set later is not picked up.
     */
    private val additionalHeaders: MutableMap<String, String> = mutableMapOf(
        Pair(TS_PLATFORM, TS_ANDROID_PLATFORM),
        Pair(TS_DEVICE_MODEL, Build.MODEL.toString()),
        Pair(TS_CLIENT_ID, TSIDVInitializerManager.getClientID())
    )

    /**
     * Returns the same mutable map on every call, not a copy. App version and device ID are looked
     * up only until they are found; the SDK version is rewritten every time.
     */
    private fun collectHeaders(context: Context, moduleInfoCoreImp: ITSModuleInfo): MutableMap<String, String> {
        additionalHeaders.also { headers ->
            if (!headers.containsKey(TS_APP_VERSION)) {
                val packageInfo = context.packageManager.getPackageInfoCompat(context.packageName, 0)
                // A null versionName leaves the header out, so the lookup runs again on the next
                // call.
                packageInfo.versionName?.also { headers[TS_APP_VERSION] = it }
            }

            if (!headers.containsKey(TS_DEVICE_ID)) {
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                // A null ANDROID_ID leaves the header out and is retried on the next call.
                androidId?.also { headers[TS_DEVICE_ID] = it }
            }

            // Overwritten each call because the module info passed in may differ between callers.
            headers[TS_SDK_VERSION] = moduleInfoCoreImp.version()
        }
        return additionalHeaders
    }

    private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
        // From API 33 the int-flags overload is deprecated in favour of PackageInfoFlags; older
        // levels only have the int version.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
    }

    /**
     * Use this method to create a service from the TSNetworkManager with the IDV headers attached.
     *
     * @param context The context needed to create the class.
     * @param moduleInfoCoreImp The module/library information.
     * @param baseUrl The url of the server that will be called by the service.
     * @param forbiddenUrls A list of endpoints and substrings to be ignored by the network manager.
     * @param service The class of the service to create.
     * @param retryable Whether requests may be retried automatically.
     *
     * @return The newly created service.
     * */
    fun <T : Any> create(
        context: Context,
        moduleInfoCoreImp: ITSModuleInfo,
        baseUrl: String,
        forbiddenUrls: List<String>?,
        service: Class<T>,
        retryable: Boolean = false
    ) : T? {
        // Beta endpoints are always off here, and retries happen only when the caller passes
        // retryable = true.
        return TSNetworkManager.create(
            context = context,
            info = moduleInfoCoreImp,
            baseUrl = baseUrl,
            names = forbiddenUrls,
            serviceClass = service,
            headers = collectHeaders(context, moduleInfoCoreImp),
            allowRetry = retryable
        )
    }
    private const val TS_PLATFORM = "ts-platform"
    private const val TS_APP_VERSION = "ts-app-version"
    private const val TS_DEVICE_MODEL = "ts-device-model"
    private const val TS_DEVICE_ID = "ts-device-id"
    private const val TS_SDK_VERSION = "ts-sdk-version"
    private const val TS_CLIENT_ID = "ts-client-id"
    private const val TS_ANDROID_PLATFORM = "android"
}
