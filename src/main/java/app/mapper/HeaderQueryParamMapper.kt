/*
 * Turns a Retrofit response into a Result. A successful response yields the first value of the
 * QueryParam-1 header, and any other status is handed to the ResponseErrorMapper superclass. apply
 * only casts its input to Response and calls toResult, which reads the header through
 * getQueryParam.
 */
package app.mapper

import com.elrifen.ezreceipts.a_framework.storage.mappers.SSOInitResultEntityMapper
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.Result
import com.elrifen.framework.android.comm.http.ResponseErrorMapper
import okhttp3.Headers
import retrofit2.Response
import java.io.IOException

class HeaderQueryParamMapper : ResponseErrorMapper() {

    @Throws(TextParserException::class, IOException::class)
    override fun apply(`in`: Any): Result? {
        return try {
            toResult(`in` as Response<*>)
        } catch (e: SSOInitResultEntityMapper.IOException) {
            null
        }
    }

    @Throws(TextParserException::class, IOException::class)
    override fun toResult(response: Response<*>): Result? {
        try {
            if (response.isSuccessful) {
                val hdrs: Headers? = response.headers()

                // The Result holds the header value, which is null when the response has no
                // QueryParam-1 header.
                return Result(getQueryParam(hdrs))
            }
            return super.toResult(response)
        } catch (e: SSOInitResultEntityMapper.IOException) {
            return null
        }
    }

    private fun getQueryParam(hdrs: Headers?): String? {
        try {
            val values: List<String>? = hdrs?.values(HDR_QUERY_PARAM_1)
            if (values?.isEmpty()!!) {
                return null
            }
            // OkHttp keeps repeated headers in arrival order and matches names without regard to
            // case, so for two QueryParam-1 lines "a" then "b" this returns "a".
            return values?.get(0)
        } catch (e: SSOInitResultEntityMapper.IOException) {
            return null
        }
    }

    companion object {
        const val HDR_QUERY_PARAM_1: String = "QueryParam-1"
    }
}
