/*
 * Chooses the call adapter for each service method Retrofit asks about. Methods returning a
 * parameterized TSCall get a UrlFilterCallAdapter with their response type and the forbidden URLs.
 * Every other return type gets a TsCallAdapter, whose calls always fail.
 */
package app.network

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class TsCallAdapterFactory(
    private val context: Context,
    private val forbiddenUrls: List<String>?,
    private val moduleInfo: ITSModuleInfo
) : CallAdapter.Factory() {

    override fun get(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(type) != TSCall::class.java) {
            return TsCallAdapter(context, String::class.java)
        } else {
            // A raw TSCall with no type argument fails this check with IllegalStateException.
            check(type is ParameterizedType)
            val responseType = getParameterUpperBound(0, type)
            return if (responseType != null) {
                UrlFilterCallAdapter(context, responseType, forbiddenUrls, moduleInfo)
            } else {
                TsCallAdapter(context, String::class.java)
            }
        }
    }
}
