package app.net.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Files of a transaction (receipt PDFs and images), read as raw bytes
 * (RetrofitApiEndpointProvider.transactionApi; callers' fileApi).
 */
interface TransactionApi {

    @Streaming
    @GET
    fun downloadPdf(@Url url: String): Single<Response<ResponseBody>>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Single<Response<ResponseBody>>
}
