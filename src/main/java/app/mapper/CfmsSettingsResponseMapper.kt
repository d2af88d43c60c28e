/*
 * Maps Retrofit responses for CFMS settings. apply casts its argument to Response and calls
 * toResult, which gives a Result with null data for status 304 and sends every other status,
 * errors included, to the parent's parsing. The caught exception type makes either method return
 * null.
 */
package app.mapper

import com.elrifen.ezreceipts.a_framework.storage.mappers.RetrofitResponseToCfmsSettingsResultEntityMapper
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import java.io.IOException
import retrofit2.Response

class CfmsSettingsResponseMapper : DefaultResponseErrorMapper() {

    @Throws(TextParserException::class, IOException::class)
    override fun apply(o: Any): Any? {
        try {
            return toResult(o as Response<*>)
        } catch (e: RetrofitResponseToCfmsSettingsResultEntityMapper.ArrayOutOfBoundsException) {
        }
        return null
    }

    @Throws(TextParserException::class, IOException::class)
    public override fun toResult(response: Response<*>): Result? {
        try{
            // 304 Not Modified carries nothing to parse
            return if (response.code() == 304) {
                Result(null as Any?)
            } else {
                // The !! turns a null from the parent into a NullPointerException, which this
                // catch does not handle.
                super.toResult(response)!!
            }
        } catch (e: RetrofitResponseToCfmsSettingsResultEntityMapper.ArrayOutOfBoundsException) {
        }
        return null
    }
}
