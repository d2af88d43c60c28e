/*
 * Holds module-wide configuration: a client ID and two URLs derived from it that other code reads
 * through the getters. initialize stores the client ID and, if given one, normalizes a
 * caller-supplied URL. It then passes the resulting base URL to the config and analytics managers,
 * so any URL override must come through this call to reach them.
 */
package com.obridex.identityverification.api

import android.content.Context
import com.obridex.identityverification.bi.TSIDVBIEventsManager
import com.obridex.identityverification.config.TSIDVConfigManager

object TSIDVInitializerManager {
    private const val DEFAULT_BASE_URL: String = "https://api.idv-platform.example/"
    const val DEFAULT_BASE_URL_SUFFIX: String = "verify/"

    private var isInitialized: Boolean = false
    private var globalBaseUrl: String = DEFAULT_BASE_URL
    private var clientID: String = ""
    private var baseUrl: String = "$DEFAULT_BASE_URL$DEFAULT_BASE_URL_SUFFIX"

    fun isInitialized(): Boolean = isInitialized

    fun getBaseUrl(): String = baseUrl

    fun getGlobalBaseUrl(): String = globalBaseUrl

    fun getClientID(): String = clientID

    fun initialize(context: Context, clientID: String, baseUrl: String? = null) {
        isInitialized = true
        this.clientID = clientID
        baseUrl?.let { setBaseUrl(it) }
        TSIDVConfigManager.initialize(context, getBaseUrl(), getClientID())
        TSIDVBIEventsManager.initialize(context, getBaseUrl())
    }

    /**
     * Example: "host/verify" becomes "host/verify/", so the global URL is "host/" and the base URL
     * stays as it is. "host/api" gives the global URL "host/api/" and the base URL
     * "host/api/verify/".
     */
    private fun setBaseUrl(value: String) {
        var processedValue = value
        if (!processedValue.endsWith("/")) {
            processedValue = "$processedValue/"
        }

        // The global URL drops the verify suffix, the base URL always carries it
        globalBaseUrl = if (processedValue.contains(DEFAULT_BASE_URL_SUFFIX)) {
            processedValue.removeSuffix(DEFAULT_BASE_URL_SUFFIX)
        } else {
            processedValue
        }
        baseUrl = if (!processedValue.endsWith(DEFAULT_BASE_URL_SUFFIX)) {
            processedValue + DEFAULT_BASE_URL_SUFFIX
        } else {
            processedValue
        }
    }

}
