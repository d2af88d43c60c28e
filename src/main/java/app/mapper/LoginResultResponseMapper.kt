/*
 * Turns a login Retrofit response into a Result by status code. A success wraps the body, 555
 * becomes a message holding only the code, and 409 is parsed into a RedirectUrlMessage. 419, 412
 * and 417 carry the raw error text, and every other status goes through parseErrorBody. apply
 * casts its input and calls toResult. Both return null when the imported
 * RetrofitResponseToLoginResultEntityMapper.Exception is thrown, which is the type the name
 * Exception refers to in this file.
 */
package app.mapper

import com.google.gson.Gson
import com.elrifen.ezreceipts.a_framework.storage.mappers.RetrofitResponseToLoginResultEntityMapper.Exception
import com.elrifen.ezreceipts.bean.xml.parsers.ClashedAccountsServerErrorParser
import com.elrifen.ezreceipts.bean.xml.parsers.XMLServerErrorParser
import com.elrifen.ezreceipts.comm.net.http.parsers.AbstractTextParser
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.Result
import com.elrifen.framework.android.comm.http.ResponseErrorHandler
import com.elrifen.framework.comm.ExtendedMessage
import com.elrifen.framework.comm.RedirectUrlMessage
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

class LoginResultResponseMapper : ResponseErrorHandler {

    @Throws(TextParserException::class, IOException::class)
    override fun apply(obj: Any): Result? {
        return try {
            toResult(obj as Response<*>)
        } catch (e: Exception) {
            null
        }
    }

    @Throws(TextParserException::class, IOException::class)
    fun toResult(response: Response<*>): Result? {
        try {
            if (response.isSuccessful) {
                // Every 2xx status returns here, so the status checks below only ever see
                // failures.
                return Result(response.body())
            }
            else if (response.code() == 555) {
                var msg: ExtendedMessage? = ExtendedMessage()
                if (Integer.parseInt("0") != 0) {
                    msg = null
                } else {
                    msg!!.code = response.code()
                }
                return Result(msg)
            } else if (response.code() == 409) {
                val eb: ResponseBody = response.errorBody()
                    ?: throw IOException("Missing error payload or content-type from response")
                // The 409 body goes through ClashedAccountsServerErrorParser, whose result is cast
                // to RedirectUrlMessage and then given the HTTP code.
                val parser: AbstractTextParser = ClashedAccountsServerErrorParser(eb.byteStream())
                val msg: RedirectUrlMessage? = parser.parse() as RedirectUrlMessage?
                msg!!.code = response.code()

                return Result(msg)
            }
            else if (response.code() == 419 || response.code() == 412 || response.code() == 417) {
                val msg = ExtendedMessage()
                msg.code = response.code()
                // A missing error body gives an empty description rather than null.
                msg.description = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                return Result(msg)
            } else {
                return Result(parseErrorBody(response))
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Chooses the parser from the error body's content type. A subtype equal to json in any case
     * goes to Gson, and anything else goes to XMLServerErrorParser. For example, application/json;
     * charset=utf-8 has subtype json, while application/problem+json has subtype problem+json and
     * takes the XML path. A missing body or content type throws IOException, and a null parse
     * result fails at the final !!.
     */
    private fun parseErrorBody(w: Response<*>): ExtendedMessage {
        val eb: ResponseBody?
        val mt: MediaType?
        val ret: ExtendedMessage?
        eb = w.errorBody()
        mt = if (eb != null) eb.contentType() else null
        if (eb == null || mt == null) {
            throw IOException( "Missing error payload or content-type from response")
        }
        if (mt.subtype.equals("json", ignoreCase = true)) {
            ret = Gson().fromJson(eb.charStream(), ExtendedMessage::class.java)
        } else {
            ret = XMLServerErrorParser(eb.byteStream()).parse() as ExtendedMessage?
        }
        return ret!!
    }

}
