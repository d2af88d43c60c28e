/*
 * Builds service instances through NetworkController for a base URL and service class. Each create
 * overload wraps the call in runCatching, logs any failure through TSLog.e with the same context
 * and module info, and returns null instead of throwing. The first takes a full dispatcher config
 * and calls createService; the other two call createServiceWithConfig with names, cache, header,
 * retry and config options, differing only in whether a CryptoSession is passed.
 */
package com.ts.coresdk

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.ts.coresdk.crypto.session.CryptoSession
import network.NetworkController

@Keep
object TSNetworkManager {
    /**
     * Creates an instance of the given service class for the given base URL.
     * Returns null if the creation fails.
     */
    fun <T : Any> create(
        context: Context,
        info: ITSModuleInfo,
        config: RetrofitDispatcherFullConfig? = null,
        baseUrl: String,
        serviceClass: Class<T>
    ): T? = runCatching {
        Log.d("TSNetworkManager", "Creating network manager 1")
        // Any exception here becomes a null result, so every caller must null-check the returned
        // service.
        NetworkController.createService(context, info, config, baseUrl, serviceClass)
    }.onFailure { e ->
        TSLog.e(context, info, "error in TSNetworkManager.create", e)
    }.getOrNull()

    fun <T : Any> create(
        context: Context,
        info: ITSModuleInfo,
        baseUrl: String,
        names: List<String>?,
        serviceClass: Class<T>,
        useCache: Boolean = true,
        headers: Map<String, String>? = null,
        allowRetry: Boolean = false,
        config: RetrofitDispatcherConfig? = null
    ): T? {
        Log.d("TSNetworkManager", "Creating network manager 2")
        return runCatching {
            // The final null is the session argument, so services built by this overload carry no
            // CryptoSession; a call that omits session resolves here.
            NetworkController.createServiceWithConfig(
                context,
                info,
                baseUrl,
                names,
                serviceClass,
                useCache,
                headers,
                allowRetry,
                config,
                null
            )
        }
            .onFailure { e -> TSLog.e(context, info, "error in TSNetworkManager.create", e) }
            .getOrNull()
    }

    fun <T : Any> create(
        context: Context,
        info: ITSModuleInfo,
        baseUrl: String,
        names: List<String>?,
        serviceClass: Class<T>,
        useCache: Boolean = true,
        headers: Map<String, String>? = null,
        allowRetry: Boolean = false,
        config: RetrofitDispatcherConfig? = null,
        session: CryptoSession? = null
    ): T? {
        Log.d("TSNetworkManager", "Creating network manager 3")
        return runCatching {
            // Failures log "create3" rather than "create", which tells this overload apart from
            // the other two in the log.
            NetworkController.createServiceWithConfig(
                context, info, baseUrl, names, serviceClass, useCache, headers, allowRetry, config, session
            )
        }.onFailure { e ->
            TSLog.e(context, info, "error in TSNetworkManager.create3", e)
        }.getOrNull()
    }
}
