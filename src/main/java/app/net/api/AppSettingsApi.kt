/*
 * Retrofit declarations for reading the employee's app settings, posting feedback and changing the
 * crash-report setting. Every call takes its full URL through @Url, asks for JSON and carries the
 * DelegatedConverter marker. Results arrive as RxJava Singles wrapping the raw Response, so
 * callers check the status code themselves.
 */
package app.net.api

import app.dto.AppSettingsResponse
import app.dto.UpdateCrashReportsWrapperDTO
import feedback.AppFeedbackDTO
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The employee's app settings and the app feedback form (RetrofitApiEndpointProvider.appSettingsApi).
 */
interface AppSettingsApi {

    /**
     * A null token sends no Cookie header.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getEmployeeAppSettings(@Header("Cookie") userToken: String?, @Url url: String): Single<Response<AppSettingsResponse>>

    /**
     * No Cookie header is set here, unlike getEmployeeAppSettings; the Void answer carries only
     * status and headers.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun sendFeedback(@Body feedback: AppFeedbackDTO, @Url url: String): Single<Response<Void>>

    /** The crash-report opt-in: {"employeeSetting":{"value":"YES|NO"}} to the settings URL. */
    @Headers("Accept: application/json; charset=utf-8")
    @PUT
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun updateCrashReports(@Url url: String, @Body updateCrashReports: UpdateCrashReportsWrapperDTO): Single<Response<Void>>
}
