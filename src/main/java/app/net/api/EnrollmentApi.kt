package app.net.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import sc.q_2

/**
 * The service behind RetrofitApiEndpointProvider.enrollmentApi: the FEDS enrollment page of a kind
 * (FedsEnrollmentRemoteStorageImpl).
 */
interface EnrollmentApi {

    @GET
    fun getEnrollment(@Url url: String): q_2<Response<EnrollmentUrl>>
}
