/*
 * Fetches the app configuration from a caller-supplied URL as an untyped Gson JsonElement, leaving
 * the caller to interpret its keys.
 */
package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface AppConfigApi {

  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun getAppConfig(@Url url: String): Single<Response<JsonElement>>

}
