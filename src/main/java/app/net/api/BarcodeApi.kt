package app.net.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * Barcode validation (RetrofitApiEndpointProvider.barcodeService): the server answers in plain text
 * ("<status digit>- description"), read as a String by the scalars converter.
 */
interface BarcodeApi {

    @Headers("Accept: text/plain")
    @GET
    fun lookup(@Url url: String): Single<Response<String>>
}
