package app.net.api

import app.dto.StateList
import app.profile.Profile
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import app.dto.Countries
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * Contact information and the lists its form offers (RetrofitApiEndpointProvider.contactApi).
 */
interface ContactApi {

    /**
     * The contact information is read as JSON (Profile); it is written as XML (contactV2).
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchContactInfo(@Url url: String): Single<Response<Profile>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getStates(@Url url: String): Single<Response<StateList>>

    /**
     * The XML (contactV2) goes as one URL-encoded form field named contactXml.
     */
    @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
    @POST
    @FormUrlEncoded
    @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
    fun updateContactInfo(@Field("contactXml") contactXml: String?, @Url url: String): Single<Response<Void>>

    /**
     * The countries the contact form offers (link countriesURL).
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetch(@Url url: String): Single<Response<Countries>>
}
