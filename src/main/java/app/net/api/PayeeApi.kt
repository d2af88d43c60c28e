/*
 * Retrofit declarations for the direct-pay consent and the FSA store link. The consent read and
 * the consent write both answer with a Consent object.
 */
package app.net.api

import app.dto.Consent
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * FSA direct pay to the payee (RetrofitApiEndpointProvider.payeeApi; callers' fsaDirectPayApi).
 */
interface PayeeApi {

    /**
     * Reads the current consent as JSON.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getFsaConsent(@Url url: String): Single<Response<Consent>>

    /**
     * The flag is appended to the url as the query parameter isDirectPayEnabled=true or false
     * rather than sent in a body; the answer is parsed as a Consent.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @PUT
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun setDirectPayEnabled(@Url url: String, @Query("isDirectPayEnabled") isDirectPayEnabled: Boolean): Single<Response<Consent>>

    /**
     * The answer is the store's single sign-on URL as text.
     */
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun getSsoFsaStore(@Url url: String): Single<Response<String>>
}
