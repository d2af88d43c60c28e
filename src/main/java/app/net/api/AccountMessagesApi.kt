package app.net.api

import app.certification.AppMessagesDTO as AppMessages
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url
import sc.q_2

/**
 * AccountApi's call whose answer (AppMessagesDTO) does not build yet; kept apart (listed in
 * build/excluded.txt) so that the rest of AccountApi builds. Join back into AccountApi, with the
 * alias appMessagesService(), once the DTO builds (the wellness call is in AccountApi now).
 */
interface AccountMessagesApi {

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getAppMessages(@Header("Cookie") userToken: String, @Url url: String): q_2<Response<AppMessages>>
}
