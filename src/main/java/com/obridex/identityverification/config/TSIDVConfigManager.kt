package com.obridex.identityverification.config

import android.content.Context
import com.obridex.identityverification.config.datasource.TSConfigDatasourceProvider
import com.obridex.identityverification.config.networking.TSIDVConfigNetworkProvider
import com.obridex.identityverification.image_processing.downloadImageForCache
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The TSIDVConfigManager is responsible for providing configuration, either a local datasource version
 * or a server fetched config
 *
 */
internal object TSIDVConfigManager {
    private val configDatasourceProvider = TSConfigDatasourceProvider
    private val configNetworkProvider = TSIDVConfigNetworkProvider
    private var fetchConfigModel: FetchConfigModel? = null
    private val mutex = Mutex()

    enum class FetchConfigSource {
        Server,
        Datasource
    }

    data class FetchConfigModel(
        val configModel: TSIDVFetchConfig,
        val fetchConfigSource: FetchConfigSource
    )

    @get:JvmName("currentConfigValue")
    val currentConfig: TSIDVFetchConfig
        get() = getCurrentConfig()

    fun getCurrentConfig(): TSIDVFetchConfig {
        /**
         * With nothing loaded, a new default is built on each call and never stored.
         */
        return fetchConfigModel?.configModel ?: TSIDVFetchConfig()
    }

    /***
     * Fetches the appropriate icon for a given reason if available
     * @param reason The reason for which the icon is needed
     * @return The icon associated with the given reason, or null if not available
     */
    fun getIconFromReason(reason: String) : String?
    {
        // For example, reason "expired" looks up "expired_icon". The result is null when no icons
        // map is configured.
        return getCurrentConfig().icons?.get(reason + "_icon")
    }

    /***
     * Fetches the config from the server, unless a server fetched config is already cached
     * @param context The context necessary for fetching the configuration
     * @return The updated TSIDVFetchConfig object, or a default one if the fetch failed
     */
    suspend fun getUpdatedConfig(context: Context): TSIDVFetchConfig {
        mutex.withLock {
            // Only a server-fetched config is reused; a datasource config still leads to a network
            // fetch. The mutex makes concurrent callers wait, so they share one fetch rather than
            // racing.
            if (fetchConfigModel?.fetchConfigSource == FetchConfigSource.Server) {
                return fetchConfigModel?.configModel!!
            }
            // A failed fetch returns a fresh default and caches nothing, so any datasource config
            // is kept and the next call tries the server again.
            return configNetworkProvider.fetchConfig(context)?.also { config ->
                config.branding?.logoUrl?.let { it.downloadImageForCache(context) }
                fetchConfigModel = FetchConfigModel(config, FetchConfigSource.Server)
            } ?: TSIDVFetchConfig()
        }
    }

    /***
     * This will prefetch the configuration for usage. The datasource version is loaded first; only if none is
     * available the configuration is fetched from the server. The branding logo is then cached.
     * @param context The Android application context
     * @param baseUrl The base URL for fetching the configuration from the server
     * @param clientId The client ID associated with the application
     */
    fun initialize(context: Context, baseUrl: String, clientId: String) {
        // Returns at once. Until this coroutine sets a model, getCurrentConfig gives defaults. It
        // holds the mutex while it reads and writes fetchConfigModel, and keeps a server config.
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
            configDatasourceProvider.fetchConfig(context, TSVerifyIDModuleInfo)?.let {
                if (fetchConfigModel?.fetchConfigSource != FetchConfigSource.Server) {
                    fetchConfigModel = FetchConfigModel(it, FetchConfigSource.Datasource)
                }
            }
            // The network provider is set up only after the datasource read, and before the server
            // fetch below.
            configNetworkProvider.initialize(baseUrl, clientId)
            // The server is asked only when the datasource gave nothing; if that fails too, the
            // model stays null.
            if (fetchConfigModel == null) {
                fetchConfigModel =
                    configNetworkProvider.fetchConfig(context)?.let { networkConfig ->
                        FetchConfigModel(
                            networkConfig,
                            FetchConfigSource.Server
                        )
                    }
            }

            val branding = fetchConfigModel?.configModel?.branding
            branding?.logoUrl?.let {
                it.downloadImageForCache(context)
            }
            }
        }
    }

    /**
     * This name shadows kotlin.Exception inside the object, and IOException here is unchecked,
     * unlike java.io.IOException.
     */
    internal open class Exception : RuntimeException()

    internal open class ParseException : RuntimeException()

    internal open class IOException : RuntimeException()
}
