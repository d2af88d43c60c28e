package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.dto.AiClaimStatusResponseDTO
import app.dto.FeedbackDTO
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * Receipt reading by the claims service (RetrofitApiEndpointProvider.claimsSummaryApi; callers'
 * claimsAiApi).
 */
interface ClaimsSummaryApi {

    /**
     * Multipart upload of one receipt with its benefit type ({"BenefitTypeId": n}); the answer is the reading task id as
     * a quoted string.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @Multipart
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun uploadReceipt(@Header("Cookie") userToken: String,
                      @Url url: String,
                      @Part("BenefitTypeId") benefitName: RequestBody,
                      @Part file: MultipartBody.Part): Single<Response<String>>

    /** The reading of an uploaded receipt (the task id the upload answered), as JSON. */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getTaskStatus(@Header("Cookie") userToken: String, @Url url: String): Single<Response<AiClaimStatusResponseDTO>>

    /** The user's rating of a reading and comment, answered as text. */
    @Headers("Accept: application/json; charset=utf-8")
    @POST("api/claimsAiFeedbackURL")
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun postFeedback(@Body feedback: FeedbackDTO): Single<Response<String>>
}
