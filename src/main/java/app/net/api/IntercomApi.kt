/*
 * Declares one GET that reads the chat settings as JSON into an IntercomSettingsDto.
 */
package app.net.api

import app.dto.IntercomSettingsDto
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * The user's Intercom chat settings (RetrofitApiEndpointProvider.intercomApi; IntercomRemoteStorageImpl).
 */
interface IntercomApi {

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetch(@Url url: String): Single<Response<IntercomSettingsDto>>
}
