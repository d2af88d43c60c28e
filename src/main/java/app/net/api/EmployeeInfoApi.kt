/*
 * Retrofit declarations that read and write the employee's EmployeeFlags as JSON. There are two
 * reads, one with an explicit Cookie and one without, and the write posts the whole object back.
 */
package app.net.api

import app.dto.EmployeeFlags
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The employee's setting flags (RetrofitApiEndpointProvider.employeeInfoApi).
 */
interface EmployeeInfoApi {

    /**
     * The token is sent as the Cookie header value.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getEmployeeSettingsForUser(@Header("Cookie") userToken: String, @Url url: String): Single<Response<EmployeeFlags>>

    /**
     * Returns the same EmployeeFlags as getEmployeeSettingsForUser, but no Cookie header is set on
     * this call.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getEmployeeSettings(@Url url: String): Single<Response<EmployeeFlags>>

    /**
     * Posts the whole EmployeeFlags object; the Void answer carries only status and headers.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun updateEmployeeSettings(@Url url: String, @Body employeeFlags: EmployeeFlags): Single<Response<Void>>
}
