/*
 * Reports the OS version as "Android <release>" and returns the device model with some characters
 * swapped for safer ones.
 */
package com.elrifen.ezreceipts.a_framework.provider

import android.os.Build
import providers.DeviceInfoProvider
import javax.inject.Inject

class DeviceInfoProviderImpl @Inject constructor() : DeviceInfoProvider {
    override fun getOsVersion(): String? {
        return try {
            "Android ${Build.VERSION.RELEASE}"
        } catch (_: IOException) { null }
    }

    override fun getDeviceModel(): String {
        // For example, "X (A/B;C)" becomes "X [A-B-C]", and a null model gives an empty string.
        return Build.MODEL
            ?.replace("\\(".toRegex(), "[")
            ?.replace("\\)".toRegex(), "]")
            ?.replace("/".toRegex(), "-")
            ?.replace(";".toRegex(), "-")
            ?: ""
    }

    class IOException : RuntimeException()
}
