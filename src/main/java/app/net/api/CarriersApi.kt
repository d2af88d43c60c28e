/*
 * Declares one GET whose JSON array answer is read into a List of HealthPlanCarrier.
 */
package app.net.api

import app.dto.HealthPlanCarrier
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * The participating health plans of pick and process (link getPnpCarriers;
 * RetrofitApiEndpointProvider.carriersApi).
 */
interface CarriersApi {

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchCarriers(@Url url: String): Single<Response<List<HealthPlanCarrier>>>
}
