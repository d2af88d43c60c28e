/*
 * Supports password handling: it fetches security questions as a list of strings and changes a
 * password through a form-encoded POST.
 */
package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface PasswordApi {

  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun getSecurityQuestions(@Url url: String): Single<Response<List<String>>>

  /**
   * The four values go as the form fields logon_name, current_password, new_password and
   * confirm_password. Both the new and confirmation values are sent, and the JsonElement reply is
   * returned unparsed.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @POST
  @FormUrlEncoded
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun changePassword(@Field("logon_name") username: String,
                     @Field("current_password") currentPassword: String,
                     @Field("new_password") newPassword: String,
                     @Field("confirm_password") confirmPassword: String,
                     @Url url: String): Single<Response<JsonElement>>

}
