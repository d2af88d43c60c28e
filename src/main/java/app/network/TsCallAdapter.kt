/*
 * Adapts every Retrofit call into an IncorrectReturnCall, so each call it wraps fails with the
 * fixed return-type error. The response type is reported unchanged.
 */
package app.network

import android.content.Context
import com.ts.coresdk.TSCall
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class TsCallAdapter(
    private val context: Context,
    private val responseType: Type
) : CallAdapter<Any, Any> {
    fun newCall(call: Call<Any>): TSCall<Any?> {
        return IncorrectReturnCall(context, call)
    }

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<Any>): Any {
        return newCall(call)
    }
}
