/*
 * Declares Retrofit calls for account data: receipt and logon XML, enrolled plans, user checks,
 * the token exchange, settings, wellness benefits, statements and app messages. Each method takes
 * its address through @Url, and each returned Single runs its request when it is subscribed.
 * Because results are wrapped in Response, a non-2xx status arrives as a normal emission that the
 * caller must check. Credentials go in a Cookie, Authorization or userAuthorization header, or no
 * credential header is declared at all.
 */
package app.net.api

import app.dto.CfmsSettingsHolder
import app.dto.WellnessWrapperDTO as WellnessWrapper
import app.certification.AppMessagesDTO as AppMessages
import app.dto.BenefitPlans
import app.dto.AccountStatementDTO
import app.dto.UserNameDTO as UserName
import app.dto.GovLoginAuthTokenDTO as AuthToken
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AccountApi {

    /**
     * The String result under PlainConverter leaves parsing the XML to the caller. The token is
     * sent verbatim as the Authorization value, so any scheme prefix must already be part of it.
     */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun getXmlReceipts(@Header("Authorization") auth0Token: String, @Url url: String): Single<Response<String>>

    /**
     * Works like getXmlReceipts, plus a logon-type header sent alongside Authorization.
     */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun getLogonXml(@Header("Authorization") authorization: String,
                    @Header("logon-type") logonType: String,
                    @Url url: String): Single<Response<String>>

    /**
     * The two inputs are sent as form fields, for example employeeID=12&benefitTypeID=3. This key
     * spelling differs from the employeeId field in getAccountStatement, so each must be kept
     * exactly as written.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getEnrolledPlans(
        @Header("Cookie") userToken: String,
        @Field("employeeID") employeeID: String,
        @Field("benefitTypeID") benefitTypeID: String,
        @Url url: String
    ): Single<Response<BenefitPlans>>

    /**
     * Credentials go in the Authorization header. listEmployees uses a custom
     * userAuthorization header instead, so the two are not interchangeable.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getUserInfo(
        @Url url: String,
        @Header("Authorization") authHeader: String,
        @Body usernameDTO: UserName
    ): Single<Response<Boolean>>

    /**
     * Uses the same body and Boolean result as getUserInfo, so a false answer is still a
     * successful Response whose body is false.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun listEmployees(
        @Url url: String,
        @Header("userAuthorization") authHeader: String,
        @Body usernameDTO: UserName
    ): Single<Response<Boolean>>

    /**
     * A form POST shaped as an OAuth 2.0 authorization-code token request carrying a PKCE
     * code_verifier. The caller supplies grant_type, and this declaration adds no credential
     * header.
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
    ): Single<Response<AuthToken>>

    /**
     * Both headers are non-null parameters, so this method always sends the cookie and
     * cfmsSettingsTag.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getCfmsSettings(@Header("Cookie") userToken: String, @Header("cfmsSettingsTag") cfmsSettingsTag: String, @Url url: String): Single<Response<CfmsSettingsHolder>>

    /**
     * The user's wellness benefits at the wellness benefits link (WellnessWrapperDTO).
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getWellnessBenefits(@Header("Cookie") userToken: String, @Url url: String): Single<Response<WellnessWrapper>>

    /**
     * Account statement page: the arguments go as form fields, like searchTransactions' siblings.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getAccountStatement(
        @Url url: String,
        @Field("employeeId") employeeId: Long,
        @Field("accountId") accountId: Long,
        @Field("benefitTypeId") benefitTypeId: Int,
        @Field("accountStartDate") accountStartDate: String,
        @Field("accountEndDate") accountEndDate: String,
        @Field("needReceipt") needReceipt: Int,
        @Field("pageCount") pageCount: Int
    ): Single<Response<AccountStatementDTO>>

    /**
     * A cookie-authenticated GET like getWellnessBenefits. On a non-2xx status, Response.body() is
     * null and errorBody() holds the reply.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getAppMessages(@Header("Cookie") userToken: String, @Url url: String): Single<Response<AppMessages>>
}
