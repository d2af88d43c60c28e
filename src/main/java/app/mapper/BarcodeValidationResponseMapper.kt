/*
 * Maps Retrofit responses for barcode validation. apply casts its argument to Response and calls
 * toResult, which hands successful and status-555 responses to the parent's parsing and turns
 * every other status into a Result with null data. The caught exception type makes either method
 * return null.
 */
package app.mapper

import com.elrifen.ezreceipts.a_framework.storage.mappers.RetrofitResponseToBarcodeValidationResultEntityMapper
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import java.io.IOException
import retrofit2.Response

class BarcodeValidationResponseMapper : DefaultResponseErrorMapper() {

    @Throws(TextParserException::class, IOException::class)
    override fun apply(o: Any): Any? {
        try {
            return toResult(o as Response<*>)
        } catch (e: RetrofitResponseToBarcodeValidationResultEntityMapper.ArrayOutOfBoundsException) {
        }
        return null
    }

    @Throws(TextParserException::class, IOException::class)
    public override fun toResult(response: Response<*>): Result? {
        try{
            // Only successful responses and status 555 are parsed
            if (response.isSuccessful || response.code() == 555) {
                return super.toResult(response)!!
            }
            // Example: a 404 gives a Result with null data, not null.
            return Result(null as Any?)
        } catch (e: RetrofitResponseToBarcodeValidationResultEntityMapper.ArrayOutOfBoundsException) {
        }
        return null
    }
}
