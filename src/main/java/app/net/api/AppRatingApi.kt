/*
 * Posts the user's answer to an app rating invitation as a serialized AppRatingInvitationStatusDTO
 * body. The Void result means only the response status shows whether the server accepted it.
 */
package app.net.api

import app.dto.AppRatingInvitationStatusDTO
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AppRatingApi {

  @Headers("Accept: application/json; charset=utf-8")
  @POST
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun postInvitationStatus(@Url url: String, @Body appRatingDTO: AppRatingInvitationStatusDTO): Single<Response<Void>>

}
