package app.net.api

import app.dto.IntercomSettingsDto
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import sc.q_2

/**
 * The user's Intercom chat settings (RetrofitApiEndpointProvider.intercomApi; IntercomRemoteStorageImpl).
 */
interface IntercomApi {

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetch(@Url url: String): q_2<Response<IntercomSettingsDto>>
}
