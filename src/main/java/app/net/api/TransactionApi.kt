package app.net.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import sc.q_2

/**
 * Files of a transaction (receipt PDFs and images), read as raw bytes
 * (RetrofitApiEndpointProvider.transactionApi; callers' fileApi).
 */
interface TransactionApi {

    @Streaming
    @GET
    fun downloadPdf(@Url url: String): q_2<Response<ResponseBody>>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): q_2<Response<ResponseBody>>
}
