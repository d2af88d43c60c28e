/*
 * Reaches the employee app settings and crash-report endpoints through the injected
 * ApiEndpointProvider and returns each call as an RxJava Single. Both methods check
 * DateFormatter.isNetworkAvailable() when they are called, not when the Single is subscribed. If
 * it is false, they return a prebuilt Result wrapping ApiError(-2) and never touch the provider.
 * Otherwise the response goes through DefaultResponseErrorMapper, ThrowableToResultMapper turns
 * any exception from the request or that stage into an emitted value, and a final mapper shapes
 * the outcome.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.dto.UpdateCrashReportsValueDTO as UpdateCrashReportsValue
import app.dto.UpdateCrashReportsWrapperDTO as UpdateCrashReportsWrapper
import app.mapper.AppSettingsMapper
import mapper.ResponseMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import schedulers.SchedulerProvider
import javax.inject.Inject
import appsettings.AppSettingsRemoteStorage
import io.reactivex.Single
import result.ApiError
import result.Result

class EmployeeAppSettingsRemoteStorageImpl : AppSettingsRemoteStorage {
    /**
     * Set by member injection. Reading it before then throws UninitializedPropertyAccessException;
     * the offline branches never read it.
     */
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getEmployeeAppSettings(userToken: String?, employeeAppSettingsUrl: String): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            return apiEndpointProvider.getAppSettingsApi().getEmployeeAppSettings(userToken,employeeAppSettingsUrl)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(AppSettingsMapper())
        }
        // Not available: emit an error result without calling the API
        return Single.just(Result(ApiError(-2)))
    }

    override fun updateCrashReports(url: String, isCrashReportsEnabled: Boolean): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // The flag is sent as text, so true becomes "YES" and false becomes "NO", nested as
            // the value inside the wrapper DTO.
            var crashReportMessage:String = if (isCrashReportsEnabled) "YES" else "NO"
            var crashReportValue1 = UpdateCrashReportsValue(crashReportMessage)
            var updateCrashReportData = UpdateCrashReportsWrapper(crashReportValue1)
            return apiEndpointProvider.getCrashReportsApi().updateCrashReports(url,updateCrashReportData)
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(ResponseMapper())
        }
        // Not available: emit an error result without calling the API
        return Single.just(Result(ApiError(-2)))
    }
}
