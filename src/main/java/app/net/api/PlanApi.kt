/*
 * Declares one POST that sends a CustomInstructionsRequest and reads back a
 * CustomInstructionsResponseDTO.
 */
package app.net.api

import app.dto.CustomInstructionsResponseDTO
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import request.CustomInstructionsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * A plan's custom claim instructions (RetrofitApiEndpointProvider.planApi, as customInstructions).
 */
interface PlanApi {

    /**
     * The request object is serialized as the JSON body, and the JSON answer goes through the
     * DelegatedConverter path.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetch(@Url url: String, @Body request: CustomInstructionsRequest): Single<Response<CustomInstructionsResponseDTO>>
}
