/*
 * Parses a retrofit response into a Result that wraps a ResultWrapper. A successful response is
 * parsed as RolloverSummary, and code 450 is parsed as SubmissionResult. Any other code goes to
 * the base ResponseErrorMapper.
 */
package response.mapping

import com.google.gson.Gson
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.ResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import java.io.IOException
import java.util.Objects
import pnp.ResultWrapper
import pnp.RolloverSummary
import pnp.SubmissionResult
import retrofit2.Response

class HccrResultParser : ResponseErrorMapper() {
    @Throws(TextParserException::class, IOException::class)
    override fun apply(ro: Any): Any {
        val response = ro as Response<*>
        return if (response.isSuccessful) {
            val gson = Gson()
            // The JSON comes from body().toString(), so the body's string form must itself be
            // JSON.
            val data =
                gson.fromJson(response.body().toString(), RolloverSummary::class.java) as RolloverSummary
            Result(ResultWrapper(data))
        } else if (response.code() == 450) {
            val gson = Gson()
            val data =
                gson.fromJson(
                    Objects.requireNonNull(response.errorBody())!!.string(),
                    SubmissionResult::class.java
                ) as SubmissionResult
            Result(ResultWrapper(data))
        } else {
            super.apply(response)
        }
    }
}
