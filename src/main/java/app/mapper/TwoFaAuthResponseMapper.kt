/*
 * Turns a two-factor auth Retrofit response into a Result. A 2xx response wraps the body, 555
 * becomes an ExtendedMessage holding only that code, 419 adds the raw error text as the
 * description, and every other status goes to parseErrorBody. apply casts its input and calls
 * toResult. Both return null when the imported
 * RetrofitResponseToTwoFaAuthResultEntityMapper.IOException is thrown.
 */
package app.mapper

import com.google.gson.Gson
import com.elrifen.ezreceipts.a_framework.storage.mappers.RetrofitResponseToTwoFaAuthResultEntityMapper
import com.elrifen.ezreceipts.bean.xml.parsers.XMLServerErrorParser
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.Result
import com.elrifen.framework.android.comm.http.ResponseErrorHandler
import com.elrifen.framework.comm.ExtendedMessage
import retrofit2.Response
import java.io.IOException

class TwoFaAuthResponseMapper : ResponseErrorHandler {
    @Throws(TextParserException::class, IOException::class)
    override fun apply(`in`: Any): Result? {
        return try {
            toResult(`in` as Response<*>)
        } catch (e: RetrofitResponseToTwoFaAuthResultEntityMapper.IOException) {
            null
        }
    }

    @Throws(TextParserException::class, IOException::class)
    fun toResult(response: Response<*>): Result? {
        try {
            if (response.isSuccessful) {
                return Result(response.body())
            } else if (response.code() == 555) {
                var msg: ExtendedMessage? = ExtendedMessage()
                if (Integer.parseInt("0") != 0) {
                    msg = null
                } else {
                    msg!!.code = 555
                }
                return Result(msg)
            } else if (response.code() == 419) {
                var msg: ExtendedMessage? = ExtendedMessage()
                if (Integer.parseInt("0") != 0) {
                    msg = null
                } else {
                    msg!!.code = response.code()
                }
                if (Integer.parseInt("0") == 0) {
                    msg!!.description = response.errorBody()!!.string()
                }
                return Result(msg)
            }
            // Reached for every non-2xx status other than 555 and 419.
            return Result(parseErrorBody(response))
        } catch (e: RetrofitResponseToTwoFaAuthResultEntityMapper.IOException) {
            return null
        }
    }

    @Throws(TextParserException::class, IOException::class)
    private fun parseErrorBody(w: Response<*>): ExtendedMessage {
        val eb = w.errorBody()
        val mt = if (eb != null) eb.contentType() else null
        if (eb == null || mt == null) {
            throw IOException("Missing error payload or content-type from response")
        }
        val ret: ExtendedMessage?
        if (mt.subtype.equals("json", ignoreCase = true)) {
            ret = Gson().fromJson(eb.charStream(), ExtendedMessage::class.java)
        } else {
            ret = XMLServerErrorParser(eb.byteStream()).parse() as ExtendedMessage?
        }
        return ret!!
    }
}
