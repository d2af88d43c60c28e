package app.net.api

import app.dto.HealthPlanCarrier
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import sc.q_2

/**
 * The participating health plans of pick and process (link getPnpCarriers;
 * RetrofitApiEndpointProvider.carriersApi).
 */
interface CarriersApi {

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun fetchCarriers(@Url url: String): q_2<Response<List<HealthPlanCarrier>>>
}
