/*
 * An OkHttp interceptor that calls proceed up to maxRetries times, retrying when a call throws
 * IOException or returns 429, 503 or 504, and waiting three seconds between attempts. Any other
 * response is returned at once, while a retryable response is closed before the next attempt. When
 * all attempts fail, the last IOException is thrown if there was one, else a generic IOException.
 */
package network.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.network.exceptions.TSNoConnectivityException
import java.io.IOException
import kotlin.math.max
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val context: Context, private val moduleInfo: ITSModuleInfo, retries: Int?): Interceptor {
    /**
     * Counts total attempts, not extra retries: null, 0 or a negative value give 1 attempt; 3
     * gives up to 3 calls to proceed.
     */
    private val maxRetries = max(1, retries ?: 1)

    @Throws(IOException::class)
    private fun hasNetwork(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)!! as ConnectivityManager
        val activeNetwork: Network? = connectivityManager.activeNetwork
        // True only with both INTERNET and VALIDATED capabilities; no active network gives null
        // capabilities and so false.
        return connectivityManager.getNetworkCapabilities(activeNetwork).hasInternetCapability()
    }

    private fun isRetryableCode(code: Int): Boolean {
        return code == 429 || code == 503 || code == 504
    }

    private fun NetworkCapabilities?.hasInternetCapability(): Boolean {
        if (this == null) {
            return false
        }
        return this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && this.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var ioException: IOException? = null
        var attemptCount = 1
        try {
            TSLog.d(context, moduleInfo, "retry interception")
            val request = chain.request()

            var response: Response? = null
            while (attemptCount <= maxRetries) {
                TSLog.d(context, moduleInfo, "try to connect  $attemptCount")
                // connectivity is only checked before the last attempt
                if (attemptCount == maxRetries) {
                    if (!hasNetwork()) {
                        // With maxRetries 1 this check runs before the only attempt; the exception
                        // is wrapped in IOException by the outer catch.
                        throw TSNoConnectivityException()
                    }
                }
                try {
                    TSLog.d(context, moduleInfo, "retry request")
                    response = chain.proceed(request)

                    if (!isRetryableCode(response.code) || response.isSuccessful) {
                        return response // return the response if successful or not retryable status code
                    }
                    // The response must be closed before proceed is called again, or OkHttp
                    // rejects the new request while the previous one is still open.
                    response.close()
                } catch (e : IOException) { // retryable exception
                    ioException = e
                    TSLog.d(context, moduleInfo, "retry IOException $ioException")
                }

                if (attemptCount == maxRetries) {
                    break // stop retrying if attempt count is at the limit
                }

                try {
                    Thread.sleep(3000) // wait for 3 seconds before the next attempt
                } catch (e: InterruptedException) {
                    try {
                        // Restores the interrupt flag; the loop then continues to the next attempt
                        // without waiting.
                        Thread.currentThread().interrupt()
                    } catch (t: Throwable) {
                        TSLog.e(context, moduleInfo, "retry InterruptedException $e")
                    }
                }
                attemptCount++

            }
        } catch (t: Throwable) {
            TSLog.e(context, moduleInfo, "retry Throwable $t")
            throw IOException(t)
        }

        // With maxRetries 2, an IOException on attempt 1 and a 503 on attempt 2 throws the
        // attempt-1 exception.
        if (ioException != null) {
            throw ioException
        }

        TSLog.e(context, moduleInfo, "Request failed after exhausting all retries")
        throw IOException("Request failed after exhausting all retries")
    }

    companion object
}
