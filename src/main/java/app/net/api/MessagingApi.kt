/*
 * Reads and saves a user's email and text messaging preferences, each through a caller-supplied
 * URL. Saves return Void, so a successful status is their only confirmation.
 */
package app.net.api

import app.dto.EmailOptions
import app.dto.EmailPreferences
import app.options.EmailOptionsResponse
import app.model.TextOptions
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface MessagingApi {

  @Headers("Accept: application/json; charset=utf-8")
  @POST
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun update(@Url url: String, @Body emailOptions: EmailOptions): Single<Response<Void>>

  /**
   * Text options are read into EmailOptionsResponse, not TextOptions. Because the read and save
   * types differ, a caller must convert between them.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun getTextOptions(@Url url: String): Single<Response<EmailOptionsResponse>>

  /**
   * Same contract as update, with a TextOptions body.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @POST
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun saveTextOptions(@Url url: String, @Body textOptions: TextOptions): Single<Response<Void>>

  /**
   * Email preferences are read as EmailPreferences but written through update as EmailOptions.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun fetch(@Url url: String): Single<Response<EmailPreferences>>

}
