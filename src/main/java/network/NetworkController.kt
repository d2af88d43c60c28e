/*
 * Builds Retrofit service proxies and caches Retrofit instances by RetroFitDispatcherKey. Both
 * public methods fold their arguments into a key, call the synchronized getOrCreateRetrofit, and
 * turn any Throwable into a logged null. A cached instance is reused only when a crypto session is
 * passed and it is the same object as at the most recent build. Otherwise a fresh OkHttp client
 * and Retrofit are built and cached under the key.
 */
package network

import android.content.Context
import android.util.Log
import app.network.TsCallAdapterFactory
import com.google.gson.GsonBuilder
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.RetrofitDispatcherConfig
import com.ts.coresdk.RetrofitDispatcherFullConfig
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.session.CryptoSession
import com.ts.coresdk.network.remote.controller.RetroFitDispatcherKey
import network.interceptor.CryptoInterceptor
import network.interceptor.HeaderInterceptor
import network.interceptor.RetryInterceptor
import network.interceptor.ServerLogger
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkController {

    private val retrofitCache = mutableMapOf<RetroFitDispatcherKey, Retrofit>()
    /**
     * Identity hash of the crypto session from the most recent build. It is one value shared by
     * all keys, and null when that build had no session.
     */
    private var cryptoSessionHash: Int? = null

    /**
     * A null config falls back to a default RetrofitDispatcherFullConfig. No crypto session is
     * passed on this path, so under the reuse rule every call builds a new Retrofit.
     */
    fun <T : Any> createService(
        context: Context,
        info: ITSModuleInfo,
        retroFitConfig: RetrofitDispatcherFullConfig?,
        apiUrl: String,
        serviceClass: Class<T>
    ): T? {
        return try {
            val config = retroFitConfig ?: RetrofitDispatcherFullConfig()
            val key = RetroFitDispatcherKey(
                apiUrl,
                config.forbiddenUrls,
                config.gzipEnabled,
                config.additionalHeaders,
                config.maxParallelRequest,
                config.retryCount,
                config.connectionTimeoutInSeconds,
                config.name
            )

            val retrofit = getOrCreateRetrofit(context, info, apiUrl, key, null)
            retrofit.create(serviceClass)
        } catch (e: Throwable) {
            TSLog.e(context, info, "caught an error in TSNetworkController.createII ", e)
            null
        }
    }

    fun <T : Any> createServiceWithConfig(
        context: Context,
        info: ITSModuleInfo,
        apiUrl: String,
        forbiddenUrls: List<String>?,
        serviceClass: Class<T>,
        gzipEnabled: Boolean?,
        additionalHeaders: Map<String, String>?,
        retryEnabled: Boolean,
        config : RetrofitDispatcherConfig?,
        cryptoSession: CryptoSession?
    ): T? {
        return try {
            // retryCount becomes 2 when retryEnabled is true and null otherwise. The timeout slot
            // is always null, so clients built here use the 35 second default.
            val key = RetroFitDispatcherKey(
                apiUrl,
                forbiddenUrls,
                gzipEnabled,
                additionalHeaders,
                config?.maxParallelRequest,
                if (retryEnabled) 2 else null,
                null,
                config?.name
            )
            val retrofit = getOrCreateRetrofit(context, info, apiUrl, key, cryptoSession)
            retrofit.create(serviceClass)
        } catch (e: Throwable) {
            TSLog.e(context, info, "caught an error in TSNetworkController.create ", e)
            null
        }
    }

    /**
     * Synchronized, so the cache lookup, the build and both writes happen as one step across
     * threads.
     */
    @Synchronized
    private fun getOrCreateRetrofit(
        context: Context,
        info: ITSModuleInfo,
        apiUrl: String,
        key: RetroFitDispatcherKey,
        cryptoSession: CryptoSession?
    ): Retrofit {
        Log.d("TSNetworkController" , "CreateOrGetRetrofit cryptoSession is ${if (cryptoSession == null) "null" else "not null"}")
        val incomingCryptoHash = cryptoSession?.let { System.identityHashCode(it) }  // identity hash tells crypto session instances apart
        // Example: key A is built with session S1, then key B with S2. A later call for A with S1
        // rebuilds, because the recorded hash is now that of S2.
        val existingRetrofit = retrofitCache[key]

        // Reuse only if same key AND same crypto session instance
        val isSameCrypto = (cryptoSessionHash == incomingCryptoHash)

        // If Retrofit exists, crypto hash is same and a crypto session is given → reuse
        if (existingRetrofit != null && isSameCrypto) {
            // With no crypto session both hashes may be null and match, yet reuse is still
            // refused. The rebuilt instance then overwrites the cached one.
            if (cryptoSession != null) {
                TSLog.d(context, info, "Reusing Retrofit with same cryptoSession.")
                return existingRetrofit
            }
        }

        // Otherwise → build a new Retrofit instance
        val serverLogger = ServerLogger(context, info)
        val logging = HttpLoggingInterceptor(serverLogger)
        logging.level = HttpLoggingInterceptor.Level.BODY

        // The key's timeout, or 35 seconds when unset, applies to both read and write. The connect
        // timeout stays at OkHttp's default.
        val connectionTimeoutLong = key.connectionTimeoutInSeconds ?: 35L

        // Application interceptors run in the order added: logging, then retry, then crypto. The
        // header interceptor is a network interceptor, so it runs after all of them.
        val client = OkHttpClient.Builder()
            .readTimeout(connectionTimeoutLong, TimeUnit.SECONDS)
            .writeTimeout(connectionTimeoutLong, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addNetworkInterceptor(HeaderInterceptor(key.gzipEnabled, key.additionalHeaders))
            .addInterceptor(RetryInterceptor(context, info, key.retryCount))
            .addInterceptor(CryptoInterceptor(context, info, cryptoSession))
            .apply {
                // Each build gets its own Dispatcher, so maxRequestsPerHost limits calls per host
                // within this client only. Without a max, the builder's default dispatcher is
                // used.
                key.maxParallelRequest?.toInt()?.let {
                    dispatcher(Dispatcher().apply { maxRequestsPerHost = it })
                }
            }
            .build()

        // Lenient parsing accepts slightly malformed JSON. With HTML escaping off, characters such
        // as < and = are written as they are.
        val gson = GsonBuilder().setLenient().disableHtmlEscaping().create()

        // Retrofit requires baseUrl to end with '/' and throws otherwise. The public callers catch
        // that and return null.
        val retrofit = Retrofit.Builder()
            .baseUrl(apiUrl)
            .addCallAdapterFactory(TsCallAdapterFactory(context, key.forbiddenUrls, info))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()

        // Cache the new Retrofit instance
        retrofitCache[key] = retrofit
        cryptoSessionHash = incomingCryptoHash

        return retrofit
    }
}
