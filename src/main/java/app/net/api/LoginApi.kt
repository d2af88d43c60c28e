package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url
import sc.q_2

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
    fun logout(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<Void>>
}
