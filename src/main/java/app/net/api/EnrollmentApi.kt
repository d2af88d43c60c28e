package app.net.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The service behind RetrofitApiEndpointProvider.enrollmentApi: the FEDS enrollment page of a kind
 * (FedsEnrollmentRemoteStorageImpl).
 */
interface EnrollmentApi {

    @GET
    fun getEnrollment(@Url url: String): Single<Response<EnrollmentUrl>>
}
