/*
 * Wraps each Retrofit call in a TSCall: a call is blocked when its URL contains a forbidden
 * fragment and is otherwise run as a timed NetworkCall.
 */
package app.network

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class UrlFilterCallAdapter(
    private val context: Context,
    private val responseType: Type,
    private val forbiddenUrls: List<String>?,
    private val moduleInfo: ITSModuleInfo
) : CallAdapter<Any, Any> {

    override fun responseType(): Type {
        return responseType
    }

    fun newCall(call: Call<Any>): TSCall<Any?> {
        val url = call.request().url.toString()
        // A plain substring test on the full URL. Empty entries are skipped because every URL
        // contains the empty string, and a null list forbids nothing.
        forbiddenUrls?.forEach {
            if (it.isNotEmpty() && url.contains(it)) {
                return ForbiddenCall(context, call)
            }
        }
        return NetworkCall(context, call, System.currentTimeMillis(), moduleInfo)
    }

    override fun adapt(call: Call<Any>): Any {
        return newCall(call)
    }
}
