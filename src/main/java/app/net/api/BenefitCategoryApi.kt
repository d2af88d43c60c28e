/*
 * Lists member profiles for a benefit type through a form-encoded POST whose only field is
 * benefitTypeID.
 */
package app.net.api

import app.dto.MemberProfile
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BenefitCategoryApi {

    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    @Streaming
    fun listBenefitCategories(@Field("benefitTypeID") benefitTypeId: String,
                              @Url url: String): Single<Response<List<MemberProfile>>>

}
