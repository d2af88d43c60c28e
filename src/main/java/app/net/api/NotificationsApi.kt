/*
 * Reads and changes push notification settings and subscriptions. The reads carry the session in a
 * Cookie header, while the writes send no cookie and put their data in a JSON body.
 */
package app.net.api

import app.dto.PushNotificationSettings
import app.dto.PushNotificationMessages
import app.dto.UpdatePushNotificationsRequestDTO as UpdatePushNotificationsRequest
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Url

interface NotificationsApi {

  @Headers("Accept: application/json; charset=utf-8")
  @PUT
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun saveNotificationsSettings(@Url url: String, @Body notificationsSettingsDTOWrapper: PushNotificationSettings): Single<Response<Void>>

  /**
   * userToken is nullable, and Retrofit leaves out a header whose value is null. Passing null
   * therefore sends the request with no Cookie, unlike getNotificationTypes, which requires one.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun getNotificationsSettings(@Header("Cookie") userToken: String?, @Url url: String): Single<Response<PushNotificationSettings>>

  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun getNotificationTypes(@Header("Cookie") userToken: String, @Url url: String): Single<Response<PushNotificationMessages>>

  @HTTP(method = "DELETE", hasBody = true)
  @Headers("Accept: application/json; charset=utf-8")
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun deleteNotificationSubscription(@Url url: String, @Body body: UpdatePushNotificationsRequest): Single<Response<JsonElement>>

  /**
   * Uses the same request type as the delete call, sent as a PUT with a body. The JsonElement
   * reply is left unparsed for the caller.
   */
  @HTTP(method = "PUT", hasBody = true)
  @Headers("Accept: application/json; charset=utf-8")
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun updateNotificationSubscription(@Url url: String, @Body body: UpdatePushNotificationsRequest): Single<Response<JsonElement>>

}
