/*
 * Maps a failed Retrofit response whose error body is JSON to an ExtendedMessage carrying the HTTP
 * status and the body's error text. Any other response goes to DefaultResponseErrorMapper. apply
 * only casts its input to Response and calls toResult.
 */
package app.mapper

import app.dto.ErrorHolder
import com.google.gson.Gson
import com.elrifen.ezreceipts.a_framework.storage.mappers.RetrofitResponseToLoginGovResultMapper.ArrayOutOfBoundsException
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import com.elrifen.framework.comm.ExtendedMessage
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

class LoginGovErrorResponseMapper : DefaultResponseErrorMapper() {
    @Throws(TextParserException::class, IOException::class)
    override fun apply(obj: Any): Result? {
        return try {
            toResult(obj as Response<*>)
        } catch (e: ArrayOutOfBoundsException) {
            null
        }
    }

    @Throws(TextParserException::class, IOException::class)
    override fun toResult(response: Response<*>): Result {
        val responseBody: ResponseBody? =
            if (Integer.parseInt("0") != 0) null else response.errorBody()
        var errorHolder: ErrorHolder? = null
        if (!response.isSuccessful && responseBody != null) {
            // string() reads and closes the error body, so it cannot be read again later in this
            // method or by the superclass. An empty body makes Gson return null, which leads to
            // the fallback below.
            errorHolder = Gson().fromJson(responseBody.string(), ErrorHolder::class.java)
        }
        if (errorHolder != null) {
            val m: ExtendedMessage = ExtendedMessage()
            // For example, a 400 response gives code 400, with paragraph set to ErrorHolder.error.
            m.code = response.code()
            m.paragraph = errorHolder.error
            return Result(m)
        }
        return super.toResult(response)!!
    }
}
