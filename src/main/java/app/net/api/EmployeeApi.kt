/*
 * Retrofit declarations for the employee's client configuration, claims-and-activity list and
 * commuter data. Each call takes its absolute URL through @Url and returns a Single of the raw
 * Response, which leaves the HTTP status to the caller. Three of the calls send the session as a
 * Cookie header; the claims list is a form POST without one.
 */
package app.net.api

import app.dto.BenefitDetail
import app.dto.ClaimsAndActivity2
import app.dto.ClientConfigResponse
import app.dto.CommuterResponse
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The employee's client configuration, claims-and-activity list and commuter benefits
 * (RetrofitApiEndpointProvider.employeeApi).
 */
interface EmployeeApi {

    /**
     * userToken is non-null here and becomes the whole Cookie header value.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchClientConfigurations(@Header("Cookie") userToken: String, @Url url: String): Single<Response<ClientConfigResponse>>

    /**
     * Every field is a String, including pageCount, and Retrofit URL-encodes each value into the
     * form body. No Cookie header is attached here.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchClaimsAndActivity(
        @Url url: String,
        @Field("employeeID") employeeId: String,
        @Field("transactionType") transactionType: String,
        @Field("benefitTypeID") benefitTypeID: String,
        @Field("pageCount") pageCount: String
    ): Single<Response<ClaimsAndActivity2>>

    /**
     * The body is a bare JSON array, read into a List of BenefitDetail.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchCommuterCards(@Header("Cookie") userToken: String, @Url url: String): Single<Response<List<BenefitDetail>>>

    /**
     * The token is nullable here, and Retrofit skips a header whose value is null, so this request
     * can go out with no Cookie at all.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchCommuterBenefits(@Header("Cookie") userToken: String?, @Url url: String): Single<Response<CommuterResponse>>
}
