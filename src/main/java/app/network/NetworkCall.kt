/*
 * Runs a Retrofit call and turns its outcome into a TSNetworkResponse. execute does this
 * synchronously, while enqueue does it through a Retrofit Callback. On both paths thrown
 * exceptions are caught and reported as error responses instead of escaping to the caller.
 */
package app.network

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import java.io.IOException
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A concrete implementation of the TSCall interface
 * This class can be used to make network calls
 */
class NetworkCall(
    private val context: Context,
    private val call: Call<Any>,
    private val startTime: Long,
    private val moduleInfo: ITSModuleInfo
) : TSCall<Any?> {

    /**
     * Logs at debug level first; a null message is logged as the string "null". An IOException
     * maps to TSNetworkError, and anything else maps to UnknownError with no response code.
     */
    private fun toErrorResponse(e: Throwable): TSNetworkResponse<Any?> {
        TSLog.d(context, moduleInfo, e.message.toString())
        return if (e is IOException)
            TSNetworkResponse.TSNetworkError(e)
        else
            TSNetworkResponse.UnknownError(null, e)
    }

    private fun toNetworkResponse(response: Response<Any>): TSNetworkResponse<Any?> {
        // Elapsed time is counted from startTime, which is set when this object is created, not
        // when execute or enqueue runs. For example, startTime 1000 and a response handled at 1350
        // gives 350 ms.
        val requestTime = System.currentTimeMillis() - startTime
        val body = response.body()
        val responseCode = response.code()
        val errorBody = response.errorBody()
        try {
            // isSuccessful means a 2xx code, so 204 yields Success with a null body. A 404 with an
            // error body yields ApiError(404), and a 404 without one yields UnknownError(404,
            // null).
            return if (response.isSuccessful) {
                TSNetworkResponse.Success(
                    body,
                    response.headers().toMultimap(),
                    requestTime
                )
            } else if (errorBody != null) {
                TSNetworkResponse.ApiError(
                    errorBody,
                    responseCode
                )
            } else {
                TSNetworkResponse.UnknownError(responseCode, null)
            }
        } catch (t: Throwable) {
            // A throwable raised while building the response still keeps the HTTP code.
            return TSNetworkResponse.UnknownError(responseCode, t)
        }
    }

    override fun request(): Request {
        return call.request()
    }

    override fun execute(): TSNetworkResponse<Any?> {
        try {
            val response = call.execute()
            return toNetworkResponse(response)
        } catch (e: Throwable) {
            TSLog.e(context, moduleInfo, "Caught an error in execute", e)
            return toErrorResponse(e)
        }
    }

    override fun enqueue(callback: TSCallback<Any?>) {
        try {
            call.enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    val tsNetworkResponse = if (throwable is IOException) {
                        TSNetworkResponse.TSNetworkError(throwable)
                    } else {
                        TSNetworkResponse.UnknownError(null, throwable)
                    }
                    callback.error(tsNetworkResponse)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Catches failures from building the response or from callback.success itself,
                    // and reports them as an error with no code.
                    try {
                        val tsNetworkResponse = toNetworkResponse(response)
                        callback.success(tsNetworkResponse)
                    } catch (t: Throwable) {
                        TSLog.e(context, moduleInfo, "Failed to process response", t)
                        callback.error(TSNetworkResponse.UnknownError(null, t))
                    }
                }
            })
        } catch (t: Throwable) {
            TSLog.e(context, moduleInfo, "Caught an error in enqueue", t)
            callback.error(
                toErrorResponse(t)
            )
        }
    }

    override fun cancel() {
        return call.cancel()
    }

    override fun isExecuted(): Boolean {
        return call.isExecuted
    }

    override fun isCanceled(): Boolean {
        return call.isCanceled
    }

    /**
     * Clones the Retrofit call so the copy can run again, and restarts the timer at the clone's
     * creation.
     */
    override fun clone(): TSCall<Any?> {
        return NetworkCall(
            context,
            call.clone(),
            System.currentTimeMillis(),
            moduleInfo
        )
    }

}
