package app.net.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The service behind RetrofitApiEndpointProvider.hccrApi: the health care card receipts of a claim.
 */
interface HccrApi {

    /** The receipt file of one card transaction, posted as a form to the benefit transaction url. */
    @FormUrlEncoded
    @POST
    fun receipts(@Field("benefitTypeID") benefitTypeId: Long, @Field("transactionType") transactionType: String,
                 @Field("transactionID") transactionId: Long, @Field("subTransactionType") subTransactionType: String,
                 @Field("parentTransactionID") parentTransactionId: Long, @Url url: String): Single<Response<ResponseBody>>
}
