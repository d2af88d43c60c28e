/*
 * A TSCall produced by TsCallAdapter that never runs its request. Like ForbiddenCall, it answers
 * both execute and enqueue with one fixed return-type error, and only request, cancel and the
 * status flags reach the wrapped call.
 */
package app.network

import android.content.Context
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSNetworkResponse
import okhttp3.Request
import retrofit2.Call

class IncorrectReturnCall(
    private val context: Context,
    private val call: Call<Any>
) : TSCall<Any?> {

    override fun request(): Request {
        return call.request()
    }

    override fun execute(): TSNetworkResponse<Any?> {
        return INCORRECT_RETURN_ERROR
    }

    /**
     * The error is delivered synchronously, and success is never called.
     */
    override fun enqueue(callback: TSCallback<Any?>) {
        callback.error(INCORRECT_RETURN_ERROR)
    }

    override fun cancel() {
        call.cancel()
    }

    override fun isExecuted(): Boolean {
        return call.isExecuted
    }

    override fun isCanceled(): Boolean {
        return call.isCanceled
    }

    override fun clone(): TSCall<Any?> {
        return IncorrectReturnCall(context, call)
    }

    companion object {
        private val INCORRECT_RETURN_ERROR: TSNetworkResponse.TSExternalNetworkError =
            TSNetworkResponse.TSExternalNetworkError("Return type is incorrect")
    }
}
