package app.net.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import sc.q_2

/**
 * Barcode validation (RetrofitApiEndpointProvider.barcodeService): the server answers in plain text
 * ("<status digit>- description"), read as a String by the scalars converter.
 */
interface BarcodeApi {

    @Headers("Accept: text/plain")
    @GET
    fun lookup(@Url url: String): q_2<Response<String>>
}
