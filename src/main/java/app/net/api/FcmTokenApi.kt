/*
 * Two POST declarations that exchange push-notification registration data as JSON; both answer
 * with an FcmPushNotificationDTO inside the raw Response.
 */
package app.net.api

import app.dto.FcmPushNotificationDTO
import app.dto.ForwardFcmDTO
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Push token registration: the urls are the client-configuration links
 * registerPushNotificationTokenURL and unregisterPushNotificationTokenURL.
 */
interface FcmTokenApi {

    /**
     * Sends the ForwardFcmDTO as the JSON body to the given link.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun forwardFcmToken(@Url url: String, @Body forwardFcm: ForwardFcmDTO): Single<Response<FcmPushNotificationDTO>>

    /**
     * A POST with no body parameter, so the url is the only request data this call supplies.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getPushNotification(@Url url: String): Single<Response<FcmPushNotificationDTO>>
}
