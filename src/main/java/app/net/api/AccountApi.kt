package app.net.api

import app.dto.CfmsSettingsHolder
import app.dto.BenefitDetail
import app.dto.CommuterResponse
import app.dto.ClaimsAndActivity2
import app.dto.BenefitPlans
import app.dto.UserNameDTO as UserName
import app.dto.GovLoginAuthTokenDTO as AuthToken
import app.dto.ClientConfigResponse
import app.dto.WellnessWrapperDTO as WellnessWrapper
import app.certification.AppMessagesDTO as AppMessages
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import sc.q_2

interface AccountApi {

    /**
     * The token is sent verbatim as the whole Cookie header value.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun listEmployees(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<List<BenefitDetail>>>

    /**
     * The vendor XML Accept type always goes with PlainConverter and a String result, here and in
     * getLogonXml. Keep the three together when editing.
     */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun getXmlReceipts(@Header("Authorization") auth0Token: String, @Url url: String): q_2<Response<String>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getUserProfile(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<WellnessWrapper>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getAccountSummary(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<CommuterResponse>>

    /**
     * Authorization and logon-type are separate headers. Both are non-null Strings, so every call
     * sends both.
     */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun getLogonXml(@Header("Authorization") authorization: String,
                    @Header("logon-type") logonType: String,
                    @Url url: String): q_2<Response<String>>

    /**
     * Every field is a String, including pageCount, and Retrofit URL-encodes each value into the
     * form body. No Cookie header is attached here.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun searchTransactions(
        @Url url: String,
        @Field("employeeID") employeeId: String,
        @Field("transactionType") transactionType: String,
        @Field("benefitTypeID") benefitTypeID: String,
        @Field("pageCount") pageCount: String
    ): q_2<Response<ClaimsAndActivity2>>

    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchBenefitDetails(
        @Header("Cookie") userToken: String,
        @Field("employeeID") employeeID: String,
        @Field("benefitTypeID") benefitTypeID: String,
        @Url url: String
    ): q_2<Response<BenefitPlans>>

    /**
     * Credentials go in the Authorization header. verifyUsernameAuthorization uses a custom
     * userAuthorization header instead, so the two are not interchangeable.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun checkUsernameAvailable(
        @Url url: String,
        @Header("Authorization") authHeader: String,
        @Body usernameDTO: UserName
    ): q_2<Response<Boolean>>

    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun verifyUsernameAuthorization(
        @Url url: String,
        @Header("userAuthorization") authHeader: String,
        @Body usernameDTO: UserName
    ): q_2<Response<Boolean>>

    /**
     * Authorization-code exchange with PKCE. codeVerifier must be the value whose challenge was
     * sent when the code was requested, or the token server rejects it.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun requestAccessToken(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String
    ): q_2<Response<AuthToken>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getUserSettings(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<ClientConfigResponse>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getUserInfo(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<AppMessages>>

    /**
     * cfmsSettingsTag travels as its own request header next to the cookie, not in the URL.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getCfmsSettings(@Header("Cookie") userToken: String, @Header("cfmsSettingsTag") cfmsSettingsTag: String, @Url url: String): q_2<Response<CfmsSettingsHolder>>
}
