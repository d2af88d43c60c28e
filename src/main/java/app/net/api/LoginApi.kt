package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import app.dto.SelfIdWrapperDTO
import io.reactivex.Single
import request.DeliveryWrapper
import request.VerifyPinWrapper

/**
 * Ending the session (RetrofitApiEndpointProvider.loginApi; callers' logoutApi).
 */
interface LoginApi {

    /**
     * The session cookie goes as the whole Cookie header; only the status code matters.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun logout(@Header("Cookie") userToken: String, @Url url: String): Single<Response<Void>>

    /**
     * The two-factor calls send JSON (Gson through DelegatedConverter); their String answers go
     * through the scalars converter, which comes first.
     *
     * Two-factor step: the entered PIN (URL from the PIN delivery answer). A right PIN answers the
     * XML user profile and the usertoken cookie, as the login does.
     */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun verifyPin(@Url url: String, @Body body: VerifyPinWrapper): Single<Response<String>>

    /** Two-factor step: sends the PIN through the chosen option; answers the verify link (JSON text). */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun submitDelivery(@Url url: String, @Body body: DeliveryWrapper): Single<Response<String>>

    /** Two-factor step by self identification; answers the XML user profile like verifyPin. */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun updateSelfId(@Url url: String, @Body body: SelfIdWrapperDTO): Single<Response<String>>

    /** Checks an activation link option; 412 answers a new challenge. */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun verifyActivationLink(@Url url: String, @Body body: DeliveryWrapper): Single<Response<String>>

    /** Removes the self identification; 412 answers a new challenge. */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun deleteSelfId(@Url url: String, @Body body: SelfIdWrapperDTO): Single<Response<String>>
}
