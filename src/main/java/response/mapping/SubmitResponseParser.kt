/*
 * Turns a submit response into a Result. A successful response yields a map from old to new
 * dependent ids, read from a NewDependentIDs cookie. Code 450 yields an ExtendedMessage with that
 * code. Any other code goes to the base ResponseErrorMapper.
 */
package response.mapping

import app.logging.LogManager
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.ResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import com.elrifen.framework.comm.ExtendedMessage
import java.io.IOException
import java.net.URLDecoder
import app.logging.Logger2
import okhttp3.Headers
import retrofit2.Response

class SubmitResponseParser : ResponseErrorMapper() {
    private val logger: Logger2 = LogManager.getInstance().getLogger(
        SubmitResponseParser::class.java
    )

    /**
     * 解析返回头中的 NewDependentIDs，返回 id 映射
     * @param headers
     * @return
     */
    private fun parseNewDependentIds(
        headers: Headers
    ): MutableMap<Long, Long> {
        // The cookie values are read under "Set-Cookie", with "set-cookie" tried only when that
        // returns nothing.
        var mimeType = headers.values("Set-Cookie")
        if (mimeType.isEmpty()) {
            mimeType = headers.values("set-cookie")
        }
        val dependentIdMap = HashMap<Long, Long>()
        var newDependentIds: String? = null
        // The last matching cookie wins. The value runs from the first '=' to the first ';', or to
        // the end of a cookie without ';'. Example: "NewDependentIDs=12%3A34%7C56%3A78; Path=/" gives
        // "12%3A34%7C56%3A78".
        for (cookie in mimeType) {
            if (cookie.contains("NewDependentIDs")) {
                newDependentIds =
                    cookie.substring(cookie.indexOf("=") + 1).substringBefore(";")
            }
        }

        // Logs at error level on every call, printing null when no matching cookie exists.
        logger.e("NewDependentIDs header:$newDependentIds")
        if (newDependentIds != null) {
            // After URL decoding, the value is split on '|' into pairs and each pair on ':'. For
            // example, "12:34|56:78" gives {12=34, 56=78}. A later duplicate key overwrites an
            // earlier one. A pair without ':' or with non-numeric parts throws.
            val decodeURL = (URLDecoder.decode(newDependentIds, "UTF-8"))
            val pIDsList = Regex("\\|").split(decodeURL, 0).toTypedArray()
            for (ids in pIDsList) {
                val map =
                    Regex(":").split(ids, 0)
                        .toTypedArray()
                dependentIdMap[map[0].toLong()] = map[1].toLong()
            }
        }
        return dependentIdMap
    }

    /**
     * Converts the response into a result object
     * @param response
     * @return
     */
    @Throws(TextParserException::class, IOException::class)
    override fun apply(ro: Any): Result {
        val response = ro as Response<*>
        return if (response.isSuccessful) {
            // A success without the cookie still yields a Result, holding an empty map.
            val dependentIds = parseNewDependentIds(response.headers())
            Result(dependentIds)
        } else if (response.code() == 450) {
            // The body of a 450 response is not read; only the code is passed on.
            val message = ExtendedMessage()
            message.setCode(450)
            Result(message)
        } else {
            super.apply(response) as Result
        }
    }

    companion object
}
